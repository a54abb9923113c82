/*
 * Shows an order's stops using one of three layouts, chosen by the type passed at construction.
 * Each bind first hides the divider line and the four carpool fields, and then the type branch
 * shows what it needs. Type 1 colors markers by load or unload state, type 2 adds contact details,
 * cargo details and operation buttons, and any other type shows only start, middle and end
 * markers. Operation buttons are inflated into an SQLFlowLayout and report taps to the listener
 * with the operation and the row position.
 */
package com.talvara.qcgp.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.AMapNaviInfo;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;
import com.talvara.qcgp.github.diyview.SQLFlowLayout;
import com.talvara.qcgp.interfaces.OrderItemPcListener;

import java.util.List;

/**
 * 订单列表地址
 */

public class OrderInfoAddressAdapter extends BaseQuickAdapter<AMapNaviInfo, BaseViewHolder> {

    /**
     * Fixed for the adapter's lifetime; selects the branch in convert.
     */
    private int type;
    private String orderCategory;
    private LayoutInflater mInflater;
    /**
     * Called by type-2 operation buttons, so it must not be null when items carry operations.
     */
    private OrderItemPcListener listener;

    public OrderInfoAddressAdapter(List<AMapNaviInfo> data, int type, String orderCategory, Context context, OrderItemPcListener listener) {
        super(R.layout.order_info_address_wrap_content, data);
        this.type = type;
        this.orderCategory = orderCategory;
        mInflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final AMapNaviInfo item) {
        helper.addOnClickListener(R.id.ivPhoneCall, item);
        // Reset on every bind because a recycled row may still hold state set by an earlier
        // end-address or type-2 item.
        helper.setVisible(R.id.viewLine, false);
        helper.setVisible(R.id.tvOrderCaptionPc, false);
        helper.setVisible(R.id.tvOrderNumbersPc, false);
        helper.setVisible(R.id.tvCollectionAmountPc, false);
        helper.setVisible(R.id.tvRaisePayAmountPc, false);

        String phone = item.getMobilePhone();
        helper.setText(R.id.AddressNameTextView, item.getShortAddress());//地址
        helper.setText(R.id.AddressDetailTextView, item.getAddressDetail());//详细地址

        // Copied to a final local so the button listeners below can report it; it is the position
        // at bind time.
        final int position = helper.getLayoutPosition();
        switch (type) {
            case 1:
                // phone must not be null; an empty number hides the call button.
                helper.setVisible(R.id.ivPhoneCall, (!phone.isEmpty()));//是否有电话
                helper.setText(R.id.tvPersonName, item.getContactName());
                // For a loading stop, only position 0 gets the colored start marker and later
                // loading stops get the grey one. For an unloading stop, the one flagged
                // isFirstEndAddress gets the colored end marker and the divider, and the others
                // get grey. Other values set no marker background.
                if (item.getLoadAndUnload() == 1) {
                    if (position == 0) {
                        helper.setBackgroundRes(R.id.MarkView, R.drawable.icon_select_city_start);
                    } else {
                        helper.setBackgroundRes(R.id.MarkView, R.drawable.icon_select_city_start_gray);
                    }
                } else if (item.getLoadAndUnload() == 2) {
                    if (item.isFirstEndAddress()) {
                        helper.setVisible(R.id.viewLine, true);
                        helper.setBackgroundRes(R.id.MarkView, R.drawable.icon_select_city_end);
                    } else {
                        helper.setBackgroundRes(R.id.MarkView, R.drawable.icon_select_city_end_gray);
                    }
                }
                break;
            case 2:
                helper.setVisible(R.id.ivPhoneCall, (!phone.isEmpty()));//是否有电话
                addressShow(helper, position);
                helper.setText(R.id.tvPersonName, item.getContactName());

                String orderCaption = item.getOrderCaption();
                String originalCode = item.getOriginalCode();
                double collectionAmount = item.getCollectionAmount();//代收货款
                double raisePayAmount = item.getRaisePayAmount();//提货款

                // Amounts are appended as raw doubles, so 12.5 gives "¥12.5" and 100 gives
                // "¥100.0"; Html.fromHtml below renders the amount in red.
                String CA = "代收货款：<font color='#cc0000'>¥" + collectionAmount;
                String RA = "提货款：<font color='#cc0000'>¥" + raisePayAmount;

                helper.setVisible(R.id.tvOrderCaptionPc, (!orderCaption.isEmpty()));
                helper.setVisible(R.id.tvOrderNumbersPc, (!originalCode.isEmpty()));
                // Amount lines appear only for positive amounts; zero or negative amounts hide
                // them even though their text is still set.
                helper.setVisible(R.id.tvCollectionAmountPc, (collectionAmount > 0));
                helper.setVisible(R.id.tvRaisePayAmountPc, (raisePayAmount > 0));

                helper.setText(R.id.tvOrderCaptionPc, "货物信息：" + orderCaption);
                helper.setText(R.id.tvOrderNumbersPc, "货运单号：" + originalCode);

                helper.setText(R.id.tvCollectionAmountPc, Html.fromHtml(CA));
                helper.setText(R.id.tvRaisePayAmountPc, Html.fromHtml(RA));

                // A null or empty operation list hides the whole button area.
                if (item.getOperateItems() == null || item.getOperateItems().size() <= 0) {
                    helper.setVisible(R.id.functionLayout, false);
                } else {
                    helper.setVisible(R.id.functionLayout, true);

                    SQLFlowLayout showLayout = helper.getView(R.id.functionLayout);
                    showLayout.lineMode = 1;

                    // Cleared because the layout is recycled; otherwise buttons from the
                    // previously bound row would pile up.
                    showLayout.removeAllViews();

                    for (final AMapNaviInfo.OperateItemsBean i : item.getOperateItems()) {
                        // Inflated against the flow layout so its layout parameters apply, but not
                        // attached, so the addView below adds it exactly once.
                        TextView view = (TextView) mInflater.inflate(R.layout.base_function, showLayout, false);
                        view.setText(i.getOperateCaption());

                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.onOrderItemClick(i, position);
                            }
                        });

                        showLayout.addView(view);
                    }
                }
                break;
            default:
                addressShow(helper, position);
                break;
        }

    }

    /**
     * Example with 4 stops: position 0 gets the start marker, 3 the end marker, and 1 and 2 the
     * middle marker. A single stop takes the start marker.
     */
    private void addressShow(BaseViewHolder helper, int position) {
        if (position == 0) {
            helper.setBackgroundRes(R.id.MarkView, R.drawable.icon_select_city_start);
        } else if (position == getItemCount() - 1) {
            helper.setBackgroundRes(R.id.MarkView, R.drawable.icon_select_city_end);
        } else {
            helper.setBackgroundRes(R.id.MarkView, R.drawable.icon_select_city_tu_center);
        }
    }

}
