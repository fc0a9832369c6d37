package com.vellavel.datecar.application;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.e.a.a.a.b.c;
import com.e.a.b.a.h;
import com.e.a.b.d.a_2;
import com.e.a.b.d_2;
import com.e.a.b.f_2;
import com.e.a.b.g_2;
import com.e.a.b.j;
import com.e.a.b.l;
import com.vellavel.datecar.R;

public class MyApplication  extends Application {
	private static MyApplication instance;
	private static String sessionToken;
	private static String sessionId;
	private boolean enabled = true;
	private String openChatJid;

	/* Image Loader */
	public static void initImageLoader(Context context) {
		d_2 options = new f_2().b(R.drawable.photo_miss)
				.c(R.drawable.photo_miss).a(true)
				.b(true).c(true).d(true)
				.a(Bitmap.Config.RGB_565).a();
		j config = new l(context)
				.a(3)
				.a(options)
				.a()
				.a(new c())
				.a(new a_2(context, 12000, 40000))
				.a(h.LIFO)
				.b();
		g_2.a().a(config);
	}

	public static synchronized MyApplication getInstance() {
		return instance;
	}

	public static void setSessionToken(String sessionToken) {
		MyApplication.sessionToken = sessionToken;
	}

	public static String getSessionToken() {
		return MyApplication.sessionToken;
	}

	public static String getSessionId() {
		return sessionId;
	}
	
	public String getOpenChatJid() {
		return openChatJid;
	}

	public void setOpenChatJid(String openChatJid) {
		this.openChatJid = openChatJid;
	}

	public void setSessionId(String sessionId) {
		MyApplication.sessionId = sessionId;
	}

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
		initImageLoader(getApplicationContext());
    }
}
