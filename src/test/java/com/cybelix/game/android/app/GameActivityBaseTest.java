/*
 * Starts GameActivityBase through Robolectric's full setup and checks what onCreate leaves behind:
 * the kept instance, the application context in AppConfig, and the settings loaded from the
 * shipped settings.json. It then checks that WeiXinApi logs nothing until the main looper has
 * moved past the delay.
 */
package com.cybelix.game.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GameActivityBaseTest {
	@Test
	public void startKeepsTheInstanceLoadsTheSettingsAndRegistersWithWeChat() {
		GameActivityBase activity = Robolectric.buildActivity(GameActivityBase.class).setup().get();
		
		assertSame(activity, GameActivityBase.getInstance());
		assertSame(activity.getApplicationContext(), AppConfig.getInstance().getAppContext());
		// The shipped settings name provider 0 for login.
		assertEquals(0, CommonSettings.getSharedInstance().getProviderLogin());
		// Robolectric's main looper does not run delayed tasks on its own, so no provider has
		// started yet.
		assertTrue(ShadowLog.getLogsForTag("WeiXinApi").isEmpty());
		
		// The providers' SDKs start 100 ms after the setup.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals("onSDKInit provider:0", ShadowLog.getLogsForTag("WeiXinApi").get(0).msg);
		assertEquals("registerApp YOUR_WEIXIN_APP_ID", ShadowLog.getLogsForTag("WXAPI").get(0).msg);
	}
}
