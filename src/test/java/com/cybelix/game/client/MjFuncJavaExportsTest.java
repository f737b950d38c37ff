/*
 * Drives MjFuncJavaExports and WeiXinApi against a started GameActivityBase. It covers the board
 * and help web dialogs, the network check before them, shares and login sent to WeChat's package,
 * and a login result reaching the native side. Each test begins from a fresh activity after
 * WeiXinApi's kept instance is cleared. Work posted to the main looper runs only when a test calls
 * idle.
 */
package com.cybelix.game.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import com.cybelix.game.android.app.GameActivityBase;
import com.cybelix.game.client.payment.ShadowPaymentNativeExports;
import com.priritra.game.android.kawuxin.R;
import com.priritra.game.android.kawuxin.wxapi.WeiXinApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MjFuncJavaExportsTest {
	private GameActivityBase activity;
	
	@Before
	public void start() throws Exception {
		// WeiXinApi keeps its first instance for the process; each test starts as a new process.
		Field instance = WeiXinApi.class.getDeclaredField("mWeiXinApiInstance");
		// setAccessible lets the test write the field whatever its access. set takes null as the
		// object because the field is static.
		instance.setAccessible(true);
		instance.set(null, null);
		activity = Robolectric.buildActivity(GameActivityBase.class).setup().get();
	}
	
	private static void idle() {
		// Runs every main-looper task that is due now; delayed ones stay queued.
		shadowOf(Looper.getMainLooper()).idle();
	}
	
	private void installWeChat() {
		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		// Installing the package com.tencent.mm is what lets the share and login calls go ahead
		// instead of warning.
		shadowOf(activity.getPackageManager()).installPackage(weChat);
	}
	
	private Intent sentToWeChat() {
		// Checks that the next started activity is aimed at that package and returns the intent
		// for its extras. getNextStartedActivity also removes it from the queue, so each call sees
		// the next one.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.tencent.mm", intent.getPackage());
		return intent;
	}
	
	private static Dialog shownDialog(Class<?> type, int webViewId, String url) {
		// Idles first so posted work has run before the latest dialog is read. The checks cover
		// its class, that it shows without a title, and the URL its web view last loaded.
		idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(type, dialog.getClass());
		assertTrue(dialog.isShowing());
		assertTrue(dialog.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		WebView webView = (WebView) dialog.findViewById(webViewId);
		assertEquals(url, shadowOf(webView).getLastLoadedUrl());
		return dialog;
	}
	
	@Test
	public void webBoardShowsThePageHidesItsProgressOnceLoadedAndCloses() {
		MjFuncJavaExports.showWebviewBroad("https://example.com/board");
		Dialog dialog = shownDialog(MjWebDialog.class, R.id.board_webview, "https://example.com/board");
		
		View progress = dialog.findViewById(R.id.my_progress);
		// The progress view starts visible. Calling onPageFinished on the installed client by hand
		// is what hides it, since the shadow web view loads nothing.
		assertEquals(View.VISIBLE, progress.getVisibility());
		WebView webView = (WebView) dialog.findViewById(R.id.board_webview);
		shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://example.com/board");
		assertEquals(View.GONE, progress.getVisibility());
		
		// The close control dismisses the dialog.
		dialog.findViewById(R.id.board_close).performClick();
		assertFalse(dialog.isShowing());
	}
	
	@Test
	public void helpShowsThePageAndGoesBack() {
		MjFuncJavaExports.showWebviewHelp("https://example.com/help");
		Dialog dialog = shownDialog(MjHelpDialog.class, R.id.help_webview, "https://example.com/help");
		
		// MjHelpDialog passes View.NO_ID for progress, so only the back control is checked.
		dialog.findViewById(R.id.help_back).performClick();
		assertFalse(dialog.isShowing());
	}
	
	@Test
	public void webDialogsNeedANetwork() {
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the connectivity check fail for both calls.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		
		MjFuncJavaExports.showWebviewBroad("https://example.com/board");
		MjFuncJavaExports.showWebviewHelp("https://example.com/help");
		idle();
		
		// Each call shows the same toast and no dialog is created, so the test expects two toasts
		// and no latest dialog.
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals("抱歉，当前无网络连接", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
	}
	
	@Test
	public void tableInfoIsSharedAsAWebpageDescribedByTheRules() {
		installWeChat();
		
		// Room 123 and 8 rounds appear in the description. The other numbers choose the rule
		// wording, as the three cases show, and in the second case the last argument 3 appears as
		// 3 in the text.
		MjFuncJavaExports.shareTableInfoToWX(123, 8, 2, 1, 5, 0, "https://example.com/t/123");
		Intent intent = sentToWeChat();
		assertEquals("https://example.com/t/123", intent.getStringExtra("webpageUrl"));
		assertEquals("房号:123, 局数:8局 ,卡五星,宜城玩法 下注：跑 摸  ,速度来啊【乐天卡五星】",
				intent.getStringExtra("description"));
		
		MjFuncJavaExports.shareTableInfoToWX(7, 4, 1, 1, 5, 3, "https://example.com/t/7");
		assertEquals("房号:7, 局数:4局 ,卡五星,襄阳玩法 见四归 漂3,速度来啊【乐天卡五星】",
				sentToWeChat().getStringExtra("description"));
		
		MjFuncJavaExports.shareTableInfoToWX(7, 4, 3, 0, 0, 0, "https://example.com/t/7");
		assertEquals("房号:7, 局数:4局 ,卡五星,宜城玩法 非见四归 ,速度来啊【乐天卡五星】",
				sentToWeChat().getStringExtra("description"));
		
		// An instance that no provider set up registers itself, so WeChat takes its requests.
		new WeiXinApi(activity).shareTableInfoToWX(9, 8, 1, 0, 0, 0, "https://example.com/t/9");
		assertEquals("https://example.com/t/9", sentToWeChat().getStringExtra("webpageUrl"));
	}
	
	@Test
	public void resultImageIsSentToWeChat() throws Exception {
		installWeChat();
		// A 7 by 5 PNG is written to the cache directory and its path is handed over.
		File file = new File(activity.getCacheDir(), "quanju.png");
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		
		MjFuncJavaExports.shareTableQuanjuResultToWX(file.getPath());
		byte[] image = sentToWeChat().getByteArrayExtra("imageData");
		Bitmap sent = BitmapFactory.decodeByteArray(image, 0, image.length);
		// The image extra decodes back to 7 by 5 pixels, so the picture reaches WeChat at its own
		// size.
		assertArrayEquals(new int[] { 7, 5 }, new int[] { sent.getWidth(), sent.getHeight() });
	}
	
	@Test
	public void loginAsksWeChatForTheUserInfoAndWarnsWithoutIt() {
		MjFuncJavaExports.onWXLogin();
		// Without the package installed, login shows a warning toast and starts nothing.
		assertEquals("未安装微信或者\n您的微信版本太低", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
		
		installWeChat();
		MjFuncJavaExports.onWXLogin();
		Intent intent = sentToWeChat();
		// After installing, the request carries scope snsapi_userinfo and state login_state.
		assertEquals("snsapi_userinfo", intent.getStringExtra("scope"));
		assertEquals("login_state", intent.getStringExtra("state"));
	}
	
	@Test
	public void loginResultReachesTheGame() {
		// Calls WeiXinApi's login result directly. The assertions read what
		// ShadowPaymentNativeExports kept from the native call: provider 0, and the uid and nick
		// joined as "u42|nick", the userInfo form that onPaymentLoginFinishedSafe takes.
		WeiXinApi.getInstance(activity).onLoginFinish(true, "u42", "nick", "https://example.com/a.png");
		
		assertEquals(0, ShadowPaymentNativeExports.lastProvider);
		assertTrue(ShadowPaymentNativeExports.lastResult);
		assertEquals("u42|nick", ShadowPaymentNativeExports.lastUserInfo);
		assertEquals("https://example.com/a.png", ShadowPaymentNativeExports.lastAvatar);
	}
}
