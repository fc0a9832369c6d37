/*
 * Handles the registration request's response. On an HTTP success with result code 0 it wipes the
 * previous local user: the current user record, roster, chat history and the date-user, date-car
 * and near-user tables. It then inserts the new user from the screen's fields, saves login info
 * and clears the logout and invitation flags. Finally it broadcasts the register-close action and
 * connects to the message service. Any other code, an exception or an HTTP failure closes the
 * loading dialog and shows a registration-failed toast.
 */
package com.vellavel.datecar.activity;

import android.content.Intent;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.vellavel.datecar.db.ChatProvider;
import com.vellavel.datecar.db.DateCarDatabase;
import com.vellavel.datecar.db.DateCarDatabaseHolder;
import com.vellavel.datecar.db.RosterProvider;
import com.vellavel.datecar.util.UserInfoDao;

import org.apache.http.Header;

/**
 * 注册HttpResponseHandler
 */
class RegisterResponseHandler extends AsyncHttpResponseHandler
{
    /**
     * carInfoActivity
     */
    final CarInfoActivity carInfoActivity;
    
    /**
     * 
     * 构造方法
     */
    RegisterResponseHandler(CarInfoActivity carInfoActivity)
    {
        this.carInfoActivity = carInfoActivity;
    }
    
    /**
     * onSuccess
     * @param statusCode
     * @param headers
     * @param responseBody
     */
    @Override
    public void onSuccess(int statusCode, Header[] headers,
            byte[] responseBody)
    {
        try
        {
            if (carInfoActivity.loadingDialog != null
                    && carInfoActivity.loadingDialog.isShowing())
            {
                carInfoActivity.loadingDialog.cancel();
            }
            if (carInfoActivity.dataManager
                    .parseResultCode(new String(responseBody)) == 0)
            {
                // Old data is cleared before the new user is inserted, so nothing from a previous
                // account remains beside it.
                UserInfoDao.deleteCurrentUser(carInfoActivity,
                        UserInfoDao.getAccount(carInfoActivity));
                // Null selection and arguments ask the provider to delete all its rows.
                carInfoActivity.getContentResolver().delete(
                        RosterProvider.CONTENT_URI, null, null);
                carInfoActivity.getContentResolver().delete(
                        ChatProvider.CONTENT_URI, null, null);
                DateCarDatabase dateCarDatabase = DateCarDatabaseHolder
                        .getInstance(carInfoActivity);
                dateCarDatabase.clearDateUser();
                dateCarDatabase.clearDateCar();
                dateCarDatabase.clearNearUser();
                // The user id is the mobile number plus "@chat.example", the same form
                // HeaderUploadHandler uses when it sets the avatar.
                UserInfoDao.insertUser(carInfoActivity,
                        carInfoActivity.mobile + "@chat.example",
                        carInfoActivity.nickname, 0, "", "", carInfoActivity.sex,
                        carInfoActivity.birthday, "", "", "",
                        carInfoActivity.header, "", 1, 0, "", -1,
                        carInfoActivity.brandId,
                        carInfoActivity.brandModelId + "", "", "", "",
                        2, -1, 0, 1, carInfoActivity.age, "", "", "", "", "",
                        carInfoActivity.constellation, "");
                // Login info is saved before connecting, and the flags are written with commit(),
                // which writes synchronously.
                carInfoActivity.saveLoginInfo(carInfoActivity.mobile,
                        carInfoActivity.password, carInfoActivity.nickname);
                carInfoActivity.outPrefs.edit()
                        .putBoolean("login_out", false).commit();
                // When invitationPrefs is null only outPrefs is updated.
                if (carInfoActivity.invitationPrefs != null)
                {
                    carInfoActivity.invitationPrefs.edit()
                            .putBoolean("is_vatition", false).commit();
                }
                // The broadcast carries only the action; this handler does not finish
                // carInfoActivity itself.
                Intent intent = new Intent();
                intent.setAction("com.vellavel.datecar.register.close");
                carInfoActivity.sendBroadcast(intent);
                // Connecting is the last step, after all local state is in place.
                carInfoActivity.connectMessageService(carInfoActivity.mobile,
                        carInfoActivity.password);
            }
            else
            {
                UserInfoDao.showToast(carInfoActivity, "注册失败，请稍后再试");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // The exception may come before or after the first cancel, so the dialog is checked
            // again.
            if (carInfoActivity.loadingDialog != null
                    && carInfoActivity.loadingDialog.isShowing())
            {
                carInfoActivity.loadingDialog.cancel();
            }
            UserInfoDao.showToast(carInfoActivity, "注册失败，请稍后再试");
        }
    }
    
    /**
     * onFailure
     * @param statusCode
     * @param headers
     * @param responseBody
     * @param error
     */
    @Override
    public void onFailure(int statusCode, Header[] headers,
            byte[] responseBody, Throwable error)
    {
        // This path builds the toast with Toast directly rather than through
        // UserInfoDao.showToast.
        if (carInfoActivity.loadingDialog != null
                && carInfoActivity.loadingDialog.isShowing())
        {
            carInfoActivity.loadingDialog.cancel();
        }
        Toast.makeText(carInfoActivity, "注册失败，请稍后再试", Toast.LENGTH_SHORT)
                .show();
    }
}
