// Stand-in for the QQ SDK's UI error, under the name the code imports (own code written from its
// callers).
package com.tencent.tauth;

public class d {
	public final int code;
	public final String message;

	public d(int code, String message) {
		this.code = code;
		this.message = message;
	}
}
