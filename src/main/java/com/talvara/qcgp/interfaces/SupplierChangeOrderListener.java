/*
 * Extends MvpBaseView with one callback that takes a boolean order flag.
 */
package com.talvara.qcgp.interfaces;

import com.talvara.qcgp.github.base.view.MvpBaseView;

public interface SupplierChangeOrderListener extends MvpBaseView {
    void onChangeOrderInfo(boolean order);
}
