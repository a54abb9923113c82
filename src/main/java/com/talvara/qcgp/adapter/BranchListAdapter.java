/*
 * Binds bank-card beans to a list of branch names, one row per bean.
 */
package com.talvara.qcgp.adapter;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.BankCardBean;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

public class BranchListAdapter extends BaseQuickAdapter<BankCardBean, BaseViewHolder> {

    public BranchListAdapter(List<BankCardBean> data) {
        super(R.layout.branch_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, BankCardBean item) {
        String branchName = item.getBranchName();
        // The click payload is the branch-name string rather than the bean.
        holder.addOnClickListener(R.id.BranchListLayout, branchName);
        holder.setText(R.id.tvBankNameAndCardNum, branchName);
    }
}
