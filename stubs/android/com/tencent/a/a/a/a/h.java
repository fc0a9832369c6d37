// Stand-in: obfuscated device-id helper; b(id) tells whether a device id is usable.
package com.tencent.a.a.a.a;

public class h {
	public static boolean b(String id) {
		return id != null && id.length() > 0;
	}
}
