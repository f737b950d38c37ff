/*
 * Builds the update-list form of an installed app from its PackageInfo: the package name, a
 * signature string made by PackageInfoUtil.createPkgSig, and the version code as text.
 */
package com.mimeren.eshore.upload;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.mimeren.eshore.apps.BaseAppInfo;
import com.mimeren.eshore.util.PackageInfoUtil;

/**
 * An app installed on this device.
 */
public class AppInfo extends BaseAppInfo {
	public AppInfo(String packageName, String packageSig, String packageVersion) {
		super(packageName, packageSig, packageVersion);
	}
	
	public static AppInfo parse(Context context, PackageManager pckMan, PackageInfo packageInfo) {
		// The int version code becomes its decimal string, so 42 gives "42", matching
		// BaseAppInfo's string field.
		return new AppInfo(packageInfo.packageName, PackageInfoUtil.createPkgSig(pckMan, packageInfo),
				String.valueOf(packageInfo.versionCode));
	}
}
