/*
 * Focus listener for the phone field on ForgetPasswordActivity. Gaining focus shows the clear
 * button, colours the underline with the tab colour and sets the pressed phone icon. Losing focus
 * hides the button and restores the plain line colour and the normal icon.
 */
package com.vellavel.datecar.activity;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.vellavel.datecar.R;

class PhoneFocusListener implements View.OnFocusChangeListener {
    final ForgetPasswordActivity activity;

    PhoneFocusListener(ForgetPasswordActivity context) {
        this.activity = context;
    }

    @Override
    public void onFocusChange(View view, boolean z) {
        if (z) {
            activity.clearPhoneButton.setVisibility(View.VISIBLE);
            activity.phoneLine.setBackgroundColor(activity.getResources().getColor(R.color.home_tab_color));
            Drawable drawable = activity.getResources().getDrawable(R.drawable.login_phone_press);
            // setCompoundDrawables draws with whatever bounds the drawable already has, so the
            // bounds are first set to its minimum width and height.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            activity.phoneEditText.setCompoundDrawables(drawable, null, null, null);
            return;
        }
        activity.clearPhoneButton.setVisibility(View.GONE);
        activity.phoneLine.setBackgroundColor(activity.getResources().getColor(R.color.text_line));
        Drawable normalDrawable = activity.getResources().getDrawable(R.drawable.login_phone_normal);
        normalDrawable.setBounds(0, 0, normalDrawable.getMinimumWidth(), normalDrawable.getMinimumHeight());
        activity.phoneEditText.setCompoundDrawables(normalDrawable, null, null, null);
    }
}
