/*
 * Screens extend this class, call initTitleView after setContentView, and reuse the lazily built
 * dialogs; permission results are passed on to QDAuthUtil.
 */
package com.lc.eldanix.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.lc.eldanix.R;
import com.lc.eldanix.view.QDWaitingDialog;
import com.lc.eldanix.view.QDWarnDialog;

import unnamed.QDAuthUtil;

/**
 * The base of the screens: the title bar that each layout includes, and one warn and one waiting
 * dialog per screen.
 */
public class QDBaseActivity extends Activity {
    public Context context;
    public TextView tvTitleBack;
    public TextView tvTitleRight;
    private QDWarnDialog warnDialog;
    private QDWaitingDialog waitingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses use context wherever a Context is needed, e.g. for adapters, dialogs and
        // toasts.
        context = this;
    }

    /**
     * Must follow setContentView, since the title views are looked up in the current layout; the
     * back title then acts as the back button.
     */
    public void initTitleView() {
        tvTitleBack = findViewById(R.id.tv_title_back);
        tvTitleRight = findViewById(R.id.tv_title_right);
        tvTitleBack.setOnClickListener(v -> onBackPressed());
    }

    public QDWarnDialog getWarnDialog() {
        // Built on first request and reused, so a screen never holds two warn dialogs.
        if (warnDialog == null) {
            warnDialog = new QDWarnDialog(context);
        }
        return warnDialog;
    }

    public QDWaitingDialog getWaitingDialog() {
        if (waitingDialog == null) {
            waitingDialog = new QDWaitingDialog(context);
        }
        return waitingDialog;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        QDAuthUtil.onRequestPermissionsResult(requestCode, grantResults);
    }
}
