/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk), which no registry serves and whose app can not
 * run here: only the members that WeiXinApi uses, written from its calls.
 */
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;

/** An image, sent as PNG data. */
public class WXImageObject implements WXMediaMessage.IMediaObject {
	public byte[] imageData;
	
	public WXImageObject(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		imageData = out.toByteArray();
	}
	
	@Override
	public void toBundle(Bundle bundle) {
		bundle.putByteArray("imageData", imageData);
	}
}
