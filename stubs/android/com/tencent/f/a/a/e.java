// Stand-in: the event types of the analytics events in d.java; a() = the type's code.
package com.tencent.f.a.a;

public enum e {
	NETWORK_DETECTOR(1),
	SESSION_ENV(2);

	private final int code;

	e(int code) {
		this.code = code;
	}

	public int a() {
		return code;
	}
}
