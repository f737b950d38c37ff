/*
 * Tests PackageInfoUtil against Robolectric's package manager. Each test gets a Context from a
 * started activity, registers fake packages through the shadow PackageManager, and then checks the
 * util's answers. The tests cover four things: which update offers are kept, saving and reading
 * the channel, lookups by label, launcher and APK path, and which package names count as system.
 */
package com.mimeren.eshore.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.util.Base64;

import com.cybelix.game.android.app.GameActivityBase;
import com.mimeren.eshore.apps.BaseAppInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PackageInfoUtilTest {
	/** A self-signed X.509 certificate, DER, and the signature string that createPkgSig gives it. */
	private static final String CERT = "MIIBMjCB2KADAgECAgkA+HvqeLlLLEYwCgYIKoZIzj0EAwIwDDEKMAgGA1UEAxMBdDAgFw0y"
			+ "NjEyMTIwNTQ2MTJaGA8yMTI2MTExODA1NDYxMlowDDEKMAgGA1UEAxMBdDBZMBMGByqGSM49AgEGCCqGSM49AwEHA0IABEsBRi0e"
			+ "fd7IWlC4s74SphJ6QFYepfZ56jj4Pf3mUZAB1TD30CZpZ9xEsAuWxyVkvqyhVMTKuL6bmtHiciQwuEujITAfMB0GA1UdDgQWBBQH"
			+ "FXHMBsvZgZ6zHuzBHcoRzv01JDAKBggqhkjOPQQDAgNJADBGAiEArCg0ImCXXYob89lkFc68FiOYy+qLcLZOytfbXqB4djMCIQDU"
			+ "1zhNk+w5lrX6z/pNfgcDmmH0Zha5nGGSrJC4zGEsSA==";
	private static final String SIG = "-54-102-104-4240-17-6440-12-40-121-435-59113-11681-16263";
	
	private Context context;
	private PackageManager pm;
	
	@Before
	public void start() {
		// setup() runs the activity through its start-up callbacks. The util therefore receives a
		// live activity as its Context, and pm comes from that same activity.
		context = Robolectric.buildActivity(GameActivityBase.class).setup().get();
		pm = context.getPackageManager();
	}
	
	/**
	 * Every package installed here carries the one CERT signature, so createPkgSig gives SIG for
	 * each of them. sourceDir is the path that getApkUrlByPackageName is expected to return.
	 */
	private PackageInfo install(String packageName, String label, int versionCode) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.versionCode = versionCode;
		info.signatures = new Signature[] { new Signature(Base64.decode(CERT, Base64.DEFAULT)) };
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.nonLocalizedLabel = label;
		info.applicationInfo.sourceDir = "/data/app/" + packageName + ".apk";
		// Packages become visible to the util only once they are registered in the shadow.
		shadowOf(pm).installPackage(info);
		return info;
	}
	
	@Test
	public void updatesAreThoseInstalledWithTheSameSignatureAndAHigherVersion() {
		// The test first confirms that the installed signature really yields SIG, so the update
		// offers below can rely on it.
		assertEquals(SIG, PackageInfoUtil.createPkgSig(pm, install("org.game.a", "A", 5)));
		install("org.game.b", "B", 6);
		install("org.game.c", "C", 5);
		// The list is copied into an ArrayList because checkUpdateInfo shrinks the list in place,
		// and an Arrays.asList list is fixed-size. Only a survives, since version 6 is above its
		// installed 5 and the signature matches. b is dropped because 6 is not above its 6. c is
		// dropped because its signature differs, and d is dropped because it is not installed.
		List<BaseAppInfo> updates = new ArrayList<BaseAppInfo>(Arrays.asList(
				new BaseAppInfo("org.game.a", SIG, "6"),
				new BaseAppInfo("org.game.b", SIG, "6"),
				new BaseAppInfo("org.game.c", "-1-2-3", "6"),
				new BaseAppInfo("org.game.d", SIG, "6")));
		
		PackageInfoUtil.checkUpdateInfo(context, updates);
		assertEquals(1, updates.size());
		assertEquals("org.game.a", updates.get(0).getPackageName());
	}
	
	@Test
	public void channelIsSavedAndLabelsTheClientUpdate() {
		// Before anything is saved, the channel reads as empty, not null.
		assertEquals("", PackageInfoUtil.getAppChannel(context));
		assertTrue(PackageInfoUtil.saveAppChannel(context, "c9"));
		assertEquals("c9", PackageInfoUtil.getAppChannel(context));
		// The saved channel "c9" appears in the update label between the fixed prefix and "_1".
		assertEquals("com.priritra.game.android.kawuxin_c9_1", PackageInfoUtil.getClientUpdateLabel(context));
	}
	
	@Test
	public void installedPackagesAnswerByNameLabelAndLauncher() {
		install("org.game.a", "Game A", 1);
		ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = new ActivityInfo();
		launcher.activityInfo.packageName = "org.game.a";
		// This resolve entry answers only a MAIN intent with the LAUNCHER category, which is how
		// resolveLauncherApps finds org.game.a.
		shadowOf(pm).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), launcher);
		
		assertEquals("org.game.a", PackageInfoUtil.getPackageNameFromAppName(context, "Game A"));
		// An unknown label gives null rather than an empty string.
		assertNull(PackageInfoUtil.getPackageNameFromAppName(context, "Game B"));
		assertTrue(PackageInfoUtil.resolveLauncherApps(context).contains("org.game.a"));
		assertEquals("/data/app/org.game.a.apk", PackageInfoUtil.getApkUrlByPackageName(context, "org.game.a"));
		// A package that is not installed has no APK path, so the call returns null.
		assertNull(PackageInfoUtil.getApkUrlByPackageName(context, "org.game.b"));
	}
	
	@Test
	public void systemPackagesAreAndroidAndItsAppsByName() {
		// Null and empty names also count as system. Passing the name as the assertion message
		// shows which value failed.
		for (String name : new String[] { null, "", "android", "com.android.phone", "com.sec.android.app.camera" }) {
			assertTrue(name, PackageInfoUtil.isSystemPackage(name));
		}
		// A name that merely begins with "android" is not treated as system.
		assertFalse(PackageInfoUtil.isSystemPackage("android.game"));
		assertFalse(PackageInfoUtil.isSystemPackage("org.game.a"));
	}
}
