package com.cybelix.game.android.app;

import android.app.Activity;
import android.os.Bundle;

import com.cybelix.game.client.payment.PayOrderManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The activity that Android launches. It keeps itself as the instance that the game's Java side
 * works with, loads the shipped settings and sets up the login, exit and payment providers.
 */
public class GameActivityBase extends Activity {
	/** The shipped settings, in the assets. */
	public static final String SETTINGS_FILE = "settings.json";
	
	private static GameActivityBase sInstance = null;
	
	public static GameActivityBase getInstance() {
		return sInstance;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept before the settings load, so code run during setup can reach this activity through
		// getInstance.
		sInstance = this;
		AppConfig.getInstance().setAppContext(getApplicationContext());
		// A missing or malformed settings file stops start-up here, as the providers below are set
		// up from it.
		try {
			InputStream in = getAssets().open(SETTINGS_FILE);
			try {
				loadSettings(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			throw new IllegalStateException("cannot load " + SETTINGS_FILE, e);
		}
		// Needs both settings objects loaded above, since the providers are registered from them.
		PayOrderManager.configPaymentSetup();
	}
	
	/**
	 * Loads settings in the form of the shipped file into CommonSettings and PaymentSetting.
	 */
	public static void loadSettings(InputStream in) throws IOException, JSONException {
		// Reads the stream to its end before parsing; the caller closes it.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int count; (count = in.read(buffer)) != -1; ) {
			out.write(buffer, 0, count);
		}
		// Decoded as UTF-8 whatever the platform's default charset.
		JSONObject settings = new JSONObject(out.toString("UTF-8"));
		CommonSettings.getSharedInstance().load(settings);
		PaymentSetting.getSharedInstance().load(settings);
	}
}
