/*
 * Re-filters the activity's brand list on every text change; whitespace-only input counts as an
 * empty query.
 */
package com.vellavel.datecar.activity;

import android.text.Editable;
import android.text.TextWatcher;

class BrandSearchWatcher implements TextWatcher {
  final BrandActivity activity;

  BrandSearchWatcher(BrandActivity activity) {
    this.activity = activity;
  }

  @Override
  public void afterTextChanged(Editable s) {
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // A query of "  " becomes "" and clears the filter, but " audi" is passed untrimmed, leading
    // space included.
    if ("".equals(s.toString().trim())) {
      activity.filterBrands("");
    } else {
      activity.filterBrands(s.toString());
    }
  }
}
