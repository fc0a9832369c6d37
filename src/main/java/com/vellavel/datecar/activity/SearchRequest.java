/*
 * Volley string request for a user search that posts four form fields. These are the given param
 * and mobile, plus the logged-in account as auth_id and the login token as sid, both read from the
 * activity when Volley asks for the parameters.
 */
package com.vellavel.datecar.activity;

import java.util.HashMap;
import java.util.Map;

import com.vellavel.datecar.util.CommonUtil;
import com.vellavel.datecar.util.UserInfoDao;

class SearchRequest extends com.android.volley.toolbox.StringRequest {

    final SearchResultActivity activity;
    private final String mobileNumber;
    private final String paramValue;

    SearchRequest(SearchResultActivity searchResultActivity, int method, String url, com.android.volley.Response.Listener<String> listener, com.android.volley.Response.ErrorListener errorListener, String param, String mobile) {
        super(method, url, listener, errorListener);
        this.activity = searchResultActivity;
        this.paramValue = param;
        this.mobileNumber = mobile;
    }

    @Override
    protected Map<String, String> getParams() {
        // Built fresh on each call, so the account and token are the values current when the body
        // is built, not when the request was created.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("param", this.paramValue);
        hashMap.put("mobile", this.mobileNumber);
        hashMap.put("auth_id", UserInfoDao.getAccount(this.activity));
        hashMap.put("sid", CommonUtil.getLoginToken(this.activity));
        return hashMap;
    }
}
