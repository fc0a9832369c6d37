/*
 * Builds a modal progress dialog sized to the screen. getScreenWidth reads the default display's
 * metrics, and createProgressDialog uses that width to make the dialog 60% of the screen wide
 * before setting its message.
 */
package com.vellavel.datecar.view;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.TextView;

import com.vellavel.datecar.R;

public class DialogUtils {
    
    /**
     * 获取屏幕的宽度
     * @param activity 当前Activity
     * @return 屏幕的宽度
     */
    public static int getScreenWidth(Activity activity) {
        //获取窗口管理器
        WindowManager windowManager = activity.getWindowManager();
        //获取默认的显示器
        Display      display        = windowManager.getDefaultDisplay();
        //将显示器的属性复制给metrics
        DisplayMetrics metrics        = new DisplayMetrics();
        display.getMetrics(metrics);
        
        // 获取到宽度
        return metrics.widthPixels;
    }
    
    /**
     * Returns the dialog without showing it; back presses cannot cancel it, so the caller must
     * dismiss it.
     */
    public static Dialog createProgressDialog(Activity activity, String message) {
        
        Dialog progressDialog = new Dialog(activity, R.style.DialogStyle);
        progressDialog.setCancelable(false);
        progressDialog.setContentView(R.layout.custom_progress_dialog);
        
        //获取到屏幕的宽度
        int width = getScreenWidth(activity);
        
        //根据屏幕的宽度来设置 Dialog 的宽度
        WindowManager.LayoutParams lp = progressDialog.getWindow().getAttributes();
        // Example: a 1080 px wide screen gives a 648 px wide dialog.
        lp.width = (int) (width * 0.6);
        
        //设置进度对话框中的文本Text;
        TextView flowText = (TextView) progressDialog.findViewById(R.id.dialogText);
        // The custom layout must contain a TextView with id dialogText, or this lookup yields
        // null.
        flowText.setText(message);
        
        return progressDialog;
    }
}
