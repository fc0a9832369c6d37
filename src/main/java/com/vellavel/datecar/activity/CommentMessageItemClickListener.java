/*
 * Opens the comment screen for a tapped message. It overwrites the item's profile fields with the
 * current user's stored profile, then opens the car or user comment screen by the item's type and
 * closes the list.
 */
package com.vellavel.datecar.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.vellavel.datecar.entity.ReleaseCar;
import com.vellavel.datecar.entity.UserInfo;
import com.vellavel.datecar.util.UserInfoDao;

class CommentMessageItemClickListener implements OnItemClickListener {
	final MyCommentMessageActivity	activity;

	CommentMessageItemClickListener( MyCommentMessageActivity mycommentmessageactivity ) {
		this.activity = mycommentmessageactivity;
	}

	public void onItemClick( AdapterView<?> parent , View view , int position , long id ) {
		ReleaseCar car = this.activity.items.get( position );

		UserInfo user = UserInfoDao.getCurrentUser( this.activity );

		// The intent carries only the id, so these copies change only the in-memory list item.
		car.setCar_bg( user.getCarBg() );
		car.setCar_path( user.getCarPath() );
		car.setPhotoName( user.getImage() );
		car.setPhotoPath( user.getPhotoPath() );
		car.setTrade( user.getTradeCode() );
		car.setNickName( user.getAlias() );
		car.setDefaultImageIndex( user.getUser_bg() );
		car.setIs_car( user.getIs_car() );

		// Type 0 sends the id as "messageId", and type 1 sends it as "activityId"; any other type
		// opens nothing.
		if ( car.getType() == 0 ) {
			Intent i = new Intent( this.activity , CommentDateCarActivity.class );
			i.putExtra( "messageId" , car.getId() );
			this.activity.startActivity( i );
		}
		else if ( car.getType() == 1 ) {
			Intent i = new Intent( this.activity , CommentDateUserActivity.class );
			i.putExtra( "activityId" , car.getId() );
			this.activity.startActivity( i );
		}

		// The list closes on every tap, whether or not a screen was opened.
		this.activity.finish();
	}
}
