/*
 * Configures a progress dialog as an indeterminate spinner with a default wait message, which a
 * touch outside the dialog does not dismiss.
 */
package com.talvara.qcgp.github.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 等待对话框：转圈加提示文字，默认提示“请稍候...”
 */
public class WaitDialog extends ProgressDialog {

    public WaitDialog(Context context) {
        super(context);
        setIndeterminate(true);
        setCanceledOnTouchOutside(false);
        setMessage("请稍候...");
    }
}
