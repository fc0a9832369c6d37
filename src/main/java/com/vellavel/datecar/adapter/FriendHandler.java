/*
 * Handles deletion results for FriendAdapter on the handler's thread. What 1 reports a failure
 * with a toast, and what 2 removes the row at the position held in the data bundle and refreshes
 * the list. Both close the progress dialog if it is showing.
 */
package com.vellavel.datecar.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

 class FriendHandler extends Handler {
    final FriendAdapter adapter;

    FriendHandler(FriendAdapter friendAdapter){
    	this.adapter = friendAdapter;
    }
    
	@Override
	public void dispatchMessage(Message msg) {
		// The superclass dispatch runs first, then this switch, so every message also reaches any
		// callback or handleMessage.
		super.dispatchMessage(msg);
		switch (msg.what) {
		case 1:
			if(adapter.deleteDialog!=null && adapter.deleteDialog.isShowing()){
            	adapter.deleteDialog.dismiss();
            }
            Toast.makeText(adapter.context, "删除失败，请稍后再试", Toast.LENGTH_SHORT).show();
            break;
		case 2:
			if(adapter.deleteDialog!=null && adapter.deleteDialog.isShowing()){
            	adapter.deleteDialog.dismiss();
            }
			// A missing "position" key reads as 0, which removes the first row.
			int position = msg.getData().getInt("position");
			adapter.users.remove(position);
			adapter.notifyDataSetChanged();
			break;
		}
	} 
}
