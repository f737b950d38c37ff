/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk), which no registry serves and whose app can not
 * run here: only the members that WeiXinApi uses, written from its calls.
 */
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

public final class SendMessageToWX {
	private SendMessageToWX() {
	}
	
	/** A request to send a message to a WeChat chat. */
	public static class Req extends BaseReq {
		/** The scene of a chat with one contact or group. */
		public static final int WXSceneSession = 0;
		
		public WXMediaMessage message;
		public int scene;
		
		@Override
		public void toBundle(Bundle bundle) {
			super.toBundle(bundle);
			bundle.putInt("scene", scene);
			message.toBundle(bundle);
		}
	}
}
