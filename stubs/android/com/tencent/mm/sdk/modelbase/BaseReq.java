// Stand-in for the WeChat SDK's BaseReq (own code written from its callers).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
	public String transaction;
}
