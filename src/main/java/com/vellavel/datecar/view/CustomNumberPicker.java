package com.vellavel.datecar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.vellavel.datecar.R;

/**
 * A number picker that restyles its text field. Each addView overload calls the platform version
 * first. Then, if the new child is an EditText, it sets 18sp text and a color from resources.
 * Children of any other type are left as they are.
 */
public class CustomNumberPicker extends NumberPicker {

    public CustomNumberPicker(Context context, AttributeSet attrs) {
            super(context, attrs);
    }

    public void styleEditText(View child) {
            if (child instanceof EditText) {
                    EditText child2 = (EditText) child;

                    // The single-argument setTextSize treats 18 as scaled pixels, so the size
                    // follows the user's font-size setting.
                    child2.setTextSize(18);
                    child2.setTextColor(getResources().getColor(R.color.date_car_item_place_values));
            }
    }

    @Override
    public void addView(View child) {
            super.addView(child);
            styleEditText(child);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
            super.addView(child, index, params);
            styleEditText(child);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
            super.addView(child, params);
            styleEditText(child);
    }
}
