/*
 * Opens the friend-details screen for a tapped list row, copying the matching NearPerson into a
 * UserInfo passed under the extra key "roster"; any exception is swallowed, so a failed lookup
 * simply ignores the tap.
 */
package com.vellavel.datecar.map;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.vellavel.datecar.activity.FriendInfosActivity;
import com.vellavel.datecar.entity.NearPerson;
import com.vellavel.datecar.entity.UserInfo;
import com.vellavel.datecar.util.NetworkUtil;

class NearPersonListClickListener implements AdapterView.OnItemClickListener {

	final NearbyFragment fragment;

	NearPersonListClickListener(NearbyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			// Network type 0 is treated as offline; with a connection the mobile, nickname, age,
			// photo, car flag and trade are copied.
			if (NetworkUtil.getNetworkType(NearbyFragment.appContext) != 0) {
				Intent intent = new Intent(NearbyFragment.appContext,
						FriendInfosActivity.class);
				NearPerson nearPerson = fragment.nearPersons.get(position);
				UserInfo roster = new UserInfo();
				roster.setMobile(nearPerson.getMobile());
				roster.setAlias(nearPerson.getNickName());
				roster.setAge(nearPerson.getAge());
				roster.setImage(nearPerson.getPhotoName());
				roster.setPhotoPath(nearPerson.getPhotoPath());
				roster.setIs_car(nearPerson.getIs_car());
				roster.setTradeCode(nearPerson.getTrade());
				intent.putExtra("roster", roster);
				fragment.getActivity().startActivity(intent);
			} else {
				// Offline branch copies only the mobile and photo fields, matching what the grid
				// listener sends offline.
				Intent intent = new Intent(NearbyFragment.appContext,
						FriendInfosActivity.class);
				NearPerson nearPerson = fragment.nearPersons.get(position);
				UserInfo roster = new UserInfo();
				roster.setMobile(nearPerson.getMobile());
				roster.setImage(nearPerson.getPhotoName());
				roster.setPhotoPath(nearPerson.getPhotoPath());
				intent.putExtra("roster", roster);
				fragment.getActivity().startActivity(intent);
			}

		} catch (Exception e) {
		}
	}
}
