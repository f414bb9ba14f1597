/*
 * A message dialog on the dialog_warn layout; the views are public so subclasses such as
 * QDSyncEndDialog can relabel or rewire them.
 */
package com.lc.eldanix.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lc.eldanix.R;

/**
 * A message with a sure button and, when set visible, a cancel button; both close it.
 */
public class QDWarnDialog extends Dialog {
    public TextView contentText;
    public Button cancelButton;
    public Button sureButton;
    /**
     * Null until setOnSureListener is called; only one is kept, and a later call replaces it.
     */
    private OnSureListener onSureListener;

    public QDWarnDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_warn);
        contentText = findViewById(R.id.tv_content);
        cancelButton = findViewById(R.id.btn_cancel);
        sureButton = findViewById(R.id.btn_sure);
        cancelButton.setOnClickListener(v -> dismiss());
        sureButton.setOnClickListener(v -> {
            // Dismissed before the listener runs, so the listener runs with this dialog already
            // closed; with no listener the tap only closes it.
            dismiss();
            if (onSureListener != null) {
                onSureListener.onSure();
            }
        });
    }

    public void setContent(String content) {
        contentText.setText(content);
    }

    public void setCancelVisible(boolean visible) {
        // GONE, unlike INVISIBLE, also frees the hidden button's space.
        cancelButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setOnSureListener(OnSureListener onSureListener) {
        this.onSureListener = onSureListener;
    }

    public void showDialog() {
        show();
    }

    public interface OnSureListener {
        void onSure();
    }
}
