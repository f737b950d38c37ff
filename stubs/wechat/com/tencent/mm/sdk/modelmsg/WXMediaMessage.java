/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk), which no registry serves and whose app can not
 * run here: only the members that WeiXinApi uses, written from its calls.
 */
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

/** A message's title, description and content. */
public class WXMediaMessage {
	/** A message's content: a web page, an image. */
	public interface IMediaObject {
		void toBundle(Bundle bundle);
	}
	
	public String title;
	public String description;
	public IMediaObject mediaObject;
	
	public WXMediaMessage() {
	}
	
	public WXMediaMessage(IMediaObject object) {
		mediaObject = object;
	}
	
	void toBundle(Bundle bundle) {
		bundle.putString("title", title);
		bundle.putString("description", description);
		mediaObject.toBundle(bundle);
	}
}
