/*
 * Brand picker that reads brands from an XML resource, gives each the upper-case first letter of
 * its pinyin as a section letter, and lists them sorted by BrandComparator. Typing in the search
 * box goes to BrandSearchWatcher, while filterBrands rebuilds the list from the resource on every
 * call before narrowing it, so one filter never depends on the previous one. Side bar touches and
 * item clicks go to listeners holding this activity, and a model returned from a started screen is
 * passed on to this activity's caller.
 */
package com.vellavel.datecar.activity;

import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.vellavel.datecar.R;
import com.vellavel.datecar.adapter.BrandAdapter;
import com.vellavel.datecar.entity.Brand;
import com.vellavel.datecar.entity.Models;
import com.vellavel.datecar.util.BrandComparator;
import com.vellavel.datecar.util.PinyinHelper;
import com.vellavel.datecar.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BrandActivity extends BaseActivity {
    BrandAdapter brandAdapter;
    /**
     * Holds whichever list the adapter last received: the full list or the latest filter result.
     */
    List<Brand> brands;
    EditText searchEdit;
    ListView searchList;

    private SideBar sideBar;
    private TextView dialogText;
    private PinyinHelper pinyinUtil;
    private BrandComparator comparator;
    private Handler handler = new Handler();

    boolean registerMode;

    public BrandActivity() {
    }

    /**
     * Keeps a brand when its name contains the query or its pinyin starts with it, and an empty or
     * null query keeps all brands. Both branches are sorted and then stored as this.brands, so the
     * field and the adapter hold the same list.
     */
    void filterBrands(String str) {
        List<Brand> brands = new ArrayList();
        this.brands = sortBySortLetters(loadBrands());
        if (!TextUtils.isEmpty(str)) {
            brands.clear();
            for (Brand brand : this.brands) {
                String name = brand.getName();
                if ((-1 != brand.getName().indexOf(str.toString()))
                        || (pinyinUtil.getPinyin(name).startsWith(str.toString()))) {
                    brands.add(brand);
                }
            }
        } else {
            brands = this.brands;
        }
        Collections.sort(brands, this.comparator);
        this.brandAdapter.setBrands(brands);
        this.brands = brands;
    }

    /**
     * Sets sort letters in place on the given brands and returns them in the same order in a new
     * list. A pinyin starting with a letter, e.g. one beginning with "b", gives "B"; a non-letter
     * first character or a null or empty pinyin gives "#".
     */
    List<Brand> sortBySortLetters(List<Brand> paramList) {
        ArrayList localArrayList = new ArrayList();
        for (int i = 0; i < paramList.size(); i++) {
            Brand localBrand = (Brand) paramList.get(i);

            String str1 = pinyinUtil.getPinyin(localBrand.getName());

            if ((str1 != null) && (!"".equals(str1))) {
                String str2 = str1.substring(0, 1).toUpperCase();
                if (str2.matches("[A-Z]")) {
                    localBrand.setSortLetters(str2.toUpperCase());
                } else {
                    localBrand.setSortLetters("#");
                }
            } else {
                localBrand.setSortLetters("#");
            }
            localArrayList.add(localBrand);
        }
        return localArrayList;
    }

    private void initViews() {
        TextView localTextView = (TextView) findViewById(R.id.close_text);
        localTextView.setText("选择品牌");

        pinyinUtil = PinyinHelper.getInstance();

        searchEdit = ((EditText) findViewById(R.id.search_brand));
        searchEdit.addTextChangedListener(new BrandSearchWatcher(this));
        comparator = new BrandComparator();
        searchList = (ListView) findViewById(R.id.search_list);
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        this.dialogText = ((TextView) findViewById(R.id.dialog));
        sideBar.setTextView(dialogText);

        sideBar.setOnTouchingLetterChangedListener(new SectionSelectListener(
                this));

        brands = sortBySortLetters(loadBrands());
        Collections.sort(brands, comparator);

        this.brandAdapter = new BrandAdapter(this, brands);
        searchList.setAdapter(brandAdapter);

        this.searchList.setOnItemClickListener(new BrandClickListener(this));
    }

    public List<Brand> loadBrands() {
        XmlResourceParser localXmlResourceParser = getResources().getXml(
                R.xml.car_brand);

        // Returns null if parsing fails before the document start, and otherwise the brands
        // completed before any exception, since the catch only logs.
        List<Brand> localList = null;
        try {
            // Walks the parser's events: 0 is the document start, 2 a start tag, 3 an end tag, and
            // 1 the document end that stops the loop.
            int i = localXmlResourceParser.getEventType();
            Brand localBrand = null;
            localList = null;
            while (i != 1) {
                switch (i) {
                    default:
                        break;
                    case 0:
                        localList = new ArrayList();
                        break;
                    case 2:
                        if (localXmlResourceParser.getName().equals(
                                "car_brand")) {
                            localBrand = new Brand();
                        } else if (localXmlResourceParser.getName().equals(
                                "brand_id")) {
                            // For brand_id and brand_name the parser is moved onto the text node
                            // before reading, so the tag's text becomes the id or the name.
                            i = localXmlResourceParser.next();
                            localBrand.setId(Integer
                                    .valueOf(localXmlResourceParser.getText()));
                        } else if (localXmlResourceParser.getName().equals(
                                "brand_name")) {
                            i = localXmlResourceParser.next();
                            localBrand.setName(localXmlResourceParser.getText());
                        }
                        break;
                    case 3:
                        // A brand joins the list only when its closing car_brand tag is reached.
                        if ("car_brand".equals(localXmlResourceParser.getName())) {
                            localList.add(localBrand);
                            localBrand = null;
                        }

                        break;
                }
                i = localXmlResourceParser.next();
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        } finally {
            localXmlResourceParser.close();
        }
        return localList;
    }

    protected void onActivityResult(int paramInt1, int paramInt2,
                                    Intent paramIntent) {
        super.onActivityResult(paramInt1, paramInt2, paramIntent);
        // Result code 10 with data forwards its model extra to this activity's caller as result 23
        // and closes; any other result keeps the list open.
        if (paramInt2 == 10) {
            if (paramIntent != null) {
                Models localModels = (Models) paramIntent
                        .getSerializableExtra("model");
                Intent localIntent = new Intent();
                localIntent.putExtra("model", localModels);
                setResult(23, localIntent);
                finish();
            }
        }
    }

    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        com.g.a.a_2.c(this);
        // Read from the register extra, false when absent.
        registerMode = getIntent().getBooleanExtra("register", false);

        setContentView(R.layout.brand);

        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.g.a.a_2.a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.g.a.a_2.b(this);
    }
}
