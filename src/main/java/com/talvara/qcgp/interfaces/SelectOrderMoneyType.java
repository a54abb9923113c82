/*
 * Single callback passing a chosen money string together with its type string.
 */
package com.talvara.qcgp.interfaces;

public interface SelectOrderMoneyType {
    void onSelectOrderMoneyType(String money, String type);
}
