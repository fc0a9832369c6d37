// Stand-in: obfuscated analytics SDK user info (a = user id, b = mac address, d = user type).
package com.tencent.f.a.b;

public class c {
	public String a() {
		return null;
	}

	public String b() {
		return null;
	}

	public int d() {
		return 0;
	}
}
