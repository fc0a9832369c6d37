/*
 * Caches the views of one chat row so they are looked up only once. The fields are grouped by
 * content: shared header and bubble views, image and status icons, voice controls and file
 * details. In the voice code shown, imageView acts as the play button and voiceIcon as the upload
 * indicator.
 */
package com.vellavel.datecar.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellavel.datecar.view.ImDialogView;
import com.vellavel.datecar.view.RoundImageView;

class ChatViewHolder {

    TextView timeText;
    RoundImageView avatar;
    TextView nameText;
    ImDialogView bubble;    //对话背景
    LinearLayout imageLayout;
    ImageView imageView;
    ImageView statusIcon;

    ImageView failIcon;
    CheckBox checkBox;
    LinearLayout contentLayout;

    LinearLayout voiceLayout;
    ImageView voiceIcon;
    TextView durationText;

    LinearLayout fileLayout;
    ImageView playIcon;
    TextView fileNameText;
    TextView sizeText;
    ImageView fileIcon;

}
