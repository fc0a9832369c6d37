/*
 * Plain holder of one near-person row's views, filled once by NearPersonListAdapter.getView and
 * rebound by bindView.
 */
package com.vellavel.datecar.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 附近的人ViewHolder.
 */
public class NearPersonListViewHolder {
    ImageView photo;
    TextView nickName;
    TextView distance;
    ImageView sex;
    TextView age;
    TextView signature;
    TextView trade;
    TextView car;
    ImageView brand;
    TextView time;

    ImageView bigV;
}
