package com.cybelix.game.client;

import android.content.Context;
import android.view.View;

import com.priritra.game.android.kawuxin.R;

/**
 * The help dialog: a web page with a back control, and no progress shown.
 */
public class MjHelpDialog extends MjWebDialog {
	public MjHelpDialog(Context context, int theme) {
		// View.NO_ID finds no view, so the page loads with no progress shown.
		super(context, theme, R.layout.help_layout, R.id.help_webview, R.id.help_back, View.NO_ID);
	}
}
