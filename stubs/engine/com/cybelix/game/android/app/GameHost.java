/*
 * Stand-in for Android's launcher, run under Robolectric (the host): it starts GameActivityBase as
 * Android does, runs the main thread past the providers' 100 ms start and prints the log.
 */
package com.cybelix.game.android.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GameHost {
	@Test
	public void start() {
		ShadowLog.stream = System.out;
		Robolectric.buildActivity(GameActivityBase.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}
}
