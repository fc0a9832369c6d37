/*
 * Base screen for the app's activities. On create it sets a shared top layout, takes the
 * ResponseParser singleton, registers two broadcast receivers for the login and login-cancel
 * actions and binds to MessageService. On destroy it undoes the binding and both registrations. On
 * resume and pause it relays onStart and onStop to every callback in a static list that all
 * instances share. Three helpers post the current account and login token to different user
 * endpoints, and showReLoginDialog raises a modal dialog whose two buttons get their own
 * listeners.
 */
package com.vellavel.datecar.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.vellavel.datecar.car.ResponseParser;
import com.vellavel.datecar.service.MessageService;
import com.vellavel.datecar.util.CommonUtil;
import com.vellavel.datecar.util.PreferenceUtil;

import java.util.ArrayList;

public class BaseActivity extends FragmentActivity implements android.view.View.OnClickListener {
	
		/**
		 * Receiver for the login-cancel action; it is created and registered in onCreate and
		 * unregistered in onDestroy.
		 */
		DismissReceiver cancelReceiver;

		/**
		 * Static, so one list serves every activity instance: each entry gets onStart on any
		 * resume and onStop on any pause, and this class never removes entries.
		 */
		public static ArrayList<ActivityCallback> lifecycleListeners = new ArrayList<ActivityCallback>();

		/**
		 * Set from ResponseParser.getInstance() in onCreate, so it is null before super.onCreate
		 * has run.
		 */
		ResponseParser apiClient;

	    ProgressDialog progressDialog;
		
		public MessageService messageService;
		
		AlertDialog reLoginDialog;
		
		RefreshReceiver loginReceiver;
		
		 /**
		  * The same instance is passed to bindService and unbindService, which the unbind needs in
		  * order to match the binding.
		  */
		 ServiceConnection serviceConnection = new ServiceBindingConnection(this);
		
		 private void unbindMessageService() {
		        // unbindService throws IllegalArgumentException when this connection is not bound,
		        // so that case only logs a warning instead of failing inside onDestroy.
		        try
		        {
		            unbindService(serviceConnection);
		            return;
		        }
		        catch (IllegalArgumentException _ex)
		        {
		            com.nostra13.universalimageloader.utils.L.w("Service wasn't bound!");
		            return;
		        }
		    }

		 private void bindMessageService() {
		        // Flag 1 is Context.BIND_AUTO_CREATE, which creates the service if it is not
		        // already running.
		        bindService(new Intent(this, com.vellavel.datecar.service.MessageService.class), serviceConnection, 1);
		    }

		 /**
		  * Posts the account and login token to the index endpoint; CurrentUserResponseHandler
		  * receives the reply.
		  */
		 void addContactsObserver()
		    {
		        String account;
		        com.loopj.android.http.AsyncHttpClient asynchttpclient;
		        com.loopj.android.http.RequestParams requestparams;
		        // A new client is built on every call, so no client state is shared between
		        // requests.
		        asynchttpclient = new com.loopj.android.http.AsyncHttpClient();
		        requestparams = new com.loopj.android.http.RequestParams();
		        account = PreferenceUtil.getString(this, "account", "");
		        // An empty saved account falls back to temp_account; if both are empty, the empty
		        // string is sent.
		        if("".equals(account))
		        {
		            account = PreferenceUtil.getString(this, "temp_account", "");
		        }
		        requestparams.put("mobile", account);
		        // The same account value goes out as both mobile and auth_id.
		        requestparams.put("auth_id",account);
		        requestparams.put("sid", CommonUtil.getLoginToken(this));
		        asynchttpclient.post("https://www.service-host.example/aboutcar/app/tuser/index?", requestparams, new CurrentUserResponseHandler(this));
		    }

		   /**
		    * Sends the same three parameters as addContactsObserver, but to the user-icon list
		    * endpoint, with UserInfoResponseHandler taking the reply.
		    */
		   void refreshMessageNumber()
		    {
		        String account;
		        com.loopj.android.http.AsyncHttpClient asynchttpclient;
		        com.loopj.android.http.RequestParams requestparams;
		        asynchttpclient = new com.loopj.android.http.AsyncHttpClient();
		        requestparams = new com.loopj.android.http.RequestParams();
		        account = PreferenceUtil.getString(this, "account", "");
		        if("".equals(account))
		        {
		            account = PreferenceUtil.getString(this, "temp_account", "");
		        }
		        requestparams.put("mobile", account);
		        requestparams.put("auth_id",account);
		        requestparams.put("sid", CommonUtil.getLoginToken(this));
		        asynchttpclient.post("https://www.service-host.example/aboutcar/app/tuser/getUserIconsList?", requestparams, new UserInfoResponseHandler(this));
		    }

