/*
 * Mirrors the hidden code input into four display boxes on SmsCodeActivity as the user types. For
 * a length n from 0 to 4, the first n boxes show the typed characters on the pressed background
 * and the rest are cleared to the normal background. At length 4 the code is submitted through
 * checkSmsCode, behind a progress dialog stored in voiceDialog. Only onTextChanged acts; the
 * before and after callbacks are empty.
 */
package com.vellavel.datecar.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.vellavel.datecar.R;
import com.vellavel.datecar.view.LoadingDialogHelper;

class SmsCodeTextWatcher implements TextWatcher {
    final SmsCodeActivity activity;

    SmsCodeTextWatcher(final SmsCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each branch sets all four boxes, so the display depends only on the current length, not
        // on the edit that produced it. Pasting or deleting several characters at once still
        // leaves the boxes consistent.
        if (s.toString().length() == 0) {
            activity.codeBox1.setText("");
            activity.codeBox1.setBackgroundResource(R.drawable.login_code_bg_normal);
            activity.codeBox2.setText("");
            activity.codeBox3.setText("");
            activity.codeBox4.setText("");
            activity.codeBox2.setBackgroundResource(R.drawable.login_code_bg_normal);
            activity.codeBox3.setBackgroundResource(R.drawable.login_code_bg_normal);
            activity.codeBox4.setBackgroundResource(R.drawable.login_code_bg_normal);
        }
        // Example: input "7" puts 7 in box 1 on the pressed background and clears boxes 2 to 4
        // back to normal, which also covers deleting from two characters down to one.
        if (s.toString().length() == 1) {
            char text = s.charAt(0);
            activity.codeBox1.setText(String.valueOf(text));
            activity.codeBox1.setBackgroundResource(R.drawable.login_code_bg_press);
            activity.codeBox2.setText("");
            activity.codeBox3.setText("");
            activity.codeBox4.setText("");
            activity.codeBox2.setBackgroundResource(R.drawable.login_code_bg_normal);
            activity.codeBox3.setBackgroundResource(R.drawable.login_code_bg_normal);
            activity.codeBox4.setBackgroundResource(R.drawable.login_code_bg_normal);
        }
        // Boxes 1 and 2 are rewritten from the current string rather than kept from the last call,
        // so an edit in the middle of the code also shows.
        if (s.toString().length() == 2) {
            activity.codeBox1.setText(String.valueOf(s.charAt(0)));
            activity.codeBox2.setText(String.valueOf(s.charAt(1)));
            activity.codeBox1.setBackgroundResource(R.drawable.login_code_bg_press);
            activity.codeBox2.setBackgroundResource(R.drawable.login_code_bg_press);
            activity.codeBox3.setText("");
            activity.codeBox4.setText("");
            activity.codeBox3.setBackgroundResource(R.drawable.login_code_bg_normal);
            activity.codeBox4.setBackgroundResource(R.drawable.login_code_bg_normal);
        }
        // Example: deleting from "1234" to "123" refills boxes 1 to 3 and resets box 4 to empty
        // and normal.
        if (s.toString().length() == 3) {
            activity.codeBox1.setText(String.valueOf(s.charAt(0)));
            activity.codeBox2.setText(String.valueOf(s.charAt(1)));
            activity.codeBox3.setText(String.valueOf(s.charAt(2)));
            activity.codeBox1.setBackgroundResource(R.drawable.login_code_bg_press);
            activity.codeBox2.setBackgroundResource(R.drawable.login_code_bg_press);
            activity.codeBox3.setBackgroundResource(R.drawable.login_code_bg_press);
            activity.codeBox4.setText("");
            activity.codeBox4.setBackgroundResource(R.drawable.login_code_bg_normal);
        }
        // Reaching four characters shows a progress dialog and calls checkSmsCode; deleting
        // and retyping back to four triggers this again. Lengths above four match no branch and
        // leave the boxes unchanged.
        if (s.toString().length() == 4) {
            activity.codeBox1.setText(String.valueOf(s.charAt(0)));
            activity.codeBox2.setText(String.valueOf(s.charAt(1)));
            activity.codeBox3.setText(String.valueOf(s.charAt(2)));
            activity.codeBox4.setText(String.valueOf(s.charAt(3)));
            activity.codeBox1.setBackgroundResource(R.drawable.login_code_bg_press);
            activity.codeBox2.setBackgroundResource(R.drawable.login_code_bg_press);
            activity.codeBox3.setBackgroundResource(R.drawable.login_code_bg_press);
            activity.codeBox4.setBackgroundResource(R.drawable.login_code_bg_press);
            // The dialog is assigned before checkSmsCode runs, and SmsCodeCheckResponseHandler
            // cancels the dialog held in voiceDialog when the reply arrives.
            activity.voiceDialog = LoadingDialogHelper.showCancelableProgress(activity);
            activity.checkSmsCode();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
