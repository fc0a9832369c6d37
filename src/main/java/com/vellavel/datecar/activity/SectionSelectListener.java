/*
 * Scrolls the brand list to the first entry of the letter touched in the side index.
 */
package com.vellavel.datecar.activity;

import com.vellavel.datecar.view.LetterChangeListener;

class SectionSelectListener implements LetterChangeListener {
  final BrandActivity activity;

  SectionSelectListener(BrandActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onTouchingLetterChanged(String section) {
    // Only the first character is looked up, so an empty section string would throw here.
    int position = activity.brandAdapter.getPositionForSection(section.charAt(0));
    // -1 means no brand starts with that letter, and the list stays where it is.
    if (position != -1) {
      activity.searchList.setSelection(position);
    }
  }
}
