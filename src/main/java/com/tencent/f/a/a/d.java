/*
 * Builds one event as a single JSON object. The constructor records the current time in seconds,
 * the session id, and the app key, channel and version from t and l, and a config value replaces
 * any of these when l.c accepts it. g() calls the private b(JSONObject), which writes the shared
 * keys and then passes the object to the subclass's a(JSONObject) for its own keys. The device id
 * j is static, so all instances share it.
 */
package com.tencent.f.a.a;

import android.content.Context;

import com.tencent.f.a.ai;
import com.tencent.f.a.b.l;
import com.tencent.f.a.b.r;
import com.tencent.f.a.t;
import com.tencent.f.a.w;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class d {
	protected static String j = null;//设备id
	protected Context l_2;//上下文
	protected long c;//时间戳
	protected int d;//启动id
	protected int f;//序号
	protected String b = null;//应用key
	protected com.tencent.f.a.b.c e_3 = null;//用户信息
	protected String g = null;//自定义用户Id
	protected String h_2 = null;//渠道
	protected String i = null;//app版本
	protected boolean k = false;//是否重要，否为不重要
	private w a = null;//config 对象

	d(Context context, int sessionId, w config) {
		this.l_2 = context;
		// Whole seconds, truncated: 12,345,678 ms becomes 12,345.
		this.c = System.currentTimeMillis() / 1000L;//获取时间戳
		this.d = sessionId;//获取启动id
		this.h_2 = t.b(this.l_2);
		this.i = l.i(this.l_2);
		this.b = t.a(this.l_2);
		if(config != null) {
			this.a = config;
			if(l.c(config.c())) {
				this.b = config.c();
			}

			if(l.c(config.d())) {
				this.h_2 = config.d();
			}

			if(l.c(config.b())) {
				this.i = config.b();
			}

			this.k = config.e();//判断是否重要
		}

		this.g = t.d(this.l_2);//获取自定义用户id
		this.e_3 = ai.a(this.l_2).b(this.l_2);
		// b() is the subclass override, and it runs here before the subclass constructor body. An
		// override must therefore not read the subclass's own fields.
		if(this.b() != e.NETWORK_DETECTOR) {
			this.f = l.p(this.l_2);//获取序列号
		} else {
			this.f = -e.NETWORK_DETECTOR.a();//获取序列号
		}

		// Because of short-circuiting, t.e is called and j reassigned only when h.b rejects the
		// current j. If l.c then rejects the new value, j becomes "0", and every later instance
		// sees that.
		if(!com.tencent.a.a.a.a.h.b(j) && !l.c(j = t.e(context))) {
			j = "0";
		}

	}

	/**
	 * A throw stops filling at that key, keeps the keys already put, and returns false. The result
	 * is true only when the subclass's a(json) returns true.
	 */
	private boolean b(JSONObject json) {
		boolean filled = false;

		try {
			r.a(json, "ky", this.b);
			json.put("et", this.b().a());//事件类型
			if(this.e_3 != null) {
				json.put("ui", this.e_3.a());//用户id
				r.a(json, "mc", this.e_3.b());
				int userType = this.e_3.d();
				json.put("ut", userType);
				if(userType == 0 && l.s(this.l_2) == 1) {
					json.put("ia", 1);
				}
			}

			r.a(json, "cui", this.g);//自定义用户id
			if(this.b() != e.SESSION_ENV) {
				r.a(json, "av", this.i);//app版本
				r.a(json, "ch", this.h_2);//渠道
			}

			if(this.k) {
				json.put("impt", 1);
			}

			r.a(json, "mid", j);//设备id
			json.put("idx", this.f);//序列号
			json.put("si", this.d);//启动id
			json.put("ts", this.c);//时间戳
			json.put("dts", l.a(this.l_2, false));
			// The subclass writes last, so a key it puts with the same name replaces the shared
			// one.
			filled = this.a(json);
		} catch (Throwable ignored) {
			;
		}

		return filled;
	}

	public abstract boolean a(JSONObject json) throws JSONException;

	public final long c() {
		return this.c;
	}

	public abstract e b();

	public final w d() {
		return this.a;
	}

	public final Context e() {
		return this.l_2;
	}

	public final boolean f() {
		return this.k;
	}

	/**
	 * The result of b is ignored, so a fill that failed part way still returns the partial JSON.
	 * The method returns "" only if creating or stringifying the object throws.
	 */
	public final String g() {
		String result = "";

		try {
			JSONObject object = new JSONObject();
			this.b(object);
			result = object.toString();
		} catch (Throwable ignored) {
			;
		}

		return result;
	}
}
