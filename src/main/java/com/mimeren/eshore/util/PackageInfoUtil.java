/*
 * Utilities that read installed-package data from the PackageManager and keep a channel name in
 * SharedPreferences. createPkgSig turns a package's first signing certificate into a SHA-1 string,
 * which AppInfo.parse-built entries carry as their signature. getAllInstalledApplication collects
 * every installed package that isSystemPackage does not filter out. checkUpdateInfo uses those
 * entries to prune a remote update list down to real upgrades. getClientUpdateLabel combines the
 * stored channel with AppConfiguration values.
 */
package com.mimeren.eshore.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.mimeren.eshore.apps.BaseAppInfo;
import com.mimeren.eshore.ctsdk.AppConfiguration;
import com.mimeren.eshore.upload.AppInfo;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PackageInfoUtil {
	
    /**
     * Only packageName is read from packageInfo; the signatures are fetched again with
     * GET_SIGNATURES. Null arguments return null, while any exception inside the try (missing
     * package, no signatures, bad certificate) leaves the builder empty and returns "".
     */
    public static String createPkgSig(PackageManager pckMan, PackageInfo packageInfo) {
        if (pckMan == null || packageInfo == null) {
        	return null;
        }
        
        ByteArrayInputStream in = null;
        
        StringBuilder pkgSig = new StringBuilder();
        
        try {
            in = new ByteArrayInputStream(pckMan.getPackageInfo(packageInfo.packageName, PackageManager.GET_SIGNATURES
            		).signatures[0].toByteArray());
            
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            Collection<?> collection = certificateFactory.generateCertificates(in);
            Map<String, byte[]> certPackageMap = new HashMap<String, byte[]>();
            int index = 0;
            for (Iterator<?> iterator = collection.iterator(); iterator.hasNext(); index++) {
                Certificate certificate = (Certificate) iterator.next();
                byte[] cert = certificate.getEncoded();
                certPackageMap.put(index + "", cert);
            }
            // Certificates are stored under string keys "0", "1" and so on, and only key "0" is
            // hashed.
            MessageDigest messageDigest = MessageDigest.getInstance("sha-1");
            
            if (certPackageMap.get("0") != null) {
            	 messageDigest.update(certPackageMap.get("0"));
            	 byte[] digesta = messageDigest.digest();
            	 
            	 // Each digest byte is appended as its signed decimal value with no separator, so
            	 // bytes -1 and 16 give "-116". The result is not hex and its length varies.
            	 for (int j = 0; j < digesta.length; j++) {
                     pkgSig.append(digesta[j]);
                 }
            }
        } catch (Exception e) {

        } finally {
        	IOUtil.closeStream(in);
        }
        
        return pkgSig.toString();
    }
    
    public static HashSet<String> resolveLauncherApps(Context context) {
    	final HashSet<String> launchers = new HashSet<String>();
    	
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        List<ResolveInfo> launchList = 
        		context.getPackageManager().queryIntentActivities(mainIntent, 0);
        
        if (launchList != null) {
        	for (ResolveInfo launchInfo : launchList) {
        		launchers.add(launchInfo.activityInfo.packageName);
        	}
        }
        
        return launchers;
	}
    
    /**
     * String.matches must match the whole name, so "android" matches only that exact name, while
     * the other two patterns match any name under those prefixes. A null or empty name is also
     * treated as system.
     */
    public static boolean isSystemPackage(String packageName) {
    	return packageName == null || "".equals(packageName) ||
    			packageName.matches("com\\.android\\..*") ||
    			packageName.matches("android") ||
    			packageName.matches("com\\.sec\\.android\\.app\\..*");
    }
    
    /**
     * Returns null only for a null context. Entries are keyed by AppInfo.getPackageName().
     */
    private static Map<String, AppInfo> getAllInstalledApplication(Context context) {
   	 	if (context == null) {
   	   		return null;
   	 	}
   		
   	 	PackageManager pckMan = context.getPackageManager();

   		List<PackageInfo> packageInfolist = pckMan.getInstalledPackages(0);
   		Map<String, AppInfo> appInfoList = new HashMap<String, AppInfo>();
   		
   		for (PackageInfo packageInfo : packageInfolist) {
   			if (isSystemPackage(packageInfo.applicationInfo.packageName)) {
   				continue;
   			}
   			
   			AppInfo appInfo = AppInfo.parse(context, pckMan, packageInfo);
   	    	
   	    	appInfoList.put(appInfo.getPackageName(), appInfo);
   		}
   		
	   	return appInfoList;
   	}
    
   	/**
   	 * Removes entries in place through the iterator, so the list must support remove. An entry is
   	 * removed when the package is not installed (or is filtered as system), when its signature
   	 * differs, when either version is not an integer, or when the local version is not lower.
   	 * Local "12" against remote "15" is kept; "15" against "15" is removed.
   	 */
   	public static List<BaseAppInfo> checkUpdateInfo(Context context, List<BaseAppInfo> appUpdateList) {
   		
   		Map<String, AppInfo> appInfos = getAllInstalledApplication(context);
   		
		// A null context also lands here, so the list comes back unfiltered.
		if (appInfos == null || appUpdateList == null) {
   			return appUpdateList;
   		}
   		
   		Iterator<BaseAppInfo> iterator = appUpdateList.iterator();
   		while (iterator.hasNext()) {
   			BaseAppInfo remoteApp = iterator.next();
   			AppInfo localApp = appInfos.get(remoteApp.getPackageName());
   			
   			if (localApp == null) {
   				iterator.remove();
   				continue;
   			}
   			
			if (!localApp.getPackageSig().equals(remoteApp.getPackageSig())) {
				iterator.remove();
				continue;
			}
   			
   			try {
   				int verCode = Integer.valueOf(localApp.getPackageVersion());
   				int mbVerCode = Integer.valueOf(remoteApp.getPackageVersion());
   				
   				if (verCode >= mbVerCode) {
   					iterator.remove();
   				}
   			} catch(NumberFormatException e) {
   				iterator.remove();
   			}
   		}
   		
   	 	return appUpdateList;
   	}
	
	/**
	 * Compares exact labels, loading each package's label in turn. It returns the first match, or
	 * null.
	 */
	public static String getPackageNameFromAppName(Context context, String appName) {
		if (context == null || appName == null) {
			return null;
		}
		
		PackageManager pm = context.getPackageManager();
		List<PackageInfo> pkgs = pm.getInstalledPackages(0);
		
		for (PackageInfo pkg : pkgs) {
			String label = pkg.applicationInfo.loadLabel(pm).toString();
			
			if (label.equals(appName)) {
				return pkg.packageName;
			}
		}
		
		return null;	
	}
	
	
	public static  String  getAppChannel(Context context) {
		SharedPreferences sharedPrefs = 
				context.getSharedPreferences("channel", Context.MODE_PRIVATE);
		
		// Gives "" until saveAppChannel has stored a value.
		String appChannel = sharedPrefs.getString("channel_name", "");
		return appChannel;
	}
	
	public static boolean  saveAppChannel(Context context, String appChannel) {
		SharedPreferences sharedPrefs = 
				context.getSharedPreferences("channel", Context.MODE_PRIVATE);
		// commit() writes synchronously and returns whether the write succeeded.
		return sharedPrefs.edit().putString("channel_name", appChannel).commit();
	}
	
	
	/**
	 * Returns the package's sourceDir path. It returns null for an empty name or when the package
	 * is not found.
	 */
	public static String getApkUrlByPackageName(Context ctx, String packageName) {
		String ret = null;
		
		PackageManager pm = ctx.getPackageManager();
		
		if (!TextUtils.isEmpty(packageName)) {
			try {
				PackageInfo info = pm.getPackageInfo(
						packageName, PackageManager.GET_UNINSTALLED_PACKAGES | PackageManager.GET_PERMISSIONS | PackageManager.GET_DISABLED_COMPONENTS);
				
				ret = info.applicationInfo.sourceDir;
			} catch (PackageManager.NameNotFoundException e) {
			}
		}
		
		return ret;
	}
	
	/**
	 * Builds packageName_channel_versionCode, for example "com.a.b_store_12"; with no stored
	 * channel this becomes "com.a.b__12".
	 */
	public static String getClientUpdateLabel(Context ctx) {
		AppConfiguration cfg = AppConfiguration.getInstance();
		
		StringBuffer label = new StringBuffer();
		label.append(cfg.getPackageName());
		label.append("_").append(PackageInfoUtil.getAppChannel(ctx));
		label.append("_").append(cfg.getVersionCode());
		
		return label.toString();
	}
}
