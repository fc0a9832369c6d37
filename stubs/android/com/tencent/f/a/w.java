// Stand-in: obfuscated analytics SDK event config (b = app version, c = app key, d = channel, e = important); empty here.
package com.tencent.f.a;

public class w {
	public String b() {
		return null;
	}

	public String c() {
		return null;
	}

	public String d() {
		return null;
	}

	public boolean e() {
		return false;
	}
}
