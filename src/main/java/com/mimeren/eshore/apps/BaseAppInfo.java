package com.mimeren.eshore.apps;

/**
 * An app as an update list gives it: its package name, signature and version code.
 */
public class BaseAppInfo {
	private final String mPackageName;
	private final String mPackageSig;
	/**
	 * The version code is kept as a string, e.g. "42" for version code 42.
	 */
	private final String mPackageVersion;
	
	public BaseAppInfo(String packageName, String packageSig, String packageVersion) {
		mPackageName = packageName;
		mPackageSig = packageSig;
		mPackageVersion = packageVersion;
	}
	
	public String getPackageName() {
		return mPackageName;
	}
	
	public String getPackageSig() {
		return mPackageSig;
	}
	
	public String getPackageVersion() {
		return mPackageVersion;
	}
}
