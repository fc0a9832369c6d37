/*
 * Scrolls the city list to the first city under a touched index letter, looking up the position
 * with the adapter's getPositionForSection on the letter's first character.
 */
package com.vellavel.datecar.activity;

import com.vellavel.datecar.view.LetterChangeListener;

/**
 * 选择首字母 跳转到相应的城市
 */
class CityLetterListener implements LetterChangeListener
{
    /**
     * cityActivity
     */
    final ChangeCityActivity cityActivity;
    
    /**
     * 
     * 构造方法
     * 
     * @param cityActivity
     */
    CityLetterListener(ChangeCityActivity cityActivity)
    {
        this.cityActivity = cityActivity;
    }
    
    /**
     * onTouchingLetterChanged
     * 
     * @param s
     *            s
     */
    @Override
    public void onTouchingLetterChanged(String s)
    {
        int position = cityActivity.cityAdapter
                .getPositionForSection(s.charAt(0));
        // -1 means no section matches the letter, and the list is then left where it is.
        if (position != -1)
        {
            cityActivity.searchList.setSelection(position);
        }
    }
}
