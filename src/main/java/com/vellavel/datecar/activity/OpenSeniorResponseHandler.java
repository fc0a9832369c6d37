/*
 * Handles the reply to OpenSeniorActivity's submit request. It closes the progress dialog on every
 * path and parses a call code. On code 0 it swaps the open layout for the success layout, hides
 * the OK text and relabels the close text. Codes 1 and any other value each show their own toast.
 */
package com.vellavel.datecar.activity;

import android.view.View;
import android.widget.Toast;

import com.vellavel.datecar.util.UserInfoDao;

import org.apache.http.Header;

class OpenSeniorResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler
{
	final OpenSeniorActivity activity;

	OpenSeniorResponseHandler(OpenSeniorActivity opensenioractivity)
	{
		super();
		activity = opensenioractivity;
	}

	@Override
	public void onFailure(int i, Header aheader[], byte abyte0[], Throwable throwable)
	{
		// The dialog is dismissed only when it exists and is still showing, so a missing or
		// already closed dialog is skipped.
		if(activity.progressDialog12 != null && activity.progressDialog12.isShowing())
		{
			activity.progressDialog12.dismiss();
		}
		Toast.makeText(activity, "\u63D0\u4EA4\u5931\u8D25\uFF0C\u8BF7\u7A0D\u540E\u518D\u8BD5", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int i, Header aheader[], byte abyte0[])
	{
		try
		{
			if(activity.progressDialog12 != null && activity.progressDialog12.isShowing())
			{
				activity.progressDialog12.dismiss();
			}
			// Only 0 switches the layouts; 1 and every other value leave the form visible so the
			// user can correct the input.
			int j = activity.apiClient.parseCallCode(new String(abyte0));
			if(j == 0)
            {
            	activity.openSeniorLayout.setVisibility(View.GONE);
            	activity.successSeniorLayout.setVisibility(View.VISIBLE);
            	activity.okText.setVisibility(View.GONE);
            	activity.closeText.setText("成功开启");
            }else if(j == 1){
            	UserInfoDao.showToast(activity, "请输入正确的手机号码!");
            }
            else
            {
            	UserInfoDao.showToast(activity, "输入邀请人手机号码有误！");
            }
		}catch(Exception exception)
		{
			exception.printStackTrace();
			 if(activity.progressDialog12 != null && activity.progressDialog12.isShowing())
				{
					activity.progressDialog12.dismiss();
				}
			 Toast.makeText(activity, "提交失败，请稍后再试", Toast.LENGTH_SHORT).show();
		}
	}
}
