/*
 * On a photo list click, reads the photo at the clicked position and loads the current user. It
 * opens FriendInfosActivity with that user under the roster extra, then finishes
 * MyPhotographActivity.
 */
package com.vellavel.datecar.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.vellavel.datecar.entity.UserInfo;
import com.vellavel.datecar.util.UserInfoDao;

class PhotoItemClickListener implements android.widget.AdapterView.OnItemClickListener
{
	final MyPhotographActivity activity;

	PhotoItemClickListener(MyPhotographActivity myphotographactivity)
	{
		super();
		activity = myphotographactivity;
	}

	public void onItemClick(AdapterView adapterview, View view, int i, long l)
	{
		// photos must hold an entry at the clicked position, since get throws otherwise.
		CarInfoBean photo = activity.photos.get(i);
		UserInfo info = UserInfoDao.getCurrentUser(activity);
		// Finishing right after startActivity removes this screen from the back stack.
		activity.startActivity(new Intent(activity, FriendInfosActivity.class).putExtra("roster", info));
		activity.finish();
	}
}
