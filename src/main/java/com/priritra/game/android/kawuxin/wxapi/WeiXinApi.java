/*
 * Wraps the IWXAPI client: it registers the app, sends share and login requests, and forwards
 * login results to PaymentNativeExports. One instance is kept in a static field, and the context
 * it first received is kept in the static mActivity. shareTableInfoToWX turns table settings into
 * a text description for a webpage message. shareTableQuanjuResultToWX sends an image file.
 * onWeixinLogin sets mIsLogin, and setHasLoginResp clears it again.
 */
package com.priritra.game.android.kawuxin.wxapi;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import com.cybelix.game.client.payment.PaymentNativeExports;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WeiXinApi {
	private static String TAG = WeiXinApi.class.getSimpleName();
	
	protected static final int RETURN_OPENID_ACCESSTOKEN = 0;
	protected static final int RETURN_NICKNAME_UID = 0;
	private static Context mActivity = null;
	private IWXAPI mWeixinApi = null;
	private static WeiXinApi mWeiXinApiInstance = null;
	protected static final int THUMB_SIZE = 150;
	public static final String APP_ID = "YOUR_WEIXIN_APP_ID";
	public static final String APP_SECRET = "YOUR_WEIXIN_APP_SECRET";
	private static final String WEIXIN_SCOPE = "snsapi_userinfo";
	private static final String WEIXIN_STATE = "login_state";
	private boolean mIsLogin = false;
	private SendAuth.Req req;
	
	/**
	 * Overwrites the static mActivity. Registration happens here, so every request later goes
	 * through a registered client.
	 */
	public WeiXinApi(Context activity) {
		mActivity = activity;
		mWeixinApi = WXAPIFactory.createWXAPI(mActivity, APP_ID, false);
		register();
	}
	
	/**
	 * Once the instance exists, the context passed to later calls is ignored.
	 */
	public static WeiXinApi getInstance(Context activity) {
		if (mWeiXinApiInstance == null)
			mWeiXinApiInstance = new WeiXinApi(activity);
		return mWeiXinApiInstance;
	}

	private boolean register() {
		return mWeixinApi.registerApp(APP_ID);
	}

	/**
	 * Called by PayOrderManager, once the providers are set up, for the provider that the settings
	 * name WeiXinApi for: makes the instance, which registers the app.
	 */
	public static void onSDKInit(int providerId, Activity activity) {
		getInstance(activity);
		Log.d(TAG, "onSDKInit provider:" + providerId);
	}

	public void shareTableInfoToWX(int tableid,
			int jushu,
			int wanfa,
			int jiansigui,
			int xiazhu,
			int piao,
			String url
			) {
		// Any wanfa other than 1 gets the second label. Only wanfa 2 reads xiazhu; every other
		// value reads jiansigui instead.
		String wanfaStr ;
		if(wanfa == 1) {
			wanfaStr = "襄阳玩法";
		} else {
			wanfaStr = "宜城玩法";
		}
		
		String info = String.format(
				"房号:%d, 局数:%d局 ,卡五星,",
				tableid, jushu);
		
		String detailInfo  = "";
		
		// xiazhu is a bit set, with bits 0 to 3 checked by isHavePao, isHaveQia, isHaveMo and
		// isHaveBa. For example, xiazhu 5 sets bits 0 and 2, so the prefix is followed by the Pao
		// and Mo labels.
		if(wanfa == 2) {
			if(isHavePao(xiazhu) || isHaveQia(xiazhu) || isHaveMo(xiazhu) || isHaveBa(xiazhu)) {
				detailInfo += " 下注：";
			}
			
			if(isHavePao(xiazhu)) {
				detailInfo += "跑 ";
			}
			
			if(isHaveQia(xiazhu)) {
				detailInfo += "洽  ";
			}
			
			if(isHaveMo(xiazhu)) {
				detailInfo += "摸  ";
			}
			
			if(isHaveBa(xiazhu)) {
				detailInfo += "八 ";
			}
			
		} else {
			if(jiansigui != 0) {
				detailInfo += " 见四归 ";
			} else {
				detailInfo += " 非见四归 ";
			}
		}
		
		// A piao of 0 adds nothing, and 3 appends the label followed by "3".
		if(piao != 0) {
			detailInfo += String.format("漂%d", piao);
		}
		
		String descript = info + wanfaStr + detailInfo +
				",速度来啊【乐天卡五星】";
		   
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = "乐天卡五星";
		msg.description = descript;

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		// WXSceneSession sends the share to a chat rather than to the timeline.
		req.scene = SendMessageToWX.Req.WXSceneSession;
		mWeixinApi.sendReq(req);
	}
	
	public void shareTableQuanjuResultToWX(String imgPath) {
		// The file at imgPath is decoded in full and passed to WXImageObject.
		Bitmap bmp = BitmapFactory.decodeFile(imgPath);
		WXImageObject imageObject = new WXImageObject(bmp);
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imageObject;

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("img");
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneSession;
		mWeixinApi.sendReq(req);
	}
	
	public void onWeixinLogin() {

		// The toast is only a notice; the auth request is still built and sent below.
		if (!mWeixinApi.isWXAppInstalled()) {
			Toast.makeText(mActivity,
					"未安装微信或者" + "\n" + "您的微信版本太低", Toast.LENGTH_SHORT)
					.show();
		}
	
		
		// Stays true until setHasLoginResp is called, so getIsLogin reports a login that is still
		// waiting for its response.
		mIsLogin = true;
		req = new SendAuth.Req();
		req.openId = APP_ID;
		req.scope = WEIXIN_SCOPE;
		req.state = WEIXIN_STATE;
		req.transaction = buildTransaction("login");

		mWeixinApi.sendReq(req);
	}

	public boolean getIsLogin() {
		return mIsLogin;
	}


	public void setHasLoginResp() {
		mIsLogin = false;			
	}

	public void onLoginFinish(Boolean result, String uid, String nickName, String avatar) {
		// uid and nickName are joined with "|" into one string for the native callback; avatar is
		// passed separately.
		String uidAndNick = uid + "|" + nickName;
		Log.e("onLoginFinish", uidAndNick + avatar);
		PaymentNativeExports.onPaymentLoginFinishedSafe(0, result, uidAndNick, avatar);
	}

	/**
	 * Prefixes the current millisecond time with the type, for example "login" followed by the
	 * millis.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}
	
	boolean isHavePao(int xiazhu) {
		return (xiazhu & (1 << 0)) != 0;
	}
	
	boolean isHaveQia(int xiazhu) {
		return (xiazhu & (1 << 1)) != 0;
	}
	
	boolean isHaveMo(int xiazhu) {
		return (xiazhu & (1 << 2)) != 0;
	}
	
	boolean isHaveBa(int xiazhu) {
		return (xiazhu & (1 << 3)) != 0;
	}
}
