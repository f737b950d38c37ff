/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk), which no registry serves and whose app can not
 * run here: only the members that WeiXinApi uses, written from its calls.
 */
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

public final class SendAuth {
	private SendAuth() {
	}
	
	/** A request to sign in with WeChat. */
	public static class Req extends BaseReq {
		public String scope;
		public String state;
		
		@Override
		public void toBundle(Bundle bundle) {
			super.toBundle(bundle);
			bundle.putString("scope", scope);
			bundle.putString("state", state);
		}
	}
}
