/*
 * A QDWarnDialog preset with the sync end text and both buttons relabelled, reporting the choice
 * to one listener.
 */
package com.lc.eldanix.view;

import android.content.Context;

import com.lc.eldanix.R;

/**
 * Says the sync is done: "继续同步" calls onSyncEnd(true), "返回" onSyncEnd(false).
 */
public class QDSyncEndDialog extends QDWarnDialog {

    public QDSyncEndDialog(Context context, final OnSyncEndListener listener) {
        super(context);
        setContent(context.getString(R.string.sync_end));
        setCancelVisible(true);
        cancelButton.setText(R.string.str_back);
        sureButton.setText(R.string.sync_continue);
        setOnSureListener(() -> listener.onSyncEnd(true));
        // Replaces the base cancel handler, so this one must dismiss the dialog itself before
        // reporting false; the sure button already dismisses in the base class.
        cancelButton.setOnClickListener(v -> {
            dismiss();
            listener.onSyncEnd(false);
        });
    }

    public interface OnSyncEndListener {
        void onSyncEnd(boolean isOK);
    }
}
