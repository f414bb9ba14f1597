/*
 * A blocking spinner dialog; it is not cancelable, so back or an outside tap won't close it, and
 * the caller must call dismissDialog when the request ends.
 */
package com.lc.eldanix.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * A spinner shown while a request is under way.
 */
public class QDWaitingDialog extends Dialog {

    public QDWaitingDialog(Context context) {
        super(context);
        setCancelable(false);
        setContentView(new ProgressBar(context));
    }

    public void showDialog() {
        show();
    }

    public void dismissDialog() {
        dismiss();
    }
}
