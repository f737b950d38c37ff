/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk), which no registry serves and whose app can not
 * run here: only the members that WeiXinApi uses, written from its calls.
 */
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

/** The fields that every request to WeChat has. */
public abstract class BaseReq {
	public String transaction;
	public String openId;
	
	/** Writes the request's fields into the extras of the Intent that carries it to WeChat. */
	public void toBundle(Bundle bundle) {
		bundle.putString("transaction", transaction);
		bundle.putString("openId", openId);
	}
}
