/*
 * Renders red-packet entries in red_packet_fragment_item rows, choosing per row between a status
 * label and a claim view based on the packet's use status.
 */
package com.talvara.qcgp.adapter;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.RedPacketInfo;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

public class RedPacketAdapter extends BaseQuickAdapter<RedPacketInfo, BaseViewHolder> {
    public RedPacketAdapter(List<RedPacketInfo> data) {
        super(R.layout.red_packet_fragment_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RedPacketInfo item) {
        helper.setText(R.id.tv_title, item.getRedEnvelopeCaption());//标题名
        // Only the first ten characters of the deadline are shown, so it must hold at least ten
        // characters or substring throws.
        helper.setText(R.id.tv_time, item.getCreateTime() + " 有效期至" + item.getDeadline().substring(0, 10));//有效时间
        helper.setText(R.id.tv_title, item.getRedEnvelopeCaption());//内容标题
        // Both views are hidden first because rows are reused; the switch then reveals at most
        // one, and an unmatched status leaves both hidden.
        helper.setVisible(R.id.tv_get, false);
        helper.setVisible(R.id.tv_state, false);
        // Disable shows an expired label, Enable shows the face value in yuan, and Lock shows
        // tv_get with a click listener bound to the item.
        switch (item.getUseStatus()) {
            case "Disable":
                helper.setVisible(R.id.tv_state, true);
                helper.setText(R.id.tv_state, "已过期");
                break;
            case "Enable":
                helper.setVisible(R.id.tv_state, true);
                helper.setText(R.id.tv_state, item.getRedEnvelopeAmount() + "元");//红包面值
                break;
            case "Lock":
                helper.setVisible(R.id.tv_get, true);
                helper.addOnClickListener(R.id.tv_get, item);
                break;
            default:
                break;
        }
    }
}
