/*
 * Pages a fixed list of guide views in a ViewPager and wires the login and register buttons of the
 * last page. instantiateItem adds the view for a position and, for the final position only,
 * attaches GuideLoginListener and GuideRegisterListener. Both listeners call markFirstLaunchDone
 * before openLogin or openRegister, so the isFirstIn flag is saved before the guide activity
 * finishes. Each page object is the view itself, which isViewFromObject relies on.
 */
package com.vellavel.datecar.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.vellavel.datecar.R;
import com.vellavel.datecar.activity.LoginActivity;
import com.vellavel.datecar.activity.RegisterActivity1;

import java.util.List;

/**
 * 引导页适配器
 */
public class GuidePagerAdapter extends android.support.v4.view.PagerAdapter {
    private List<View> pages;
    private Activity activity;

    /**
     * 构造函数
     */
    public GuidePagerAdapter(List<View> pages, Activity activity) {
        this.pages = pages;
        this.activity = activity;
    }

    final void openRegister() {
        Intent register = new Intent(activity, RegisterActivity1.class);
        activity.startActivity(register);
        activity.finish();
    }

    final void openLogin() {
        Intent loginOnClick = new Intent(activity, LoginActivity.class);
        activity.startActivity(loginOnClick);
        activity.finish();
    }

    /**
     * Writes isFirstIn=false into the private "first_pref" file. commit writes synchronously, so
     * the flag is stored before the next screen starts.
     */
    final void markFirstLaunchDone() {
        SharedPreferences preferences = activity
                .getSharedPreferences("first_pref",
                        Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isFirstIn", false);
        editor.commit();
    }

    @Override
    public void startUpdate(View container) {
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(pages.get(position));
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(pages.get(position), 0);
        // Only the last position gets button listeners. If the page is destroyed and instantiated
        // again, fresh listeners are set.
        if (position == (pages.size() - 1)) {
            // The lookup runs on the whole container, which includes the page just added at index
            // 0.
            Button loginBn = ((Button) container.findViewById(R.id.login_bn));
            loginBn.setOnClickListener(new GuideLoginListener(this));

            Button registerBn = ((Button) container.findViewById(R.id.register_bn));
            registerBn.setOnClickListener(new GuideRegisterListener(this));
        }
        return pages.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        // A null page list reports zero pages instead of throwing.
        return (pages != null) ? pages.size() : 0;
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public Parcelable saveState() {
        // Nothing is saved, so restoreState has nothing to apply.
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }
}
