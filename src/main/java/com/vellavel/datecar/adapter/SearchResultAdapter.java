/*
 * Lists user search results with avatar, alias, address and trade name. The caller can swap the
 * whole list with setUsers or flag entries that are already friends with markFriends. Both calls
 * refresh the list, and markFriends changes the UserInfo objects the adapter holds in place.
 */
package com.vellavel.datecar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellavel.datecar.R;
import com.vellavel.datecar.entity.UserInfo;
import com.vellavel.datecar.service.MessageService;
import com.vellavel.datecar.util.CommonUtil;
import com.vellavel.datecar.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 加好友搜索结果列表adapter 
 *
 */
public class SearchResultAdapter extends BaseAdapter {
	
	List<UserInfo> users;
	Context context;
	private ImageLoader imageLoader;
	MessageService messageService;
	
	public SearchResultAdapter(Context context, List<UserInfo> users, MessageService messageService) {
		this.context = context; 
		this.users = users;
		imageLoader = ImageLoader.getInstance();
		this.messageService = messageService;
	}
	
	/**
	 * Keeps the passed list by reference rather than copying it, then refreshes the rows.
	 */
	public void setUsers(List<UserInfo> users) {
		this.users = users;
		this.notifyDataSetChanged();
	}
	
	List<UserInfo> friends = new ArrayList<UserInfo>();
	
	/**
	 * Compares every user with every friend by jid, so the cost is users times friends, e.g. 20
	 * results and 50 friends give 1000 comparisons. It only ever sets the flag to true, so users
	 * marked by an earlier call stay marked.
	 */
	public void markFriends(List<UserInfo> friends) {
		for(int i=0; i<this.users.size(); i++) {
			String jid = this.users.get(i).getJid();
			for(int j=0; j<friends.size(); j++) {
				if(jid.equals(friends.get(j).getJid())) {
					this.users.get(i).setFriend(true);
				}
			}
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final UserInfo user = users.get(position);
		SearchResultHolder holder = null;
		// A new row finds its five views once and keeps them in a SearchResultHolder tag; a
		// recycled row reads the holder back.
		if(convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.search_result_item, null);
			holder = new SearchResultHolder();
			holder.avatar = (RoundImageView)convertView.findViewById(R.id.friends_image);
			holder.nickName = (TextView)convertView.findViewById(R.id.nick_name);
			holder.place = (TextView)convertView.findViewById(R.id.place);
			holder.locationIcon = (ImageView)convertView.findViewById(R.id.image_location);
			holder.tradeName = (TextView)convertView.findViewById(R.id.trade_name);
			convertView.setTag(holder);
		} else {
			holder = (SearchResultHolder)convertView.getTag();
		}
		
		holder.nickName.setText(user.getAlias());
		// A missing or empty address hides the location icon; the text is still set so a recycled
		// row drops its old address.
		if(user.getAddress() == null || "".equals(user.getAddress())) {
			holder.place.setText(user.getAddress());
			holder.locationIcon.setVisibility(View.GONE);
		} else {
			holder.place.setText(user.getAddress());
			holder.locationIcon.setVisibility(View.VISIBLE);
		}
		// A trade code of -1 shows the name at index 0; any other code is used directly as the
		// index, e.g. 3 reads industryNames[3].
		holder.tradeName.setText(CommonUtil.industryNames[user.getTradeCode()==-1?0:user.getTradeCode()]);
		// The avatar is loaded only when an image name is present, otherwise it is cleared. The URL
		// is the photo path followed by the image name.
		if(user.getImage() != null && !"".equals(user.getImage()))
			imageLoader.displayImage(user.getPhotoPath() + user.getImage(), holder.avatar);
		else
			imageLoader.displayImage("", holder.avatar);
		
		return convertView;
	}

}
