/*
 * Loads a test set of providers into the settings and checks what PayOrderManager makes of it. It
 * covers the classes registered as kit and payment listeners, the SDKs that get started, the
 * payment providers offered for each carrier's SIM, the per-provider lookups, and the
 * security-verification SMS. Provider and UnsupportedProvider act as the SDK classes the settings
 * name, and INITS records every onSDKInit call.
 */
package com.cybelix.game.client.payment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.cybelix.game.android.app.GameActivityBase;
import com.priritra.game.android.kawuxin.wxapi.WeiXinApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSmsManager;

import java.io.ByteArrayInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayOrderManagerTest {
	/** A provider's SDK class, as the settings name it. */
	public static class Provider {
		/**
		 * Static and shared across tests, so setUp clears it before each run.
		 */
		static final List<Integer> INITS = new ArrayList<Integer>();
		
		public static void onSDKInit(int providerId, Activity activity) {
			INITS.add(providerId);
		}
		
		public static boolean isSupportedPay() {
			return true;
		}
	}
	
	public static class UnsupportedProvider extends Provider {
		/**
		 * Hides Provider.isSupportedPay with false while inheriting onSDKInit, so provider 6 is
		 * started but not offered for payment.
		 */
		public static boolean isSupportedPay() {
			return false;
		}
	}
	
	// 0 logs in, 1 exits; 2 is the Dpay provider that stands for 7; 3, 4 and 5 are bound to China
	// Mobile, Unicom and Telecom; 6 does not support paying here.
	private static final String SETTINGS = ("{'providerLogin': 0, 'providerExit': 1,"
			+ " 'providersPayment': [2, 3, 4, 5, 6], 'paymentNotifyAppId': 'app9', 'providers': {"
			+ " '0': {'name': 'PayOrder_Weixin', 'loginClass': 'W', 'initClass': 'W'},"
			+ " '1': {'name': 'PayOrder_Exit', 'initClass': 'P'},"
			+ " '2': {'name': 'PayOrder_Diandian', 'initClass': 'P'},"
			+ " '3': {'name': 'PayOrder_Mobile', 'paymentClass': 'P', 'initClass': 'P', 'onResumeClass': 'P',"
			+ "       'callbackServer': 'https://pay.example/cb', 'notifyServer': 'https://pay.example/notify',"
			+ "       'requestCode': 100, 'requestCodeAmount': 2},"
			+ " '4': {'name': 'PayOrder_Unicom', 'paymentClass': 'P', 'initClass': 'P'},"
			+ " '5': {'name': 'PayOrder_Telecom', 'paymentClass': 'P', 'initClass': 'P'},"
			+ " '6': {'name': 'PayOrder_Other', 'paymentClass': 'P', 'initClass': 'U'},"
			+ " '7': {'name': 'PayOrder_Dpay', 'paymentClass': 'P', 'initClass': 'P'}},"
			+ " 'providerTypes': {'DpayProviders': [7], 'MobelProviders': [3],"
			+ " 'UniconProviders': [4], 'TelcomProviders': [5]}}")
			.replace("'W'", "'" + WeiXinApi.class.getName() + "'")
			.replace("'P'", "'" + Provider.class.getName() + "'")
			.replace("'U'", "'" + UnsupportedProvider.class.getName() + "'");
	
	private GameActivityBase activity;
	
	@Before
	public void setUp() throws Exception {
		activity = Robolectric.buildActivity(GameActivityBase.class).setup().get();
		// The activity's own onCreate has already loaded the shipped settings and run
		// configPaymentSetup. Loading SETTINGS replaces both settings objects, and the carrier
		// lists are cleared before configPaymentSetup runs again, so the test sees only these
		// settings.
		GameActivityBase.loadSettings(new ByteArrayInputStream(SETTINGS.getBytes("UTF-8")));
		PayOrderManager.mChinaMobelProviders = null;
		PayOrderManager.mChinaUniconProviders = null;
		PayOrderManager.mChinaTelcomProviders = null;
		Provider.INITS.clear();
		PayOrderManager.configPaymentSetup();
	}
	
	@Test
	public void setupRegistersTheConfiguredProvidersAndStartsTheirSDKs() {
		assertSame(WeiXinApi.class, PaymentJavaExports.KIT_LISTENERS.get(0));
		assertSame(Provider.class, PaymentJavaExports.KIT_LISTENERS.get(1));
		List<Integer> payment = new ArrayList<Integer>();
		for (int i = 0; i < PaymentJavaExports.PAYMENT_LISTENERS.size(); i++) {
			payment.add(PaymentJavaExports.PAYMENT_LISTENERS.keyAt(i));
		}
		// SparseArray gives its keys in sorted order. 2 is absent, while 7, the Dpay provider
		// listed only under DpayProviders, is present.
		assertEquals(Arrays.asList(3, 4, 5, 6, 7), payment);
		
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// 0 is missing because its initClass is WeiXinApi, not Provider. 7 is missing although its
		// initClass is Provider. 6 appears through UnsupportedProvider's inherited onSDKInit.
		assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6), Provider.INITS);
	}
	
	@Test
	public void carrierBoundProvidersNeedTheirCarriersSim() {
		TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		// 46000 is in AppUtils' first carrier list, whose settings type MobelProviders holds 3. 2
		// comes first each time, and 6 never appears because its isSupportedPay is false.
		shadowOf(telephony).setSimOperator("46000");
		assertArrayEquals(new int[] { 2, 3 }, PayOrderManager.getPaymentSupportedProviders());
		// 46001 and 46011 belong to the second and third carrier lists, giving 4 and 5 in turn.
		shadowOf(telephony).setSimOperator("46001");
		assertArrayEquals(new int[] { 2, 4 }, PayOrderManager.getPaymentSupportedProviders());
		shadowOf(telephony).setSimOperator("46011");
		assertArrayEquals(new int[] { 2, 5 }, PayOrderManager.getPaymentSupportedProviders());
	}
	
	@Test
	public void providerLookUpsGiveTheConfiguredValues() {
		assertEquals("https://pay.example/cb", PayOrderManager.getCallbackServer(3));
		assertEquals("https://pay.example/notify", PayOrderManager.getNotifyServer(3));
		// Provider 2 has no callbackServer, so the lookup gives null rather than an empty string.
		assertNull(PayOrderManager.getCallbackServer(2));
		assertEquals(Provider.class.getName(), PayOrderManager.getOnResumeClassName(3));
		assertNull(PayOrderManager.getOnPauseClassName(3));
		assertEquals(100, PayOrderManager.getRequestCode(3));
		assertEquals(2, PayOrderManager.getRequstCodeAmount(3));
		// requestCode 100 with requestCodeAmount 2 gives codes 100 and 101.
		assertEquals(Arrays.asList(100, 101), PayOrderManager.getRequestCodeList(3));
	}
	
	@Test
	public void pendingOkSendsTheVerificationSmsAndAnyOtherStatusClearsIt() {
		ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
		// The SMS goes to the order id's last part, after the final colon, and its first part,
		// sn123, goes into the text.
		BuyInfo order = new BuyInfo("sn123:item:10690000", 42);
		
		PayOrderManager.pendingSecurityVerify(3, order);
		// A PendingOK for provider 4 does not match the order pending for provider 3, so no SMS is
		// sent.
		PayOrderManager.paymentSecurityVerify(4, PayOrderManager.PayOrder_Result_PendingOK);
		assertNull(sms.getLastSentTextMessageParams());
		PayOrderManager.paymentSecurityVerify(3, PayOrderManager.PayOrder_Result_PendingOK);
		ShadowSmsManager.TextSmsParams sent = sms.getLastSentTextMessageParams();
		assertEquals("10690000", sent.getDestinationAddress());
		// The text joins "P.S", the settings' paymentNotifyAppId app9, the player id 42 and the
		// order's first part with "#".
		assertEquals("P.S#app9#42#sn123:本条为卡五星安全支付验证短信，不会产生任何额外费用。",
				sent.getText());
		
		// Cleared so the null check below reflects only the second round.
		sms.clearLastSentTextMessageParams();
		PayOrderManager.pendingSecurityVerify(3, order);
		// A Failed status for the same provider drops the pending order, so the PendingOK after it
		// sends nothing.
		PayOrderManager.paymentSecurityVerify(3, PayOrderManager.PayOrder_Result_Failed);
		PayOrderManager.paymentSecurityVerify(3, PayOrderManager.PayOrder_Result_PendingOK);
		assertNull(sms.getLastSentTextMessageParams());
	}
}
