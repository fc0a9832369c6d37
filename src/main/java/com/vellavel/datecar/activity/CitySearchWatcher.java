package com.vellavel.datecar.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 搜索框监听
 */
class CitySearchWatcher implements TextWatcher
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
    CitySearchWatcher(ChangeCityActivity cityActivity)
    {
        this.cityActivity = cityActivity;
    }
    
    /**
     * afterTextChanged
     * 
     * @param s
     *            s
     */
    @Override
    public void afterTextChanged(Editable s)
    {
        
    }
    
    /**
     * beforeTextChanged
     * 
     * @param s
     *            s
     * @param start
     *            start
     * @param count
     *            count
     * @param after
     *            after
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after)
    {
        
    }
    
    /**
     * onTextChanged
     * 
     * @param s
     *            s
     * @param start
     *            start
     * @param before
     *            before
     * @param count
     *            count
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // Whitespace-only input counts as empty. The full, sorted list is put back into cities
        // and the adapter.
        if ("".equals(s.toString().trim()))
        {
            cityActivity.filterCities("");
        }
        else
        {
            // The untrimmed text is passed, so leading or trailing spaces reach filterCities.
            cityActivity.filterCities(s.toString());
        }
    }
    
}
