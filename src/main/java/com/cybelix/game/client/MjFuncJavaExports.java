/*
 * Static entry points that open web dialogs and pass share and login requests to WeiXinApi, each
 * using the current GameActivityBase instance as its Context. The two dialog methods post their
 * work through UIThread.run and stop with a short toast when NetworkUtil reports no connection.
 * The share and login methods call WeiXinApi directly on the calling thread.
 */
package com.cybelix.game.client;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.mimeren.browser.util.NetworkUtil;
import com.priritra.game.android.kawuxin.wxapi.WeiXinApi;
import com.cybelix.game.android.app.GameActivityBase;
import com.cybelix.game.android.utils.UIThread;

public class MjFuncJavaExports {
	// show the url in a web dialog.
	public static void showWebviewBroad(final String url){
		// Passes a null layoutFile, which reaches MjWebDialog.setLayoutFile unchanged.
		showWebviewBroad(url, null);
	}
	
	public static void showWebviewBroad(final String url, final String layoutFile){
		UIThread.run(new Runnable(){
			@Override
			public void run() {
				// The activity instance is read inside the runnable, so it is the one current when
				// the runnable runs, not when showWebviewBroad was called.
				final Context context = GameActivityBase.getInstance();
				if (!NetworkUtil.isConnected(context)) {
					Toast.makeText(context, "抱歉，当前无网络连接", Toast.LENGTH_SHORT).show();
					return;
				}
				// getIdentifier looks the style up by name at run time and returns 0 when this
				// package has no style named MyDialogStyle; that 0 goes to the dialog constructor
				// as it is.
				int themeId = context.getResources().getIdentifier("MyDialogStyle", "style", context.getPackageName());
				MjWebDialog dialog = new MjWebDialog(context, themeId);
				dialog.setRequestUrl(url);
				dialog.setLayoutFile(layoutFile);
				dialog.show();
			}
		});
	}
	
	// show the url in a help dialog.
	public static void showWebviewHelp(final String url){
		// Passes a null layoutFile, which reaches MjHelpDialog.setLayoutFile unchanged.
		showWebviewHelp(url, null);
	}
	
	public static void showWebviewHelp(final String url, final String layoutFile){
		UIThread.run(new Runnable(){
			@Override
			public void run() {
				final Context context = GameActivityBase.getInstance();
				if (!NetworkUtil.isConnected(context)) {
					Toast.makeText(context, "抱歉，当前无网络连接", Toast.LENGTH_SHORT).show();
					return;
				}
				// Same run-time lookup as the web dialog, here for Transparent_Dialog, with 0
				// passed on when the style is absent.
				int themeId = context.getResources().getIdentifier("Transparent_Dialog", "style", context.getPackageName());
				MjHelpDialog dialog = new MjHelpDialog(context, themeId);
				dialog.setRequestUrl(url);
				dialog.setLayoutFile(layoutFile);
				dialog.show();
			}
		});
	}
    
    public static void shareTableInfoToWX(int tableId, int jushu, int wanfa, int jiansigui, int xiazhu,
        int piao, String url) {
    	// Only the first three arguments go into the debug tag; the other four are forwarded
    	// without being logged.
    	String tag = String.format("%d %d %d", tableId, jushu, wanfa);
    	Log.d("shareTableInfoToWx",tag);
    	Context context= GameActivityBase.getInstance();
		WeiXinApi weiXinApi = WeiXinApi.getInstance(context);
		weiXinApi.shareTableInfoToWX(tableId, jushu, wanfa, jiansigui, xiazhu, piao, url);
    }
    
    public static void shareTableQuanjuResultToWX(String path)
    {
    	Log.d("shareTableQuanjuResultToWX","shareTableQuanjuResultToWX");
    	Context context= GameActivityBase.getInstance();
		WeiXinApi weiXinApi = WeiXinApi.getInstance(context);
		weiXinApi.shareTableQuanjuResultToWX(path);
    }
    
    public static void onWXLogin() {
        Log.d("onWXLogin","onWXLogin");
		Context context= GameActivityBase.getInstance();
    	WeiXinApi weiXinApi = WeiXinApi.getInstance(context);
    	weiXinApi.onWeixinLogin();
    }
}
