/*
 * Focus listener for the SMS code field on ForgetPasswordActivity. Gaining focus colours the
 * field's underline with the tab colour and shows the pressed message icon. Losing focus restores
 * the plain line colour and the normal icon.
 */
package com.vellavel.datecar.activity;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.vellavel.datecar.R;

class MessageFocusListener implements View.OnFocusChangeListener {
    final ForgetPasswordActivity activity;

    MessageFocusListener(ForgetPasswordActivity context) {
        this.activity = context;
    }

    @Override
    public void onFocusChange(View view, boolean z) {
        if (z) {
            activity.smsCodeLine.setBackgroundColor(activity.getResources().getColor(R.color.home_tab_color));
            Drawable drawable = activity.getResources().getDrawable(R.drawable.login_message_press);
            // setCompoundDrawables uses the drawable's current bounds, so they are set to its
            // minimum size first; without bounds the icon would not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            activity.smsCodeEditText.setCompoundDrawables(drawable, null, null, null);
            return;
        }
        activity.smsCodeLine.setBackgroundColor(activity.getResources().getColor(R.color.text_line));
        Drawable normalDrawable = activity.getResources().getDrawable(R.drawable.login_message_normal);
        normalDrawable.setBounds(0, 0, normalDrawable.getMinimumWidth(), normalDrawable.getMinimumHeight());
        activity.smsCodeEditText.setCompoundDrawables(normalDrawable, null, null, null);
    }
}
