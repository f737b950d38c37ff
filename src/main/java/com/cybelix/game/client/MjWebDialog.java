/*
 * Shows a web page in a dialog whose layout, web view, close control and optional progress view
 * are chosen by resource id. The public constructor picks the board's ids, and subclasses pass
 * their own. setRequestUrl, and setLayoutFile if wanted, must be called before the dialog is first
 * shown, because onCreate reads both to build the view and start loading.
 */
package com.cybelix.game.client;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.priritra.game.android.kawuxin.R;

/**
 * A dialog that shows a web page, with a close control; the web board's, with its progress shown
 * while the page loads.
 */
public class MjWebDialog extends Dialog {
	private final int mLayoutId;
	private final int mWebViewId;
	private final int mCloseId;
	private final int mProgressId;
	private String mRequestUrl;
	private String mLayoutFile;
	
	public MjWebDialog(Context context, int theme) {
		this(context, theme, R.layout.board_layout, R.id.board_webview, R.id.board_close, R.id.my_progress);
	}
	
	/**
	 * progressId may be View.NO_ID, as MjHelpDialog passes. findViewById then gives null and the
	 * progress updates are skipped.
	 */
	protected MjWebDialog(Context context, int theme, int layoutId, int webViewId, int closeId, int progressId) {
		super(context, theme);
		mLayoutId = layoutId;
		mWebViewId = webViewId;
		mCloseId = closeId;
		mProgressId = progressId;
	}
	
	public void setRequestUrl(String url) {
		mRequestUrl = url;
	}
	
	/**
	 * The name of the layout to show instead of the dialog's own; null keeps its own.
	 */
	public void setLayoutFile(String layoutFile) {
		mLayoutFile = layoutFile;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Context context = getContext();
		// getIdentifier looks the layout up by name in this package's resources and returns 0 when
		// there is none, so the name must match an existing layout.
		setContentView(mLayoutFile == null ? mLayoutId
				: context.getResources().getIdentifier(mLayoutFile, "layout", context.getPackageName()));
		
		// Declared final so the anonymous client can use it. The client shows it when a page
		// starts loading and hides it when the page finishes.
		final View progress = findViewById(mProgressId);
		WebView webView = (WebView) findViewById(mWebViewId);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				if (progress != null) {
					progress.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				if (progress != null) {
					progress.setVisibility(View.GONE);
				}
			}
		});
		webView.loadUrl(mRequestUrl);
		
		// Unlike the progress view, the close view is not checked for null, so every layout used
		// must contain mCloseId.
		findViewById(mCloseId).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
