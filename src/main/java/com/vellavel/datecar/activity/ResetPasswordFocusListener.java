/*
 * Switches the password field's look with its focus. On focus the clear button appears, the
 * underline takes the highlight colour and the pressed icon shows; losing focus reverts all three.
 */
package com.vellavel.datecar.activity;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.vellavel.datecar.R;

class ResetPasswordFocusListener implements View.OnFocusChangeListener {
    final ForgetPasswordActivity activity;

    ResetPasswordFocusListener(ForgetPasswordActivity context) {
        this.activity = context;
    }

    @Override
    public void onFocusChange(View view, boolean z) {
        // Same pattern as the phone field, applied to the password field and its clear button.
        if (z) {
            activity.clearPasswordButton.setVisibility(View.VISIBLE);
            activity.passwordLine.setBackgroundColor(activity.getResources().getColor(R.color.home_tab_color));
            // A fresh drawable is fetched on every change; only the left slot is set, and the null
            // arguments clear the other three compound slots.
            Drawable drawable = activity.getResources().getDrawable(R.drawable.login_code_press);
            // Bounds are set to the minimum size, because setCompoundDrawables does not set them
            // itself.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            activity.passwordEditText.setCompoundDrawables(drawable, null, null, null);
            // The early return keeps the unfocused styling below from overwriting the focused one.
            return;
        }
        // GONE rather than INVISIBLE, so the clear button gives up its layout space while the
        // field is unfocused.
        activity.clearPasswordButton.setVisibility(View.GONE);
        activity.passwordLine.setBackgroundColor(activity.getResources().getColor(R.color.text_line));
        Drawable normalDrawable = activity.getResources().getDrawable(R.drawable.login_code_normal);
        normalDrawable.setBounds(0, 0, normalDrawable.getMinimumWidth(), normalDrawable.getMinimumHeight());
        activity.passwordEditText.setCompoundDrawables(normalDrawable, null, null, null);
    }
}
