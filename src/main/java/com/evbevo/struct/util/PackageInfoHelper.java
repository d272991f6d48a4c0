package com.evbevo.struct.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 获取指定应用的版本号版本名等信息
 * </p>
 */
public final class PackageInfoHelper {
    
    /**
     * 获取指定包的版本号 
     * @param pkgName 包名
     * @param context 窗口上下文
     * @return 版本号,{@link PackageInfo#versionCode}
     */
    public static int getVersionCode(String pkgName, Context context) {
        PackageManager manager;
        PackageInfo info = null;
        manager = context.getPackageManager();
        
        try {
            // Flags of 0 request only basic package info.
            info = manager.getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // -1 means the package is not installed.
            return -1;
        }
        return info.versionCode;
    }
    
    /**
     * 获取指定包的版本名 
     * @param pkgName 包名
     * @param context 窗口上下文
     * @return 版本名,{@link PackageInfo#versionName}
     */
    public static String getVersionName(String pkgName, Context context) {
        PackageManager manager;
        PackageInfo info = null;
        manager = context.getPackageManager();
        
        try {
            info = manager.getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // "" means the package is not installed; versionName can still be null if the package
            // does not set it.
            return "";
        }
        return info.versionName;
    }
    
    /**
     * 比较两个版本名
     * Compares part by part, each part by its leading digits as a number, so 1.10 comes after 1.9.
     * A missing or non-numeric part counts as 0.
     * @return 负数、0 或正数，分别表示 a 早于、等于或晚于 b
     */
    public static int compareVersionNames(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = versionPart(x, i), q = versionPart(y, i);
            // Without leading zeros, the longer number is the larger; equal lengths compare as text.
            int order = p.length() != q.length() ? p.length() - q.length() : p.compareTo(q);
            if (order != 0) {
                return order;
            }
        }
        return 0;
    }
    
    private static String versionPart(String[] parts, int i) {
        return i < parts.length ? parts[i].replaceAll("\\D.*", "").replaceFirst("^0+", "") : "";
    }
}
