/*
 * Binds CommentInfo entries to avatar tiles: each row shows the commenter's photo through the
 * shared ImageLoader and gets a CommentClickListener on its frame. Rows are recycled, with a
 * PraiseAvatarViewHolder kept in each view's tag so child views are looked up only once.
 */
package com.vellavel.datecar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellavel.datecar.R;
import com.vellavel.datecar.entity.CommentInfo;
import com.vellavel.datecar.view.RoundImageView;

import java.util.List;

public class PraiseAvatarAdapter extends BaseAdapter {
	public PraiseAvatarAdapter(Context context, List<CommentInfo> comments) {
		super();
		this.context = context;
		this.comments = comments;
		imageLoader = ImageLoader.getInstance();
	}

	public void setComments(List<CommentInfo> comments) {
		// The list is kept by reference, and notifyDataSetChanged makes the list view ask again
		// for the count and the rows.
		this.comments = comments;
		notifyDataSetChanged();

	}

	Context context;
	List<CommentInfo> comments;
	public ImageLoader imageLoader;

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    CommentInfo info = comments.get(position);
	    PraiseAvatarViewHolder holder = null;
		if (convertView == null) {
		    holder = new PraiseAvatarViewHolder();
			// No parent is given to inflate, so the row root's layout_ attributes are not applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.praise_item, null);
			holder.avatar = (RoundImageView) convertView.findViewById(R.id.praise_0);
			holder.container = (FrameLayout) convertView.findViewById(R.id.praise_0_fram);
			convertView.setTag(holder);
		}else{
			holder = (PraiseAvatarViewHolder) convertView.getTag();
		}


		// Path and name are joined with nothing between them. A null or empty name passes a null
		// URI, which makes the loader clear the view, so a recycled row does not keep an earlier
		// avatar.
		if(info.getPhotoName()!=null && !"".equals(info.getPhotoName())){
			imageLoader.displayImage(info.getPhotoPath()+info.getPhotoName(), holder.avatar);
		}else{
			imageLoader.displayImage((String) null, holder.avatar);
		}
		
		// A new listener is set on each bind so that a recycled frame refers to the info at its
		// current position.
		holder.container.setOnClickListener(new CommentClickListener(this, info));

		return convertView;
	}

}
