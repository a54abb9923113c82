/*
 * Binds InvoiceSupplierInfo entries to invoice rows, in one of two modes set by the type string
 * given at construction. "History" hides the checkbox and colours the status label from the
 * numeric invoice status through statusBgColor. Any other type shows the checkbox, checked from
 * the item's isSelector flag, with a fixed red status background. Amounts get a "¥ " prefix by
 * plain concatenation.
 */
package com.talvara.qcgp.adapter;

import android.widget.CheckBox;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.InvoiceSupplierInfo;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

public class InvoiceSupplierListAdapter extends BaseQuickAdapter<InvoiceSupplierInfo, BaseViewHolder> {

    private String type;

    public InvoiceSupplierListAdapter(List<InvoiceSupplierInfo> data, String type) {
        super(R.layout.invoice_supplier_list_item, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder holder, InvoiceSupplierInfo item) {
        holder.addOnClickListener(R.id.rlLayout,item);
        // The checkbox is fetched directly because its checked state is set on the view itself,
        // not through a holder helper.
        final CheckBox checkBox = (CheckBox) holder.getView(R.id.cbVouchers);

        holder.setText(R.id.tvTime,item.getCreateTime());//发票申请时间
        holder.setText(R.id.tvInvoiceStatusCaption,item.getInvoiceStatusCaption());//状态
        holder.setText(R.id.tvInvoiceTitle,item.getInvoiceTitle());//发票抬头
        holder.setText(R.id.tvInvoiceMoney,"¥ "+item.getInvoiceMoney());//开票金额
        holder.setText(R.id.tvInvoiceShipperBaseMoney,"¥ "+item.getInvoiceShipperPayTotalAmount());//已缴/预缴总额
        holder.setText(R.id.tvInvoiceTotal,"¥ "+item.getInvoiceShipperBaseMoney());//基本运费
        holder.setText(R.id.tvInvoiceShipperDiscount,"¥ "+item.getInvoiceShipperDiscount());//货主优惠

        if("History".equals(type)){//历史发票
            holder.setVisible(R.id.cbVouchers,false);
            statusBgColor(holder,item.getInvoiceStatus());
        }else{
            holder.setBackgroundRes(R.id.tvInvoiceStatusCaption, R.drawable.tv_bg_red_4dp);
            holder.setVisible(R.id.cbVouchers,true);
            // Both states are set explicitly, so a recycled row never keeps the previous item's
            // check mark. The item, not the view, holds the selection.
            if(item.isSelector()){
                checkBox.setChecked(true);
            }else{
                checkBox.setChecked(false);
            }
        }

    }

    /**
     * Maps status codes to backgrounds: 1 gets one drawable, 2 or 3 another, 4 or 6 red, and every
     * other code, such as 0 or 5, gray. The parameter named type hides the field and carries the
     * invoice status, not the list mode.
     */
    private void statusBgColor(BaseViewHolder holder, int type) {
        if (type == 1) {
            holder.setBackgroundRes(R.id.tvInvoiceStatusCaption, R.drawable.home_supplier_special_cost_pressed);
        } else if (type == 2 || type == 3) {
            holder.setBackgroundRes(R.id.tvInvoiceStatusCaption, R.drawable.progress_shape_p);
        } else if (type == 4 || type == 6) {
            holder.setBackgroundRes(R.id.tvInvoiceStatusCaption, R.drawable.tv_bg_red_4dp);
        } else {//其他灰色
            holder.setBackgroundRes(R.id.tvInvoiceStatusCaption, R.drawable.shape_fully_gray_4dp);
        }
    }
}
