/*
 * Info, error and success all show the same short toast on the application context kept by
 * LitePal, so the three differ only in name.
 */
package com.jz.dm175.id1902.utils;

import android.widget.Toast;

import org.litepal.LitePalApplication;

/**
 * Short toasts on the application context.
 */
public class XToast {

    public static void info(String text) {
        show(text);
    }

    public static void error(String text) {
        show(text);
    }

    public static void success(String text) {
        show(text);
    }

    private static void show(String text) {
        Toast.makeText(LitePalApplication.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
