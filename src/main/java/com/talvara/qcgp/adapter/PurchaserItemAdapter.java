/*
 * Shows an editable row for each purchaser entry, with a 1-based index, a phone field and a
 * quantity field. Typing is written straight back into the bound PurchaserItemsInfo, and the
 * ResultListener is then told with code 11 for a phone change or 22 for a quantity change. The
 * delete icon is reported through the base adapter.
 */
package com.talvara.qcgp.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.PurchaserItemsInfo;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;
import com.talvara.qcgp.interfaces.ResultListener;

import java.util.List;

public class PurchaserItemAdapter extends BaseQuickAdapter<PurchaserItemsInfo, BaseViewHolder> {

    private List<PurchaserItemsInfo> mListData;
    ResultListener listener;

    public PurchaserItemAdapter(List<PurchaserItemsInfo> listData, ResultListener listener) {
        super(R.layout.purchaser_info_item, listData);
        mListData = listData;
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final PurchaserItemsInfo item) {
        // A non-recyclable holder keeps its text watchers tied to the item it was bound with,
        // since this holder is not reused for other rows.
        helper.setIsRecyclable(false);
        helper.addOnClickListener(R.id.ivDel,item);

        // Shows the 1-based position, e.g. layout position 0 shows "1".
        helper.setText(R.id.tvPoi,""+(helper.getLayoutPosition()+1));
        // An empty phone shows a hint instead of setting text.
        if (item.getMobliePhone().isEmpty()){
            helper.setHint(R.id.etTakeConsigneePhone, "请输入手机号");
        }else {
            helper.setText(R.id.etTakeConsigneePhone,item.getMobliePhone());
        }

        if (item.getQty().isEmpty()){
            helper.setHint(R.id.etTakeConsigneeNum, "请输入数量");
        }else {
            helper.setText(R.id.etTakeConsigneeNum,item.getQty());
        }

        EditText tvLinkMan = helper.getView(R.id.etTakeConsigneePhone);
        // The watchers are added after the field text is set, so on first bind the initial fill
        // does not write back into the item.
        tvLinkMan.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke overwrites the item's phone with the field's full current text.
                item.setMobliePhone(s.toString());
                if (listener != null){
                    // Code 11 with a null payload tells the listener a phone value changed.
                    listener.onSucceed(11,null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        EditText etTakeConsigneeNum = helper.getView(R.id.etTakeConsigneeNum);
        etTakeConsigneeNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                item.setQty(s.toString());
                if (listener != null){
                    // Code 22 with a null payload tells the listener a quantity value changed.
                    listener.onSucceed(22,null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


}
