/*
 * Handles the server reply to a profile request for the JID given to the constructor. The owner's
 * cacheManager parses the body into Rosters. When the code is 0 and the list has entries, the
 * first entry replaces the local record and messages 1 and 10 are posted to the owner's
 * markerHandler. A JSON parse error is only printed, and a failed request does nothing.
 */
package com.vellavel.datecar.map;

import com.vellavel.datecar.entity.Rosters;
import com.vellavel.datecar.entity.UserInfo;
import com.vellavel.datecar.util.UserInfoDao;

import org.apache.http.Header;
import org.json.JSONException;

class UserProfileResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final MapFragment owner;
	private final String userJid;

	UserProfileResponseHandler(MapFragment owner, String code) {
		this.owner = owner;
		userJid = code;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] response) {
		try {
			Rosters rosters = owner.cacheManager.parseRosterList(new String(response),
					owner.getActivity());

			if (rosters.getCode() == 0 && rosters != null) {
				// Only the first roster entry is used; a null or empty list leaves the stored
				// record untouched and posts no messages.
				if (rosters.getRoster() != null && rosters.getRoster().size() > 0) {
					UserInfo mCustomer_condition = rosters.getRoster().get(0);
					// Replace the locally stored user record with the fetched one
					UserInfoDao.deleteUser(owner.getActivity(), userJid);
					// Fields the response does not carry are filled with fixed empty strings and
					// numbers. The model code becomes a string by concatenation, so a model code
					// of 12 is stored as "12".
					UserInfoDao.insertUser(owner.getActivity(), mCustomer_condition.getJid(),
							mCustomer_condition.getAlias(), 0, "", "",
							mCustomer_condition.getSex(), "", "",
							mCustomer_condition.getCarBrandNumber(),
							mCustomer_condition.getHubby(),
							mCustomer_condition.getImage(), "", 1, 0,
							mCustomer_condition.getPhotoPath(),
							mCustomer_condition.getTradeCode(),
							mCustomer_condition.getBrandCode(),
							mCustomer_condition.getModelCode() + "", "",
							mCustomer_condition.getCarBg(),
							mCustomer_condition.getCarPath(),
							mCustomer_condition.getIs_car(),
							mCustomer_condition.getUser_bg(), 0, 1,
							mCustomer_condition.getAge(),
							mCustomer_condition.getCompany(),
							mCustomer_condition.getSchool(),
							mCustomer_condition.getHome(),
							mCustomer_condition.getOften_palce(),
							mCustomer_condition.getPersonal_explanation(),
							mCustomer_condition.getConstellation(),
							mCustomer_condition.getSignature());
					owner.markerHandler.sendEmptyMessage(1);
					owner.markerHandler.sendEmptyMessage(10);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] b,
			Throwable error) {
	}
}
