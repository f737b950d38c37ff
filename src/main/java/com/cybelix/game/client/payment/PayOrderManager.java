/*
 * Builds the registry of login, exit and payment provider classes from CommonSettings and
 * PaymentSetting, loading each named class by reflection and handing it to PaymentJavaExports.
 * configPaymentSetup clears the listeners, registers the kit and payment classes, fills
 * PAYORDER_CONFIGS with each payment provider's callback and notify addresses, then schedules each
 * provider's static onSDKInit on the UI thread. getPaymentSupportedProviders filters the
 * configured payment list by carrier group and by each init class's static isSupportedPay.
 * pendingSecurityVerify and paymentSecurityVerify share the single pendingVerify slot: the first
 * records an SMS for an order, the second sends it when the same provider reports PendingOK.
 */
package com.cybelix.game.client.payment;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.cybelix.game.android.app.AppConfig;
import com.cybelix.game.android.app.AppUtils;
import com.cybelix.game.android.app.CommonSettings;
import com.cybelix.game.android.app.GameActivityBase;
import com.cybelix.game.android.app.PaymentSetting;
import com.cybelix.game.android.utils.Log;
import com.cybelix.game.android.utils.UIThread;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public final class PayOrderManager
{
	// PayOrder Id splitters.
	public static final Pattern PRODUCT_ID_SPLITTER = Pattern.compile("\\|");
	public static final Pattern ORDER_ID_SPLITTER = Pattern.compile(":");
		
	// PayOrder Result flags and values.
	public static final int PayOrder_Result_FlagMask = 0xff000000;
	public static final int PayOrder_Result_StatusMask = 0x00ffffff;
    public static final int PayOrder_Result_OK = 0;
    public static final int PayOrder_Result_Failed = 1;
    public static final int PayOrder_Result_Cancelled = 2;
    public static final int PayOrder_Result_Unspecified = 3;
    /**
     * Pending is 0x00ffffff + 1 = 0x01000000, the lowest flag bit, so adding it to a status sets
     * the flag without changing the status bits.
     */
    public static final int PayOrder_Result_Pending = PayOrder_Result_StatusMask + 1;
    /**
     * 0 + 0x01000000 = 0x01000000; masking with StatusMask gives OK (0) and masking with FlagMask
     * gives Pending.
     */
    public static final int PayOrder_Result_PendingOK = PayOrder_Result_OK + PayOrder_Result_Pending;
	
	// PayOrder Config.
	static final class PayOrderConfig
	{
		public final String callbackAddress;
		public final String notifyAddress;
		
		PayOrderConfig(String callbackAddr, String notifyAddr)
		{
			callbackAddress = callbackAddr;
			notifyAddress = notifyAddr;
		}
	}
	/**
	 * Filled as configPaymentSetup registers each payment provider, so both getters return null
	 * for a provider that was never registered.
	 */
	static final SparseArray<PayOrderConfig> PAYORDER_CONFIGS = new SparseArray<PayOrderConfig>();
	
	public static final String getCallbackServer(int providerId)
	{
		PayOrderConfig paycfg = PAYORDER_CONFIGS.get(providerId);
		if(paycfg != null) {
			return paycfg.callbackAddress;
		}
		return null;
	}
	
	public static final String getNotifyServer(int providerId)
	{
		PayOrderConfig paycfg = PAYORDER_CONFIGS.get(providerId);
		if(paycfg != null) {
			return paycfg.notifyAddress;
		}
		return null;
	}
	
	private static final String getLoginClassName(int providerId)
	{
	    return PaymentSetting.getSharedInstance().getLoginClassName(providerId);
	}
	
	private static final String getPaymentClassName(int providerId)
	{
	    return PaymentSetting.getSharedInstance().getPaymentClassName(providerId);
	}
	
	public static final String getOnResumeClassName(int providerId)
	{
	    return PaymentSetting.getSharedInstance().getOnResumeClassName(providerId);
	}
	
	public static final String getOnDestroyClassName(int providerId)
	{
	    return PaymentSetting.getSharedInstance().getOnDestroyClassName(providerId);
	}
	
	public static final String getOnPauseClassName(int providerId)
	{
	    return PaymentSetting.getSharedInstance().getOnPauseClassName(providerId);
	}
	
	public static final String getExtendStrClassName(int providerId)
	{
	    return PaymentSetting.getSharedInstance().getExtendStrClassName(providerId);
	}
	
	public static final String getOnActivityResultClassName(int providerId)
	{
	    return PaymentSetting.getSharedInstance().getOnActivityResultClassName(providerId);
	}
	
	public static final int getRequestCode(int providerId)
	{
	    return PaymentSetting.getSharedInstance().getRequestCode(providerId);
	}
	
	public static final int getRequstCodeAmount(int providerId)
	{
	    return PaymentSetting.getSharedInstance().getRequestCodeAmount(providerId);
    }
	
	public static final List getRequestCodeList(int providerId)
	{
        return PaymentSetting.getSharedInstance().getRequestCodeList(providerId);
    }
	
	/**
	 * The private getters below fill each list only while it is null, so after the first use it
	 * keeps the provider ids read at that time.
	 */
	public static ArrayList<Integer> mChinaMobelProviders;
	public static ArrayList<Integer> mChinaUniconProviders;
	public static ArrayList<Integer> mChinaTelcomProviders;
	
	public static void configPaymentSetup()
	{
		PaymentJavaExports.clearListeners();
		
		int loginProviderID = CommonSettings.getSharedInstance().getProviderLogin();
		String loginClassName  = getLoginClassName(loginProviderID);
		
		int exitProviderID = CommonSettings.getSharedInstance().getProviderExit();
		String exitClassName = PaymentSetting.getSharedInstance().getInitClassName(exitProviderID);
		
		// One try covers both lookups, so if the login class fails to load, the exit class is not
		// registered either.
		try
		{
			Class<?> kitClass = null;
			if(!TextUtils.isEmpty(loginClassName))
			{
			    kitClass = Class.forName(loginClassName);
			    PaymentJavaExports.addKitListener(loginProviderID, kitClass);
			}
			if(!TextUtils.isEmpty(exitClassName))
			{
			    kitClass = Class.forName(exitClassName);
			    PaymentJavaExports.addKitListener(exitProviderID, kitClass);	
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		// 添加配置支付的SDK接口列表
	    int[] providers  = CommonSettings.getSharedInstance().getProvidersPayment();
		if(providers != null)
		{
			Log.d("configPaymentSetup payment Providers:",providers.toString());
			Class<?> PaymentClass = null;
			{
				String clsName = null;
				// A single try covers expansion and registration, so the first class that fails to
				// load stops registration of every later provider; initPaymentSDK still runs
				// afterwards.
				try
				{
					ArrayList<Integer> paymentProviders = new ArrayList<Integer>();
					for (int provider : providers)
					{
	                    // 把点点通按照配置的列表添加好支付列表
	                    if (provider == PaymentSetting.getSharedInstance().getProviderByName("PayOrder_Diandian"))
	                    {
	                        int[] dpayProviders = PaymentSetting.getSharedInstance().getProvidersByType("DpayProviders");
	                        for (int dpayProvider : dpayProviders)
	                        {
                                paymentProviders.add(dpayProvider);
                            }
	                    } else if(PaymentSetting.getSharedInstance().isValidProvider(provider))
	                    {
                            paymentProviders.add(provider);
                        }
					}
					
					for (Integer provider : paymentProviders)
					{
						clsName   = getPaymentClassName(provider);
		                PaymentClass = Class.forName(clsName);
						Log.d(String.format(Locale.CHINA, "configPaymentSetup provider:%d, className:%s", provider, clsName));
					    PaymentJavaExports.addPaymentListener(provider, PaymentClass);
					    // The config is stored only after the listener is added, so a provider
					    // whose class failed to load has no callback or notify address.
					    PAYORDER_CONFIGS.put(provider, new PayOrderConfig(
					    		PaymentSetting.getSharedInstance().getCallbackServer(provider),
					    		PaymentSetting.getSharedInstance().getNotifyServer(provider)));
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		// Runs even when providers is null or registration threw above.
		initPaymentSDK();
	}
	
	/**
	 * 支付SDK初始化
	 */
	private static void initPaymentSDK()
	{
		// Uses getAllProviders, not the payment list, read at call time and captured by the
		// delayed runnable.
		final int []providers =  CommonSettings.getSharedInstance().getAllProviders();
		UIThread.runDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				Class<?> clazz = null;
				Method method = null;
				int providerid = 0;
				String clsName = null;
				// Each provider has its own try, so one failing init class does not stop the
				// others from being initialised.
				for(int i=0;i<providers.length;i++)
				{
					try
					{
					    providerid = providers[i];
					    clsName = PaymentSetting.getSharedInstance().getInitClassName(providerid);
					    clazz = Class.forName(clsName);
						// The lookup needs a public onSDKInit(int, Activity); invoking with a null
						// receiver works only for a static method.
						method = clazz.getMethod("onSDKInit", int.class, Activity.class);
						method.invoke(null, providerid, GameActivityBase.getInstance());
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		},100);
	}
	
	private static ArrayList<Integer> getChinaMobelProviders()
	{
		if(mChinaMobelProviders == null)
		{
			mChinaMobelProviders = new ArrayList<Integer>();
			PaymentSetting paySetting = PaymentSetting.getSharedInstance();
			int[] providers = paySetting.getProvidersByType("MobelProviders");
			for(int provider : providers)
			{
				mChinaMobelProviders.add(provider);
			}
		}
		return mChinaMobelProviders;
	}
	
	private static ArrayList<Integer> getChinaUniconProviders()
	{
		if(mChinaUniconProviders == null)
		{
			mChinaUniconProviders = new ArrayList<Integer>();
			PaymentSetting paySetting = PaymentSetting.getSharedInstance();
			int[] providers = paySetting.getProvidersByType("UniconProviders");
			for(int provider : providers)
			{
			    mChinaUniconProviders.add(provider);
			}
		}
		return mChinaUniconProviders;
	}
	
	private static ArrayList<Integer> getChinaTelcomProviders()
	{
		if(mChinaTelcomProviders == null)
		{
			mChinaTelcomProviders = new ArrayList<Integer>();
			PaymentSetting paySetting = PaymentSetting.getSharedInstance();
			int[] providers = paySetting.getProvidersByType("TelcomProviders");
			for(int provider : providers)
			{
				mChinaTelcomProviders.add(provider);
			}
		}
		return mChinaTelcomProviders;
	}
	
	public static final int [] getPaymentSupportedProviders()
	{
        ArrayList<Integer> supportProviders = new ArrayList<Integer>();
        int [] paymentProviders = CommonSettings.getSharedInstance().getProvidersPayment();
        // The try encloses the whole loop, so an exception stops checking later providers while
        // keeping those already added.
        try
        {
            for (int provider : paymentProviders)
            {
                // A provider listed in any carrier group is kept only if the device matches a
                // group that lists it; one outside every group needs only isValidProvider. A
                // provider in both the Mobel and Unicon lists is kept if either isChinaMobile or
                // isChinaUnicon holds.
                if(getChinaMobelProviders().contains(provider)
                        || getChinaUniconProviders().contains(provider)
                        || getChinaTelcomProviders().contains(provider))
                {
	                if(AppUtils.isChinaMobile() && getChinaMobelProviders().contains(provider))
	                {
	                    supportProviders.add(provider);
	                }
	                else if(AppUtils.isChinaUnicon() && getChinaUniconProviders().contains(provider))
	                {
	                    supportProviders.add(provider);
	                }
	                else if(AppUtils.isChinaTelcom() && getChinaTelcomProviders().contains(provider))
	                {
	                    supportProviders.add(provider);
	                }
                } 
                else if(PaymentSetting.getSharedInstance().isValidProvider(provider))
				{
                    supportProviders.add(provider);
	            }
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        
        // iterate over a copy, since unsupported providers are removed from the list
        for (Integer provider : new ArrayList<Integer>(supportProviders))
        {
            try
            {
                String clsName = PaymentSetting.getSharedInstance().getInitClassName(provider);
                Class<?> clazz = Class.forName(clsName);
                Method method = clazz.getMethod("isSupportedPay");
                if(method != null)
                {
                    // isSupportedPay must be static and return a boolean; a provider whose class
                    // or method can't be found stays in the list, because the exception is only
                    // printed.
                    boolean isSupport = (Boolean) method.invoke(null);
                    if(!isSupport)
                    {
                        // provider is an Integer, so remove(Object) removes by value rather than
                        // by index.
                        supportProviders.remove(provider);
                    }
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
        
        // Unboxes the survivors into an int array in their original order.
        int [] retList = new int [supportProviders.size()];
        for(int i = 0; i < supportProviders.size(); i++)
        {
            retList[i] = supportProviders.get(i);
        }
        return retList;
    }
	
	/**
	 * Holds one SMS waiting for its provider's result: the provider id, the message text and the
	 * destination number.
	 */
	private static class stVerifyContent
	{
		public int provider;
		public String msg;
		public String number;
	}
	
	/**
	 * detect if need to send SMS for verify the PayOrder is valid.
	 */
	static boolean USE_LAN_IP = false;
	/**
	 * There is only one slot, so a new pendingSecurityVerify replaces any verification still
	 * waiting.
	 */
	static stVerifyContent pendingVerify = null;
	public static void pendingSecurityVerify(int provider, BuyInfo buyInfo)
	{
		// An order id with no ':' gives a single part; then nothing is recorded and any earlier
		// pendingVerify is left as it is.
		final String[] stPays = buyInfo.getOrderId().split(":");
		if(stPays.length >= 2)
		{
			// The first part is the serial and the last is the number; middle parts are ignored,
			// so "ab:cd:123" gives sn "ab" and number "123".
			final String sn = stPays[0];
	    	final String number = stPays[stPays.length - 1];
	        pendingVerify = new stVerifyContent();
			pendingVerify.number = number;
			pendingVerify.provider = provider;
			// Builds P.S#appId#playerId#sn; app id "7", player 42 and sn "ab" give "P.S#7#42#ab"
			// before the suffix is appended.
			pendingVerify.msg = String.format("P.S#%s#%d#%s", 
								CommonSettings.getSharedInstance().getPaymentNotifyAppId(), 
								buyInfo.getPlayerId(), sn);
			
	        final Context context = AppConfig.getInstance().getAppContext();
	        // The suffix embeds the app name from AppUtils.getAppName.
	        final String addition = String.format(":本条为%s安全支付验证短信，不会产生任何额外费用。", AppUtils.getAppName(context));
	        pendingVerify.msg += addition;
		}
	}
	
	public static void paymentSecurityVerify(int provider, int status)
	{
		// A result from another provider leaves the pending message in place.
		if(pendingVerify != null && pendingVerify.provider == provider)
		{
			// Only an exact PendingOK sends the SMS; any other status from the same provider
			// discards the message unsent.
			if(status == PayOrder_Result_PendingOK)
        	{
        		final Context context = AppConfig.getInstance().getAppContext();
            	AppUtils.sendSMS(context, 1, pendingVerify.number, pendingVerify.msg);
        	}
			pendingVerify = null;
		}
	}
	
}
