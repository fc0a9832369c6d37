/*
 * Item-click listener for the car list that opens CommentDateUserActivity for the tapped row, with
 * request code 210 so the result returns to the list fragment. It passes the position as "item"
 * and the adapter's car at that position as a serialized "releaseCar". Any failure, such as a
 * stale position, is swallowed and the tap does nothing.
 */
package com.vellavel.datecar.map;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.vellavel.datecar.activity.CommentDateUserActivity;

import java.io.Serializable;

class ReleaseCarItemClickListener implements AdapterView.OnItemClickListener {
	final DateCarListFragment owner;

	ReleaseCarItemClickListener(final DateCarListFragment owner){
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try{
			Intent intent = new Intent(DateCarListFragment.context,CommentDateUserActivity.class);
			Bundle bundle=new Bundle();
			intent.putExtra("item", position);
			bundle.putSerializable("releaseCar", (Serializable)DateCarListFragment.listAdapter.getData().get(position));
			intent.putExtras(bundle);
			owner.startActivityForResult(intent, 210);
		}catch(Exception e){

		}
	}
}
