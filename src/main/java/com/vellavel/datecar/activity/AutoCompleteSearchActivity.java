/*
 * Location picker: each keystroke in the search box requests input tips for the given city code,
 * and a geocode lookup turns a name passed to searchLocation into coordinates returned to the
 * caller. The type extra fixes both the header label and the result code, and type and cityCode
 * are read in onCreate before initViews and any search can run. searchLocation records the name so
 * the asynchronous onGeocodeSearched callback can put it in the result before the activity
 * finishes.
 */
package com.vellavel.datecar.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.vellavel.datecar.R;
import com.vellavel.datecar.adapter.TipAdapter;

public class AutoCompleteSearchActivity extends BaseActivity implements
        TextWatcher, GeocodeSearch.OnGeocodeSearchListener {

    EditText searchEdit;
    ListView searchList;

    /**
     * Overwritten in onCreate from the citycode extra, which replaces this empty default.
     */
    String cityCode = "";
    int type;
    TipAdapter adapter;

    String locationName;

    String city;
    InputMethodManager inputMethodManager;
    private GeocodeSearch geocodeSearch;

    public AutoCompleteSearchActivity() {
    }

    public void afterTextChanged(Editable paramEditable) {
    }

    public void beforeTextChanged(CharSequence paramCharSequence,
                                  int paramInt1, int paramInt2, int paramInt3) {
    }

    public void initViews() {
        TextView localTextView = (TextView) findViewById(R.id.close_text);

        // Types 1 and 2 pick different header texts; any other type keeps the layout's text.
        if (1 == type) {
            localTextView.setText("出发点");
        } else if (2 == type) {
            localTextView.setText("目的地");
        }
        searchList = ((ListView) findViewById(R.id.search_list));

        searchEdit = ((EditText) findViewById(R.id.search_location));
        this.searchEdit.addTextChangedListener(this);
    }

    public void searchLocation(String str, String city) {
        locationName = str;
        this.city = city;
        GeocodeQuery query = new GeocodeQuery(str, city);
        // The result arrives in onGeocodeSearched through the listener set in onCreate, so
        // geocodeSearch must exist before this runs.
        geocodeSearch.getFromLocationNameAsyn(query);
    }

    public void onTextChanged(CharSequence charSequence, int i, int j, int k) {
        // A new Inputtips with a TipsListener bound to this activity is built for every change;
        // the trimmed text is the query and cityCode is passed as the city.
        String s = charSequence.toString().trim();
        Inputtips inputtips = new Inputtips(AutoCompleteSearchActivity.this,
                new TipsListener(this));
        try {
            inputtips.requestInputtips(s, cityCode);
        } catch (AMapException exception) {
            exception.printStackTrace();
        }

    }

    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        com.g.a.a_2.c(this);
        setContentView(R.layout.auto_complete_list);

        this.type = getIntent().getIntExtra("type", 0);
        cityCode = getIntent().getStringExtra("citycode");
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        this.initViews();
        // Focuses the search box and forces the soft keyboard open so typing can start at once.
        this.searchEdit.requestFocus();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int resultCode) {
        // Result code 0 with at least one address sends back the first address's coordinates with
        // the stored name, and type 1 to 5 maps to result 20 to 24, e.g. type 3 gives 22. A
        // success with an empty list leaves the activity open.
        if (resultCode == 0) {
            if (geocodeResult != null
                    && geocodeResult.getGeocodeAddressList() != null
                    && geocodeResult.getGeocodeAddressList().size() > 0) {
                GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                LatLonPoint latLonPoint = address.getLatLonPoint();
                Intent localIntent = new Intent();
                localIntent.putExtra("name", locationName);
                localIntent.putExtra("lat", latLonPoint.getLatitude());
                localIntent.putExtra("lon", latLonPoint.getLongitude());
                if (1 == type) {
                    setResult(20, localIntent);
                } else if (2 == type) {
                    setResult(21, localIntent);
                } else if (3 == type) {
                    setResult(22, localIntent);
                } else if (4 == type) {
                    setResult(23, localIntent);
                } else if (5 == type) {
                    setResult(24, localIntent);
                }
                finish();
            }
        } else if (resultCode == 27) {
            // Code 27 only shows a toast and keeps the activity open.
            Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
        } else if (resultCode == 32) {
            // Code 32 and every other failure code return just the name, with no lat or lon, and
            // only types 1 and 2 set a result code before finishing.
            Intent localIntent = new Intent();
            localIntent.putExtra("name", locationName);
            if (1 == type) {
                setResult(20, localIntent);
            } else if (2 == type) {
                setResult(21, localIntent);
            }
            finish();
        } else {
            Intent localIntent = new Intent();
            localIntent.putExtra("name", locationName);
            if (1 == type) {
                setResult(20, localIntent);
            } else if (2 == type) {
                setResult(21, localIntent);
            }
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.g.a.a_2.a(this);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult arg0, int arg1) {
        System.out.println("12");
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.g.a.a_2.b(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
