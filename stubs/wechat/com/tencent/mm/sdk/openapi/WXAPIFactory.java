/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk), which no registry serves and whose app can not
 * run here: only the members that WeiXinApi uses, written from its calls.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.sdk.modelmsg.BaseReq;

public final class WXAPIFactory {
	/** WeChat's package on the device. */
	public static final String WECHAT_PACKAGE = "com.tencent.mm";
	
	private WXAPIFactory() {
	}
	
	/**
	 * This stub ignores checkSignature and appId. The WeChat SDK uses checkSignature to verify
	 * WeChat's signing certificate before it talks to the app.
	 */
	public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
		return new IWXAPI() {
			private boolean registered;
			
			@Override
			public boolean registerApp(String id) {
				Log.d("WXAPI", "registerApp " + id);
				registered = true;
				return true;
			}
			
			@Override
			public boolean isWXAppInstalled() {
				try {
					context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
					return true;
				} catch (PackageManager.NameNotFoundException e) {
					return false;
				}
			}
			
			/** Starts WeChat with an Intent that carries the request's fields, once registered. */
			@Override
			public boolean sendReq(BaseReq req) {
				if (!registered || !isWXAppInstalled()) {
					return false;
				}
				Bundle fields = new Bundle();
				req.toBundle(fields);
				context.startActivity(new Intent().setPackage(WECHAT_PACKAGE).putExtras(fields)
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				return true;
			}
		};
	}
}
