/*
 * Order-list tab that sets the inherited orderStatus to "Cancel" after the parent's
 * onActivityCreated has run.
 */
package com.talvara.qcgp.ui.mall.materialpurchase;

import android.os.Bundle;
import android.support.annotation.Nullable;

public class MaterialPayOrderBeingFragment extends MaterialPayOrderFragment {
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        orderStatus="Cancel";
    }
}
