/*
 * Checks how LinkUtils picks an app for a web address. The first package of DOLPHIN_PACKAGE_NAMES
 * is used when it is installed with a launcher activity. Otherwise the first app that views the
 * address and is not this app is used, and a chooser is offered on request. An empty address, or
 * one nothing can view, gives null or false. Each test describes the installed packages and
 * resolvable activities through ShadowPackageManager.
 */
package com.cybelix.game.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LinkUtilsTest {
	private static final String URL = "https://example.com/news";
	private final Application context = RuntimeEnvironment.getApplication();
	private final ShadowPackageManager packages = shadowOf(context.getPackageManager());
	
	/**
	 * Sets the package on both the activity and its application info, so the entry reads as a
	 * complete activity whichever field a lookup uses.
	 */
	private static ResolveInfo activity(String packageName, String name) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.name = name;
		info.activityInfo.packageName = packageName;
		info.activityInfo.applicationInfo = new ApplicationInfo();
		info.activityInfo.applicationInfo.packageName = packageName;
		return info;
	}
	
	private void addBrowsers(ResolveInfo... browsers) {
		// Registers the browsers only for this exact view intent of URL, so only URL resolves to
		// them.
		packages.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(URL)), Arrays.asList(browsers));
	}
	
	@Test
	public void opensWithThePreferredBrowserWhenInstalled() {
		String preferred = LinkUtils.DOLPHIN_PACKAGE_NAMES[0];
		PackageInfo browser = new PackageInfo();
		browser.packageName = preferred;
		// The preferred package is installed and given a launcher activity while another browser
		// is also available, so the test shows that the preferred one wins.
		packages.installPackage(browser);
		packages.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(preferred), activity(preferred, "Main"));
		addBrowsers(activity("org.other.browser", "Browser"));
		
		assertTrue(LinkUtils.openUrl(context, URL));
		Intent intent = shadowOf(context).getNextStartedActivity();
		assertEquals(preferred, intent.getComponent().getPackageName());
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(URL, intent.getDataString());
		// The context is the Application, not an activity, so the started intent must carry
		// FLAG_ACTIVITY_NEW_TASK.
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}
	
	@Test
	public void elseOpensWithTheFirstOtherBrowserOrLetsTheUserChoose() {
		// This app's own activity is listed first and the expected pick is the second entry, so
		// self is skipped and the first remaining browser beats the third.
		addBrowsers(activity(context.getPackageName(), "Self"), activity("org.other.browser", "Browser"),
				activity("org.third.browser", "Browser"));
		
		Intent intent = LinkUtils.getOpenUrlIntent(context, URL);
		assertEquals("org.other.browser", intent.getComponent().getPackageName());
		assertEquals(URL, intent.getDataString());
		
		assertTrue(LinkUtils.openUrlWithChooser(context, URL));
		// A chooser intent has no component of its own.
		assertNull(shadowOf(context).getNextStartedActivity().getComponent());
	}
	
	@Test
	public void nothingOpensAnEmptyUrlOrOneThatNothingViews() {
		assertNull(LinkUtils.getOpenUrlIntent(context, ""));
		// This test registers no activity for URL, so both ways of opening fail and nothing is
		// started.
		assertFalse(LinkUtils.openUrl(context, URL));
		assertFalse(LinkUtils.openUrlWithDolphin(context, URL));
		assertNull(shadowOf(context).getNextStartedActivity());
	}
}
