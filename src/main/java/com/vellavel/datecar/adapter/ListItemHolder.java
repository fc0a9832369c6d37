package com.vellavel.datecar.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vellavel.datecar.view.RoundImageView;

/**
 * Views of one chat row. PlateTimelineVoiceDownloadTask toggles progressBar and passes thumbView to playback.
 */
public class ListItemHolder {
    View rootView;
    public RoundImageView avatarView;
    public TextView titleView;
    ImageView iconView;
    ImageView thumbView;
    ProgressBar progressBar;
    LinearLayout contentLayout;
    TextView statusView;
    TextView countView;
    public TextView timeView;
}
