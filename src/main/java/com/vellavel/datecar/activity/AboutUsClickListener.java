package com.vellavel.datecar.activity;

import android.view.View;

/**
 * 关于我们监听button
 */
class AboutUsClickListener implements View.OnClickListener
{
    /**
     * aboutUsActivity
     */
    final AboutUsActivity aboutUsActivity;
    
    /**
     * 
     * 构造方法
     * 
     * @param aboutUsActivity
     */
    AboutUsClickListener(AboutUsActivity aboutUsActivity)
    {
        this.aboutUsActivity = aboutUsActivity;
    }
    
    /**
     * onClick
     * 
     * @param view
     *            view
     */
    @Override
    public void onClick(View view)
    {
        // The click only calls openWebsite(); the clicked view is not used.
        aboutUsActivity.openWebsite();
    }
}
