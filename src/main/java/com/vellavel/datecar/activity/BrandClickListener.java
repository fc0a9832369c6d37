/*
 * Opens the model screen for the brand the user tapped, passing the brand's id and name and the
 * activity's register flag as extras; the activity receives the outcome through its result
 * callback under request code 1.
 */
package com.vellavel.datecar.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.vellavel.datecar.entity.Brand;

class BrandClickListener implements AdapterView.OnItemClickListener {
  final BrandActivity activity;

  BrandClickListener(BrandActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The position indexes the activity's brands list directly, so that list must match the rows
    // the adapter currently shows.
    Brand brand = activity.brands.get(position);
    Intent intent = new Intent(activity, ModelActivity.class);
    intent.putExtra("brandId", brand.getId());
    intent.putExtra("brandName", brand.getName());
    intent.putExtra("register", activity.registerMode);
    activity.startActivityForResult(intent, 1);
  }

}
