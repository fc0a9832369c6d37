/*
 * Handles a tap on a city row. It takes the City at the tapped position from the activity's cities
 * list and puts its name and cityCode in an Intent. It broadcasts that Intent, returns it as the
 * activity result with code 23, then closes the screen.
 */
package com.vellavel.datecar.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.vellavel.datecar.entity.City;

/**
 * 城市单击
 */
class CityItemClickListener implements AdapterView.OnItemClickListener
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
    CityItemClickListener(ChangeCityActivity cityActivity)
    {
        this.cityActivity = cityActivity;
    }
    
    /**
     * 单击城市跳转
     * 
     * @param parent
     *            parent
     * @param view
     *            view
     * @param position
     *            position
     * @param id
     *            id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id)
    {
        // position indexes cities directly, so the adapter must show exactly that list in the same
        // order.
        City city = cityActivity.cities.get(position);
        Intent intent = new Intent();
        intent.putExtra("name", city.getName());
        intent.putExtra("cityCode", city.getCityCode());
        intent.setAction("com.vellavel.datecar_city");
        cityActivity.sendBroadcast(intent);
        cityActivity.setResult(23, intent);
        cityActivity.finish();
    }
}
