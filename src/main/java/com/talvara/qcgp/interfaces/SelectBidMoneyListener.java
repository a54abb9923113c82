/*
 * Bid amount callbacks: the chosen money string, or a back action with no value.
 */
package com.talvara.qcgp.interfaces;

public interface SelectBidMoneyListener {
    void onSelectBidMoney(String money);
    void onSelectBidMoneyBack();
}
