/*
 * Screen for entering a licence plate as an area prefix field plus a number field. onCreate loads
 * cities from an XML resource, prefilling the prefix for the saved city code, then attaches text
 * and focus listeners. The OK button runs checkPlateNumber, which joins both fields without spaces
 * and requires 7 characters with a known city prefix or a first character from the municipality
 * set, then opens a confirm dialog whose OK listener gets this activity. uploadCarInfo posts the
 * plate with account and login token to the server, and PlateSubmitHandler handles the reply.
 */
package com.vellavel.datecar.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellavel.datecar.R;
import com.vellavel.datecar.car.ResponseParser;
import com.vellavel.datecar.entity.City;
import com.vellavel.datecar.util.CommonUtil;
import com.vellavel.datecar.util.NetworkUtil;
import com.vellavel.datecar.util.UserInfoDao;

import java.util.ArrayList;
import java.util.List;

public class CarBrandActivity extends BaseActivity implements
        TextWatcher, View.OnClickListener {
    EditText carBrandEdit;
    EditText areaCodeEdit;
    ImageView closeImage;
    TextView okView;
    /**
     * Compared against 1 and 2 in onTextChanged to choose which field's text is handled; other
     * values do nothing.
     */
    int focusedField = 1;
    ProgressDialog progressDialog3;
    ResponseParser carDataManager;
    /**
     * Read from the have_brand_number extra, false when absent.
     */
    boolean haveBrandNumber;
    SharedPreferences preferences;
    /**
     * City code whose plate prefix is put into the area field while cities load.
     */
    String defaultCityCode;
    List<City> cities;

    public CarBrandActivity() {
    }

    final void uploadCarInfo(String u) {
        try {
            com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
            com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
            // Built the same way as in checkPlateNumber, so the upload carries the validated plate
            // as long as the fields have not changed since.
            String plateNumber = areaCodeEdit.getText().toString()
                    + carBrandEdit.getText().toString();
            plateNumber = plateNumber.replace(" ", "");
            // The request carries the given mobile value, the plate, the UserInfoDao account as
            // auth_id and the login token as sid; exceptions while building or posting are only
            // logged.
            params.put("mobile", u);
            params.put("carCard", plateNumber);
            params.put("auth_id", UserInfoDao.getAccount(this));
            String str = CommonUtil.getLoginToken(this);
            params.put("sid", str);
            client.post("https://www.carshare.example/aboutcar/app/tuser/edit?",
                    params, new PlateSubmitHandler(this, u, plateNumber));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void checkPlateNumber() {
        String plateNumber = areaCodeEdit.getText()
                .toString()
                + carBrandEdit.getText()
                .toString();
        plateNumber = plateNumber.replace(" ", "");
        int i = NetworkUtil.getNetworkType(this);
        // A network type of 0 counts as no connection and ends the check with a toast.
        if (0 == i) {
            UserInfoDao.showToast(this, this.getResources().getString(
                    R.string.no_network));
        } else {
            // Only a 7-character plate is checked further; any other length gets the same error
            // toast as an unknown prefix.
            if (plateNumber.length() == 7) {
                boolean isLegal = false;

                // The plate prefix must match a known city or a municipality
                String localString1 = plateNumber.substring(0, 2);
                String localString2 = plateNumber.substring(0, 1);
                // The municipality test sits inside the loop, so with an empty city list no plate
                // passes.
                for (int ii = 0; ii < cities.size(); ii++) {
                    if (localString1.equals(((City) cities.get(ii)).getPrefix())
                            || "京沪津渝".contains(localString2)) {
                        isLegal = true;
                        break;
                    }
                }
                if (isLegal) {
                    showConfirmDialog();
                } else {
                    UserInfoDao.showToast(this, "请输入正确的车牌号！");
                }
            } else {
                UserInfoDao.showToast(this, "请输入正确的车牌号！");
            }

        }
    }

    public void afterTextChanged(Editable paramEditable) {
    }

    public void showConfirmDialog() {
        // The custom layout goes on the window after show(); the OK and cancel listeners each
        // receive this activity and the dialog.
        AlertDialog localAlertDialog = new AlertDialog.Builder(this).create();
        localAlertDialog.show();
        Window localWindow = localAlertDialog.getWindow();
        localWindow.setContentView(R.layout.my_alert_dialog);
        ((TextView) localWindow.findViewById(R.id.btn_ok))
                .setOnClickListener(new BrandSelectClickListener(this,
                        localAlertDialog));
        ((TextView) localWindow.findViewById(R.id.btn_cancel))
                .setOnClickListener(new DialogCancelClickListener(this,
                        localAlertDialog));
    }

    public void beforeTextChanged(CharSequence paramCharSequence,
                                  int paramInt1, int paramInt2, int paramInt3) {
    }

    public List<City> loadCities() {
        XmlResourceParser localXmlResourceParser = getResources().getXml(
                R.xml.city_code);

        // Returns null if parsing fails before the document start, and otherwise the cities
        // completed before any exception.
        List<City> localList = null;
        try {
            int i = localXmlResourceParser.getEventType();
            City localCity = null;
            localList = null;
            while (i != 1) {
                switch (i) {
                    default:
                        break;
                    case 0:
                        localList = new ArrayList();
                        break;
                    case 2:

                        if (localXmlResourceParser.getName()
                                .equals("city_code")) {
                            localCity = new City();
                        } else if (localXmlResourceParser.getName()
                                .equals("code")) {
                            i = localXmlResourceParser.next();
                            localCity.setCityCode(localXmlResourceParser
                                    .getText());
                        } else if (localXmlResourceParser.getName()
                                .equals("city")) {
                            i = localXmlResourceParser.next();
                            localCity.setName(localXmlResourceParser.getText());
                        } else if (localXmlResourceParser.getName().equals(
                                "pn_prefix")) {
                            i = localXmlResourceParser.next();
                            localCity.setPrefix(localXmlResourceParser.getText());
                            // This compares the city code already set from the code tag, so each
                            // entry needs code before pn_prefix; a match puts the prefix, passed
                            // through CommonUtil.insertSpaces, into the area field.
                            if (localCity.getCityCode().equals(defaultCityCode)) {
                                areaCodeEdit.setText(CommonUtil
                                        .insertSpaces(localXmlResourceParser
                                                .getText()));
                            }
                        }
                        break;
                    case 3:
                        // A city joins the list only at its closing city_code tag.
                        if ("city_code".equals(localXmlResourceParser.getName())) {
                            localList.add(localCity);
                            localCity = null;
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

    public void onBack(View paramView) {
        finish();
    }

    public void onClick(View paramView) {
        super.onClick(paramView);

        switch (paramView.getId()) {
            // OK runs the plate check, and the clear id empties the number field.
            case R.id.ok:
                this.checkPlateNumber();
                break;
            case R.id.close_nick_name:
                carBrandEdit.setText("");
                break;
        }
    }

    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        com.g.a.a_2.c(this);
        carDataManager = ResponseParser.getInstance();
        setContentView(R.layout.update_car_brand);

        haveBrandNumber = getIntent()
                .getBooleanExtra("have_brand_number", false);
        carBrandEdit = (EditText) findViewById(R.id.car_brand);

        areaCodeEdit = (EditText) findViewById(R.id.areacode);
        okView = (TextView) findViewById(R.id.ok);
        this.okView.setOnClickListener(this);

        closeImage = (ImageView) findViewById(R.id.close_image);
        this.closeImage.setOnClickListener(this);

        preferences = getSharedPreferences("lat_lon", MODE_PRIVATE);
        // Defaults to 0755 when the lat_lon preferences hold no city code; it must be set before
        // loadCities, which compares against it.
        defaultCityCode = preferences.getString("citycode", "0755");
        // areaCodeEdit is already found, so loadCities can prefill it, and the text watchers are
        // added afterwards, so that prefill never reaches onTextChanged.
        cities = loadCities();

        carBrandEdit.addTextChangedListener(this);
        EditText localEditText1 = carBrandEdit;
        String str1 = carBrandEdit.getText().toString();
        // Places the cursor at the end of each field's current text.
        localEditText1.setSelection(str1.length());
        areaCodeEdit.addTextChangedListener(this);
        EditText localEditText2 = areaCodeEdit;
        String str2 = areaCodeEdit.getText().toString();
        localEditText2.setSelection(str2.length());

        carBrandEdit.setOnFocusChangeListener(new CarBrandEditFocusListener(this));

        areaCodeEdit.setOnFocusChangeListener(new AreaCodeFocusListener(this));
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

    public void onTextChanged(CharSequence paramCharSequence, int paramInt1,
                              int paramInt2, int paramInt3) {
        String str;
        // The watcher is removed from the field before a runnable with that field's current text
        // is posted 10 ms later, so edits made while it is detached do not call back here.
        if (focusedField == 1) {
            areaCodeEdit.removeTextChangedListener(this);
            str = areaCodeEdit.getText().toString();
            Handler localHandler2 = new Handler();
            localHandler2.postDelayed(new CarBrandTextRunnable(this, str), 10L);
        } else if (focusedField == 2) {
            carBrandEdit.removeTextChangedListener(this);
            str = carBrandEdit.getText().toString();

            Handler localHandler1 = new Handler();
            localHandler1.postDelayed(new CarNumberTextRunnable(this, str), 10L);
        }

    }
}
