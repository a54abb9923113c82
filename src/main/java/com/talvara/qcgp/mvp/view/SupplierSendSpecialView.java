/*
 * View callback for the route's total distance, a JSON cost breakdown and the order submission
 * result.
 */
package com.talvara.qcgp.mvp.view;

import com.talvara.qcgp.github.base.view.MvpBaseView;

import org.json.JSONObject;

public interface SupplierSendSpecialView extends MvpBaseView {

    void onServerTotalMileage(int distanceTotal);

    void onCostBreakdown(JSONObject js);

    void onAddOrder(int state, String message);
}
