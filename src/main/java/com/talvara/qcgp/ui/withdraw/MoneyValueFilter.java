package com.talvara.qcgp.ui.withdraw;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;

/**
 * Money input filter: unsigned digits and one decimal point, with at most `digits` places after it
 * (2 unless setDigits changes it).
 */
public class MoneyValueFilter extends DigitsKeyListener {
    private static final String TAG = "MoneyValueFilter";
    private int digits = 2;//保留小数点到第几位

    public MoneyValueFilter() {
        super(false, true);//最后一个参数控制是否可输入小数点
    }

    public MoneyValueFilter setDigits(int d) {
        digits = d;
        return this;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The base listener removes disallowed characters first. The checks below run on what it
        // keeps.
        CharSequence out = super.filter(source, start, end, dest, dstart, dend);

        // if changed, replace the source
        if (out != null) {
            source = out;
            start = 0;
            end = out.length();
        }

        int len = end - start;

        // if deleting, source is empty
        // and deleting can't break anything
        if (len == 0) {
            return source;
        }

        //首位为.，为其添加前导值0
        if (".".equals(source.toString()) && dstart == 0){
            return "0.";
        }

        // While the field holds just "0", anything but "." is rejected. So "05" cannot be typed,
        // but "0." can.
        if (!".".equals(source.toString()) && "0".equals(dest.toString())){
            return "";
        }

        int dlen = dest.length();

        // Find the position of the decimal .
        for (int i = 0; i < dstart; i++) {
            if (dest.charAt(i) == '.') {
                // being here means, that a number has
                // been inserted after the dot
                // check if the amount of digits is right
                return (dlen-(i+1) + len > digits) ?
                        "" :
                        new SpannableStringBuilder(source, start, end);
            }
        }

        for (int i = start; i < end; ++i) {
            if (source.charAt(i) == '.') {
                // being here means, dot has been inserted
                // check if the amount of decimals is right
                if ((dlen - dend) + (end - (i+1)) > digits) {
                    return "";
                } else {
                    break;
                }
            }
        }

        return new SpannableStringBuilder(source, start, end);
    }
}
