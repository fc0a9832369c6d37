/*
 * Handles licence plate list replies for the licence plate screen. requestType 0 replaces the list
 * and shows it, and requestType 2 appends a load-more page. Any code 0 reply then sends the
 * com.vellavel.datecar.info broadcast. Codes 1 and 2 show toasts, while parse errors and HTTP
 * failures show a load-failed toast.
 */
package com.vellavel.datecar.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.vellavel.datecar.entity.LicencePlates;
import com.vellavel.datecar.util.UserInfoDao;

import org.apache.http.Header;

class LicencePlatesResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {


	final LicencePlatesActivity activity;
	private final int requestType;

	LicencePlatesResponseHandler(LicencePlatesActivity activity, int requestType) { 
		this.activity = activity;
		this.requestType = requestType;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

			try {
				LicencePlates licencePlates = activity.apiClient.parseLicencePlates(activity, new String(responseBody));
				if (licencePlates != null) {
					if (licencePlates.getCode() == 0) {
						// The first load replaces the whole list before showing the leave messages.
						if (requestType == 0) { 
							activity.licencePlates = licencePlates.getList();
							activity.showLeaveMessages();
					} else if (requestType == 2) {
							if (licencePlates != null) {
								if(licencePlates.getList() != null &&  licencePlates.getList().size() > 0) {
									// A page is appended only while pageNumber equals currentPage.
									// pageNumber then moves ahead, so a second reply for the same
									// page is dropped unless currentPage is also advanced.
									if(activity.pageNumber == activity.currentPage){
										activity.pageNumber++;
										activity.licencePlateAdapter.addLicencePlates(licencePlates.getList());
										// A page shorter than 10 items is taken as the last one.
										// For example, 7 items hides the footer, while 10 items
										// leaves load-more visible.
										if (licencePlates.getList().size() < 10) {
											activity.footerProgressBar.setVisibility(View.GONE);
											activity.loadMoreText.setVisibility(View.GONE);
										}  
									}
								}else {
									activity.footerProgressBar.setVisibility(View.GONE);
									activity.loadMoreText.setVisibility(View.GONE);
									 
								}
							}
						}
						// The broadcast is sent for every code 0 reply, whatever the requestType.
						Intent lastLogin = new Intent();  
						lastLogin.setAction("com.vellavel.datecar.info");
						activity.sendBroadcast(lastLogin); 
					} else if (licencePlates.getCode() == 1) {
						Toast.makeText(activity, "数据加载失败！", Toast.LENGTH_LONG).show();
						
					} else if (licencePlates.getCode() == 2) {
						Toast.makeText(activity, "服务器没有新数据！", Toast.LENGTH_LONG).show();
						
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				UserInfoDao.showToast(activity,"数据加载失败!");	
			}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) { 
		Toast.makeText(activity, "数据加载失败!", Toast.LENGTH_SHORT).show();
	}
}
