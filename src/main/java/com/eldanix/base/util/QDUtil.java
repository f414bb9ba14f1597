/*
 * Short toast helpers; the resource-id form resolves the string and calls the text form.
 */
package com.eldanix.base.util;

import android.content.Context;
import android.widget.Toast;

public class QDUtil {
    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        showToast(context, context.getString(resId));
    }
}
