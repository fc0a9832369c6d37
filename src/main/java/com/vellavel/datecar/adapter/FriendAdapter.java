/*
 * Backs a friend list split into alphabetical sections. Each row shows a friend's alias and
 * avatar, a letter header on the first row of its section, and a divider when the next row is in
 * the same section. A section is the first character of a user's sort letters, and the
 * SectionIndexer lookups scan the list for it. The handler field, a FriendHandler, closes the
 * deletion progress dialog and removes a row when it gets a result message.
 */
package com.vellavel.datecar.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellavel.datecar.R;
import com.vellavel.datecar.entity.UserInfo;
import com.vellavel.datecar.service.MessageService;
import com.vellavel.datecar.util.FileDeskAllocator;
import com.vellavel.datecar.util.PreferenceUtil;
import com.vellavel.datecar.view.DialogUtils;
import com.vellavel.datecar.view.RoundImageView;

import java.io.File;
import java.util.List;

public class FriendAdapter extends BaseAdapter implements SectionIndexer {
	Context context;
	List<UserInfo> users = null;
	MessageService messageService;
	/**
	 * Created on the thread that builds the adapter; FriendHandler reads deleteDialog, context and
	 * users from this adapter.
	 */
	Handler handler=new FriendHandler(this);
	protected ImageLoader imageLoader;
	File photoDir;
	Dialog deleteDialog;
	
	public FriendAdapter(Activity activity,Context context, List<UserInfo> users, MessageService messageService){
		this.context=context;
		this.users=users;
		this.messageService=messageService;
		this.imageLoader = ImageLoader.getInstance();
		this.photoDir = FileDeskAllocator.allocateFile(context, false, "yueche8Photo");
		this.deleteDialog = DialogUtils.createProgressDialog(activity, "删除中...");
	}
	
	
	
	public void setMessageService(MessageService messageService) {
		this.messageService = messageService;
	}

	public void updateListView(List<UserInfo> users) {
		// Stores the given list itself rather than a copy, so later changes to the caller's list
		// appear after the next refresh.
		this.users = users;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.users.size();
	}
	
	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getPositionForSection(int arg0) {
		// Scans in order for the first user whose upper-cased first sort letter equals the section
		// value, a character code such as 65 for 'A', and returns -1 when no user matches. getView
		// calls this once for each row.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = users.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == arg0) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int arg0) {
		// Returns the raw char code of the first sort letter without upper-casing it, so it
		// matches getPositionForSection only when sort letters are stored in upper case.
		return this.users.get(arg0).getSortLetters().charAt(0);
	}
	@Override
	public Object[] getSections() {
		return null;
	}
	
	@Override
	public View getView(final int position, View view, ViewGroup group) {
		final UserInfo user = users.get(position);
		final FriendViewHolder holder=new FriendViewHolder();
		// A fresh row and holder are inflated on every call and the recycled view is ignored, so
		// no state carries over between rows.
		final View v=LayoutInflater.from(context).inflate(R.layout.item, null);
		holder.title=(TextView)v.findViewById(R.id.title);
		holder.catalog=(TextView)v.findViewById(R.id.catalog);
		holder.avatar = (RoundImageView)v.findViewById(R.id.user_image);
		holder.divider = v.findViewById(R.id.same_view);
		
		holder.title.setText(this.users.get(position).getAlias());
		if(user.getImage()!=null && !"".equals(user.getImage())){
			String userpath = PreferenceUtil.getString(context, "userpath", "");
			// The avatar URL is the saved userpath preference, then the image name, then a fixed
			// resize query with 200 by 200 values.
			imageLoader.displayImage(userpath+user.getImage()+ "?imageView2/1/w/200/h/200", holder.avatar);
		}else{
			holder.avatar.setImageResource(R.drawable.user_logo);
		}
		int section = getSectionForPosition(position);
		boolean same = false;
		// The last row has no next row, so same stays false and its divider is hidden.
		if(position+1<users.size()){
			if(getSectionForPosition(position+1)==getSectionForPosition(position)){
				same = true;
			}else{
				same = false;
			}
		}
		// A row starts a section when it is the first index with its letter. For letters A, A, B
		// the rows get a header, no header and a header, and dividers that are shown, hidden and
		// hidden.
		if(position == getPositionForSection(section)){
			holder.catalog.setVisibility(View.VISIBLE);
			holder.catalog.setText(user.getSortLetters());
			if(same == true){
				holder.divider.setVisibility(View.VISIBLE);
			}else{
				holder.divider.setVisibility(View.GONE);
			}
		}else{
			holder.catalog.setVisibility(View.GONE);
			if(same == true){
				holder.divider.setVisibility(View.VISIBLE);
			}else{
				holder.divider.setVisibility(View.GONE);
			}
		}
		return v;
	}
}
