/*
 * Opens ChatActivity on tap, passing the fragment's currentUser as the "roster" extra and starting
 * it through the fragment so the result comes back to it.
 */
package com.vellavel.datecar.map;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.vellavel.datecar.activity.ChatActivity;

class ChatClickListener implements OnClickListener {
	final MapFragment fragment;

	ChatClickListener(MapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(), ChatActivity.class);
		intent.putExtra("roster", fragment.currentUser);
		fragment.startActivity(intent);
	}
	
}
