// Stand-in for the WeChat SDK's WXMediaMessage (own code written from its callers).
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
	public interface IMediaObject {
	}

	public IMediaObject mediaObject;
	public String description;
}
