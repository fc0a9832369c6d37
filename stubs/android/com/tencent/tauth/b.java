// Stand-in for the QQ SDK's UI listener, under the name the code imports (own code written from its
// callers): a(Object) on completion, a(d) on an error, a() on cancel.
package com.tencent.tauth;

public interface b {
	void a(Object response);

	void a(d error);

	void a();
}
