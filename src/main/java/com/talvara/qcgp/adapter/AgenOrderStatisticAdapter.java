/*
 * Lists people in an agent's order statistic with name, login time and a call button that carries
 * the phone number. The type given at construction switches the info line between a detailed and a
 * plain form.
 */
package com.talvara.qcgp.adapter;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.ActivenessDetailItems;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

public class AgenOrderStatisticAdapter extends BaseQuickAdapter<ActivenessDetailItems, BaseViewHolder> {
    /**
     * The type is fixed for the adapter's lifetime. Only 1 adds the referrer label and the
     * registered-days suffix; any other value shows the bare person text.
     */
    private int type;

    public AgenOrderStatisticAdapter(List<ActivenessDetailItems> data, int type) {
        super(R.layout.agent_order_detail_items, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivenessDetailItems item) {
        helper.addOnClickListener(R.id.MobilePhoneImageView, item.getMobilePhone());
        helper.setText(R.id.RealName, item.getRealName());
        helper.setText(R.id.LoginTime, item.getLoginTime());
        if (type == 1) {
            // The referrer text is still set when the view is hidden, so only visibility decides
            // whether it appears.
            helper.setVisible(R.id.RecommendPersonName, !item.getRecommendPersonName().isEmpty());
            helper.setText(R.id.RecommendPersonName,
                " [荐:" + item.getRecommendPersonName() + "]");
            // The person text is followed by |已注册 and the day count, so 15 days ends in 已注册15天.
            helper.setText(R.id.PersonInfo, item.getPerson() + "|已注册"
                + item.getRegisterDay() + "天");
        } else {
            helper.setText(R.id.PersonInfo, item.getPerson());
        }
    }
}
