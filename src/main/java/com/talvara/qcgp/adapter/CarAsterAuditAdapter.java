/*
 * Binds vehicle records for review lists, where the constructor's listType picks one of several
 * display modes. In every mode convert fills in the time, status, name, plate and vehicle line,
 * and the address. A non-empty listType colours the status. "CarAsterAuditDeclare" fills up to
 * three action slots from the record's operate items. "CarAsterAudit" shows either the review or
 * the reward button depending on those items. Any other listType hides all actions and the status.
 */
package com.talvara.qcgp.adapter;

import android.graphics.Color;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.CarAsterPutInfo;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

public class CarAsterAuditAdapter extends BaseQuickAdapter<CarAsterPutInfo, BaseViewHolder> {
    /**
     * Three fixed action slots, so at most three operate items can be shown.
     */
    int[] type = {R.id.TypeOneTextView, R.id.TypeTwoTextView, R.id.TypeThreeTextView};
    /**
     * Must be non-null, because equals is called on it directly.
     */
    private String listType;

    public CarAsterAuditAdapter(List<CarAsterPutInfo> data, String listType) {
        super(R.layout.car_aster_audit_items, data);
        this.listType = listType;
    }

    @Override
    protected void convert(BaseViewHolder holder, CarAsterPutInfo item) {
        // Listeners are registered on every bind whether or not the buttons end up visible.
        holder.addOnClickListener(R.id.ivTel, item).addOnClickListener(R.id.tvAudit, item).addOnClickListener(R.id.tvDs, item);
        holder.setText(R.id.tvCreateTime, item.getCreateTime());
        // Hidden by default and shown again only for the "Invalid" status, so a reused row does
        // not keep an old reason.
        holder.setVisible(R.id.tvReason, false);
        holder.setText(R.id.tvCarAsterState, item.getBillStatusCaption());
        holder.setText(R.id.tvNamePhoneCar, item.getRealName() + " | " + item.getPlateNumber() + " | " + item.getVehicleTypeInfoName());
        holder.setText(R.id.tvAddress, "地址：" + item.getAddressName());
        // Hidden when the address is empty. The address must be non-null.
        holder.setVisible(R.id.tvAddress, !item.getAddressName().isEmpty());
        // An empty listType skips status colouring, and the final else branch then also hides the
        // status text.
        if (!listType.equals("")) {
            if ("Create".equals(item.getBillStatus())) { // 待办理
                holder.setTextColor(R.id.tvCarAsterState, Color.parseColor("#ff9900"));
            } else if ("Complete".equals(item.getBillStatus())) { // 办理完成
                holder.setTextColor(R.id.tvCarAsterState, Color.parseColor("#1a952d"));
            } else if ("Invalid".equals(item.getBillStatus())) { // 不受理
                holder.setTextColor(R.id.tvCarAsterState, Color.parseColor("#cc0000"));
                holder.setVisible(R.id.tvReason, true);
                holder.setText(R.id.tvReason, "拒绝原因：" + item.getResultExplain());
            } else {
                holder.setTextColor(R.id.tvCarAsterState, Color.parseColor("#2B2B2B"));
            }
        }

        if (listType.equals("CarAsterAuditDeclare")) {
            int size = item.getOperateItems().size();
            if (size > 0) {
                // Capped to the slot count. For example, 5 operate items show only the first 3.
                if (size > 3) {
                    size = 3;
                }

                holder.setVisible(R.id.OperateItemsLayout, true);

                // All slots are hidden first so that unused slots stay hidden. For example, size 1
                // leaves slots 2 and 3 hidden.
                for (int i = 0; i < 3; i++)     //类型全部隐藏
                    holder.setVisible(type[i], false);


                for (int i = 0; i < size; i++) {
                    holder.setVisible(type[i], true);
                    // Each slot reports its own operate item as the click payload.
                    holder.addOnClickListener(type[i], item.getOperateItems().get(i));
                    holder.setText(type[i], ((CarAsterPutInfo.OperateItemsBean) item.getOperateItems().get(i)).getOperateCaption());

                    // "Check" items get the green shape and all other keys get the base shape.
                    if ("Check".equals(((CarAsterPutInfo.OperateItemsBean) item.getOperateItems().get(i)).getOperateKey())) {  // Check 批准 Reject  驳回
                        holder.setBackgroundRes(type[i], R.drawable.shape_add_team_green);
                    } else {
                        holder.setBackgroundRes(type[i], R.drawable.shape_base_text_view);
                    }
                }
            } else {
                holder.setVisible(R.id.OperateItemsLayout, false);
            }
        } else if (listType.equals("CarAsterAudit")) {
            // Both buttons start hidden and each matching item overrides the earlier ones, so the
            // last "Reward" or "Check" item wins. For example, [Check, Reward] shows tvDs and
            // hides tvAudit, and items with other keys leave both hidden.
            if (item.getOperateItems().size() > 0) {
                holder.setVisible(R.id.tvAudit, false);
                holder.setVisible(R.id.tvDs, false);
                for (int i = 0; i < item.getOperateItems().size(); i++) {
                    if ("Reward".equals(((CarAsterPutInfo.OperateItemsBean) item.getOperateItems().get(i)).getOperateKey())) { // 奖励
                        holder.setVisible(R.id.tvAudit, false);
                        holder.setVisible(R.id.tvDs, true);
                    } else if ("Check".equals(((CarAsterPutInfo.OperateItemsBean) item.getOperateItems().get(i)).getOperateKey())) { // 审核
                        holder.setVisible(R.id.tvAudit, true);
                        holder.setVisible(R.id.tvDs, false);
                    }
                }
            } else {
                holder.setVisible(R.id.tvAudit, false);
                holder.setVisible(R.id.tvDs, false);
            }
        } else {
            holder.setVisible(R.id.tvAudit, false);
            holder.setVisible(R.id.tvDs, false);
            holder.setVisible(R.id.OperateItemsLayout, false);
            holder.setVisible(R.id.tvCarAsterState, false);
        }
    }
}
