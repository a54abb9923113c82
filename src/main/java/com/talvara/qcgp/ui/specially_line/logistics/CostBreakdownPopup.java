/*
 * A popup that lists cost items as caption and amount rows and can show confirm and cancel
 * actions, which it reports through SupplierChangeOrderListener. The content view comes from
 * onCreateContentView. Callers must then call onViewCreated to bind the row container and the
 * listener before initCostItems or any click, because both use fields set there.
 */
package com.talvara.qcgp.ui.specially_line.logistics;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.interfaces.SupplierChangeOrderListener;

import org.json.JSONArray;
import org.json.JSONObject;

import razerdp.basepopup.BasePopupWindow;

//费用明细弹窗
public class CostBreakdownPopup extends BasePopupWindow implements View.OnClickListener {

    private Context mContext;
    private LinearLayout returnValueLayout;
    private SupplierChangeOrderListener listener;


    public CostBreakdownPopup(Context context) {
        super(context);
        this.mContext = context;

    }

    /**
     * 初始化控件
     *
     * @param type     类型
     * @param listener 监听
     */
    public void onViewCreated(int type, SupplierChangeOrderListener listener) {
        this.listener = listener;

        RelativeLayout rlPaymentLayout = findViewById(R.id.rlPaymentLayout);
        returnValueLayout = findViewById(R.id.returnValueLayout);

        TextView tvPaymentInvoice = findViewById(R.id.tvPaymentInvoice);
        TextView tvPaymentCancel = findViewById(R.id.tvPaymentCancel);
        ImageView ivClose = findViewById(R.id.ivClose);
        ivClose.setOnClickListener(this);

        // Type 1 shows the payment row and wires its two buttons; any other type hides it, leaving
        // only the close icon active.
        if (type == 1) {
            rlPaymentLayout.setVisibility(View.VISIBLE);
            tvPaymentInvoice.setOnClickListener(this);
            tvPaymentCancel.setOnClickListener(this);
        } else {
            rlPaymentLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.logistics_cost_breakdown_layout);
    }

    public void initCostItems(JSONArray costItems) {
        // Old rows are removed first, so repeated calls replace the list instead of adding to it;
        // an empty array leaves the container empty.
        returnValueLayout.removeAllViews();
        for (int index = 0, costSize = costItems.length(); index < costSize; index++) {
            JSONObject jsonItem = costItems.optJSONObject(index);
            View costItem = View.inflate(mContext, R.layout.order_info_supplier_cost, null);

            TextView tvCostCaption = costItem.findViewById(R.id.tvCostCaption);
            TextView tvCostAmount = costItem.findViewById(R.id.tvCostAmount);
            // optString yields an empty string for a missing key; the amount is shown exactly as
            // received, in a fixed color.
            String originalCost = jsonItem.optString("CostAmount");
            tvCostCaption.setText(jsonItem.optString("CostCaption"));
            tvCostAmount.setText(originalCost);
            tvCostAmount.setTextColor(Color.parseColor("#cc0000"));
            returnValueLayout.addView(costItem);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvPaymentInvoice:
                // The invoice button reports true, while cancel and the close icon both report
                // false, so the listener cannot tell those two apart.
                listener.onChangeOrderInfo(true);
                break;
            case R.id.tvPaymentCancel:
                listener.onChangeOrderInfo(false);
                break;
            case R.id.ivClose:
                listener.onChangeOrderInfo(false);
                break;
            default:
                break;
        }
    }

}
