/*
 * Puts plain text on the system clipboard under the label "text", replacing the current primary
 * clip.
 */
package com.talvara.qcgp.github.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 文字工具类
 */
public class TextUtil {

    /**
     * 复制文字到剪贴板
     */
    public static void copy(String text, Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
