/*
 * Records in the activity which input is active: 2 while this field has focus, 1 once it loses it.
 */
package com.vellavel.datecar.activity;

import android.view.View;

class CarBrandEditFocusListener implements View.OnFocusChangeListener {
  final CarBrandActivity activity;

  CarBrandEditFocusListener(CarBrandActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    if (hasFocus) {
      activity.focusedField = 2;
    } else {
      activity.focusedField = 1;
    }
  }
}
