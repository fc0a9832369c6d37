/*
 * Caches the child views of one release row. They are found once in MyReleaseAdapter.getView and
 * filled by bindView, which toggles datecarLayout and themeLayout by entry type.
 */
package com.vellavel.datecar.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ReleaseViewHolder {
	TextView theme;
	TextView remark;
	TextView startPlace;
	TextView endPlace;
	TextView startTime;
	TextView require;	
	ImageView praiseImage;
	ImageView deleteButton;	
	TextView praiseCount;
	TextView commentCount;
	ImageView commentImage;
	TextView createTime;
	LinearLayout praiseLayout;
	LinearLayout datecarLayout;
	LinearLayout themeLayout;
}
