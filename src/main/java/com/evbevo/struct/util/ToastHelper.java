/*
 * Shows a Toast with the given text for the system's short or long duration; it must be called on
 * a thread with a Looper, normally the UI thread.
 */
package com.evbevo.struct.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 显示Toast提示辅助类
 */
public final class ToastHelper {
    
    /**
     * 显示一个较短的Toast
     */
    public static void showShortToast(final Context context, final String txt) {
        Toast.makeText(context, txt, Toast.LENGTH_SHORT).show();
    }
    
    /**
     * 显示一个较长的Toast
     */
    public static void showLongToast(final Context context, final String txt) {
        Toast.makeText(context, txt, Toast.LENGTH_LONG).show();
    }
}
