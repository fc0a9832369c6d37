// Stand-in for the WeChat SDK's WXTextObject (own code written from its callers).
package com.tencent.mm.sdk.modelmsg;

public class WXTextObject implements WXMediaMessage.IMediaObject {
	public String text;
}
