/*
 * Holds a praise row's avatar and its clickable frame, reused through the view tag.
 */
package com.vellavel.datecar.adapter;

import android.widget.FrameLayout;

import com.vellavel.datecar.view.RoundImageView;

public class PraiseAvatarViewHolder {
    RoundImageView avatar;
    FrameLayout container;
}
