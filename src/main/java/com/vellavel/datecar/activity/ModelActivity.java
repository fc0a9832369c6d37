/*
 * Shows the car models of one brand so the user can pick one. onCreate reads the brand id, name
 * and register flag from the launching intent. initViews then parses every model from the bundled
 * car_model XML resource with loadModels, keeps those whose brand id matches through
 * filterByBrand, and hands the result to ModelListAdapter. Item clicks go to a
 * ModelItemClickListener built with this activity. submitCarModel posts a chosen model, the stored
 * account and the login token to the user edit service, and ModelUpdateResponseHandler receives
 * the reply.
 */
package com.vellavel.datecar.activity;

import android.app.ProgressDialog;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.vellavel.datecar.R;
import com.vellavel.datecar.entity.Models;
import com.vellavel.datecar.util.CommonUtil;
import com.vellavel.datecar.util.UserInfoDao;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

public class ModelActivity extends BaseActivity {
    
    ListView listView;
    /**
     * Brand whose models are listed, taken from the intent extra. It is 0 when the extra is
     * absent, and then only models whose brand id is 0 pass the filter.
     */
    int brandId;
    TextView closeText;
    boolean register;
    String brandName;
    /**
     * Briefly holds the full parsed list, then is replaced in initViews by the filtered one. After
     * that it holds only this brand's models, the same list the adapter shows.
     */
    List<Models> models;
    ProgressDialog progressDialog10;
    com.vellavel.datecar.adapter.ModelListAdapter adapter;

    /**
     * Builds a port 9090 address from the base address and appends the notify path. It then posts
     * the user name, and IgnoreResponseHandler receives the reply.
     */
    void requestUserInfo(String userId) {
        com.loopj.android.http.AsyncHttpClient http = new com.loopj.android.http.AsyncHttpClient();
        String url = "http://www.carshare.example/";
        // Dropping the last character removes the trailing slash, so the port can follow the host
        // directly.
        String host = url.substring(0, url.length() - 1);
        String baseUrl = host + ":9090/";
        String serviceUrl = baseUrl + "plugins/push/notify/uinfo?";
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("userName", userId);
        http.post(serviceUrl, params, new IgnoreResponseHandler(this));
    }

    /**
     * The btn argument is sent as the mobile number. auth_id and sid come from the stored account
     * and login token. The response handler is given the same mobile, brand id and model.
     */
    final void submitCarModel(String btn, int brandId, Models model) {
    
        com.loopj.android.http.AsyncHttpClient http = new com.loopj.android.http.AsyncHttpClient();
        String serviceUrl = "https://www.carshare.example/aboutcar/app/tuser/edit?";
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("mobile", btn);
        params.put("brandId", brandId);
        params.put("brandModelId", model.getModel_id());
        params.put("auth_id", UserInfoDao.getAccount(this));
        params.put("sid", CommonUtil.getLoginToken(this));
        http.post(serviceUrl, params, new ModelUpdateResponseHandler(this, btn, brandId, model));
    }

    /**
     * Returns a new list holding only the entries whose brand id equals the brandId field, in
     * their original order, and leaves the argument unchanged. For example, brand ids [3, 5, 3]
     * with brandId 3 keep the first and third entries. A null list throws NullPointerException.
     */
    public List<Models> filterByBrand(List<Models> models) {

        List<Models> items = new ArrayList<Models>();
        for (int i = 0; i < models.size(); i++) {
            Models model = models.get(i);
            if (model.getBrand_id() == brandId) {
                items.add(model);
            }
        }
        return items;
    }

    public void initViews() {

        closeText = (TextView) findViewById(R.id.close_text);
        closeText.setText("选择型号");

        listView = (ListView) findViewById(R.id.model_list);

        // This runs after onCreate has set brandId from the intent, because the filter on the next
        // line reads it.
        models = loadModels();
        models = filterByBrand(models);

        adapter = new com.vellavel.datecar.adapter.ModelListAdapter(this, models);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new ModelItemClickListener(this));
    }

    /**
     * Walks the pull-parser events of the car_model resource. A car_model start tag opens a new
     * Models. The brand_model_id, model_name and brand_id tags each step one event forward to read
     * their text into it. The car_model end tag appends it to the list. Any exception stops
     * parsing and returns whatever was gathered, and the parser is closed in every case.
     */
    public List<Models> loadModels() {

        List<Models> set = null;
        Models model = null;
        XmlResourceParser parser = getResources().getXml(R.xml.car_model);
        try {
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name = null;
                switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    // The list is created at the start-document event, so an empty list comes back
                    // when the resource has no car_model element.
                    set = new ArrayList<Models>();
                    break;
                case XmlPullParser.START_TAG:
                    name = parser.getName();
                    if (name.equals("car_model")) {
                        model = new Models();
                    } else if (name.equals("brand_model_id")) {
                        // Steps onto the text event before reading it; the loop's own next() then
                        // moves past that text. Integer.valueOf throws on non-numeric text, which
                        // ends parsing through the catch.
                        eventType = parser.next();
                        model.setModel_id(Integer.valueOf(parser.getText()));
                    } else if (name.equals("model_name")) {
                        eventType = parser.next();
                        model.setModelName(parser.getText());
                    } else if (name.equals("brand_id")) {
                        eventType = parser.next();
                        model.setBrand_id(Integer.valueOf(parser.getText()));
                    }
                    break;
                case XmlPullParser.END_TAG:
                    name = parser.getName();
                    if ("car_model".equals(name)) {
                        set.add(model);
                        // Cleared after adding, so the next car_model element starts from a fresh
                        // object.
                        model = null;
                    }
                    break;
                default:
                    break;
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            parser.close();
        }
        return set;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.model_list);
        // Missing extras fall back to brand 0, a null name and register false.
        brandId = getIntent().getIntExtra("brandId", 0);
        brandName = getIntent().getStringExtra("brandName");
        register = getIntent().getBooleanExtra("register", false);
        // initViews needs brandId, so it runs only after the extras are read.
        initViews();
    }
}