		    /**
		     * Sends the same three parameters again, this time to the car-icon list endpoint, with
		     * RefreshPhotoResponseHandler taking the reply.
		     */
		    void updateSubscribeMessageNumber()
		    {
		        String account;
		        com.loopj.android.http.AsyncHttpClient asynchttpclient;
		        com.loopj.android.http.RequestParams requestparams;
		        asynchttpclient = new com.loopj.android.http.AsyncHttpClient();
		        requestparams = new com.loopj.android.http.RequestParams();
		        account = PreferenceUtil.getString(this, "account", "");
		        if("".equals(account))
		        {
		            account = PreferenceUtil.getString(this, "temp_account", "");
		        }
		        requestparams.put("mobile", account);
		        requestparams.put("auth_id",account);
		        requestparams.put("sid", CommonUtil.getLoginToken(this));
		        asynchttpclient.post("https://www.service-host.example/aboutcar/app/tuser/getCarIconsList?", requestparams, new RefreshPhotoResponseHandler(this));
		    }
		
		public void showReLoginDialog()
	    {
	        // Each call builds a new dialog and overwrites reLoginDialog.
	        reLoginDialog = (new android.app.AlertDialog.Builder(this)).create();
	        // The dialog is not cancelable, so back presses and outside taps leave it open and
	        // only the two button listeners can act on it.
	        reLoginDialog.setCancelable(false);
	        reLoginDialog.show();
	        Window window = reLoginDialog.getWindow();
	        // The content view is set after show(), because an AlertDialog installs its own layout
	        // when first shown and would replace an earlier one.
	        window.setContentView(com.vellavel.datecar.R.layout.re_login);
	        ((TextView)window.findViewById(com.vellavel.datecar.R.id.btn_ok)).setOnClickListener(new LogoutDialogClickListener(this));
	        ((TextView)window.findViewById(com.vellavel.datecar.R.id.re_login)).setOnClickListener(new LoginCancelClickListener(this));
	    }
		
		/**
		 * Has the View-argument signature that layout onClick attributes use; it only finishes the
		 * activity.
		 */
		public void onBack(View view) {
			finish();
		}

		public void onClick(View view) {
			// Only close_image finishes the activity; any other id is ignored.
			switch (view.getId()) {
			case com.vellavel.datecar.R.id.close_image:
				finish();
				break;
			default:
				break;
			}
		}

		protected void onCreate(Bundle bundle) {
			super.onCreate(bundle);
			// A subclass that calls super.onCreate gets this layout first, and its own later
			// setContentView replaces it.
			setContentView(com.vellavel.datecar.R.layout.public_top);
			com.g.a.a_2.c(this);
            apiClient = ResponseParser.getInstance();
            loginReceiver = new RefreshReceiver(this);
            IntentFilter intentfilter = new IntentFilter();
	        intentfilter.addAction("com.vellavel.login"); 	        
	        // Each registerReceiver here is paired with an unregisterReceiver in onDestroy;
	        // unregistering a receiver that was never registered throws IllegalArgumentException.
	        registerReceiver(loginReceiver, intentfilter);
	        cancelReceiver = new DismissReceiver(this);
	        IntentFilter intentfilter1 = new IntentFilter();
	        intentfilter1.addAction("com.vellavel.login.cancel");
	        registerReceiver(cancelReceiver, intentfilter1);
            bindMessageService();
		}

		protected void onDestroy() {
			super.onDestroy();
			unbindMessageService();
			unregisterReceiver(loginReceiver);
			unregisterReceiver(cancelReceiver);
		}

		protected void onPause() {
			super.onPause();
			com.g.a.a_2.a(this);
			// Every pause notifies all shared callbacks, including ones added while another
			// activity was in front.
			if (lifecycleListeners.size() > 0) {
				for (ActivityCallback callback : lifecycleListeners) {
					callback.onStop();
				}
			}
		}

		protected void onResume() {
			super.onResume();
			com.g.a.a_2.b(this);
			// Every resume calls onStart on each shared callback, in list order.
			if (lifecycleListeners.size() > 0) {
				for (ActivityCallback callback : lifecycleListeners) {
					callback.onStart();
				}
			}
		}

		protected void onStop() {
			super.onStop();
		}
	}
