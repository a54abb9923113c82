/*
 * Binds each supplement entry of an order image group, showing its time, author, description, a
 * source badge and a grid of its images. The grid uses OrderAddImgAdapter without a listener, so
 * only the grid's own item-click handler responds to taps. A tap saves the tapped index and all of
 * the entry's image URLs in SaveData and then opens ShowImgActivity; both saves happen before
 * startActivity.
 */
package com.talvara.qcgp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.OrderAddImgInfo;
import com.talvara.qcgp.entity.OrderAddImgTwoInfo;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;
import com.talvara.qcgp.github.diyview.NoScrollGridView;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.ui.ShowImgActivity;

import java.util.List;

public class OrderImgListTwoAdapter extends BaseQuickAdapter<OrderAddImgTwoInfo, BaseViewHolder> {

    List<OrderAddImgTwoInfo> mData;
    Context mContext;

    public OrderImgListTwoAdapter(List<OrderAddImgTwoInfo> mData, Context context) {
        super(R.layout.order_show_img_two_item, mData);
        this.mData = mData;
        mContext = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final OrderAddImgTwoInfo item) {

        helper.setText(R.id.tvTime, item.getCreateTime());//补充时间

        helper.setText(R.id.SupplementCaptionTextView, item.getCreatePersonName());//补充人名

        // The text is set even when it is empty; the empty check controls only visibility, and the
        // name must not be null.
        helper.setVisible(R.id.SupplementCaptionTextView, (!(item.getCreatePersonName().isEmpty())));//是否有补充人

        helper.setText(R.id.SupplementExplainTextView, item.getSupplementExplain());//补充描述

        helper.setVisible(R.id.SupplementExplainTextView, (!(item.getSupplementExplain().isEmpty())));//是否有补充描述

        helper.setText(R.id.SourceCategoryTextView, item.getSourceCategoryCaption());

        // Only the exact value "Shipper" gets the first background; any other source, including
        // null, gets the green one.
        if ("Shipper".equals(item.getSourceCategory())) {
            helper.setBackgroundRes(R.id.SourceCategoryTextView, R.drawable.set_my_money_pwd);
        } else {
            helper.setBackgroundRes(R.id.SourceCategoryTextView, R.drawable.shape_order_green_2dp);
        }

        // An entry with no images hides the grid entirely, and no click handler is attached.
        if (item.getImageItems().size() < 1) {
            helper.setVisible(R.id.ImageItemsView, false);
        } else {
            helper.setVisible(R.id.ImageItemsView, true);
            // Built without an ImgClickListener, so the cells attach no click handlers of their
            // own.
            OrderAddImgAdapter orderShowImgAdapter = new OrderAddImgAdapter(item.getImageItems(), mContext);
            NoScrollGridView mGridView = helper.getView(R.id.ImageItemsView);

            mGridView.setAdapter(orderShowImgAdapter);

            mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long l) {

                    // The grid position matches the image's index in getImageItems, since the grid
                    // adapter reads that same list.
                    SaveData.getInstance().saveInt("PositionSelect", position);
                    StringBuilder imgUrl = new StringBuilder();
                    for (OrderAddImgInfo info : item.getImageItems()) {
                        // Example: URLs a and b build "a@b@", and the trailing separator is
                        // removed below to give "a@b". This listener is attached only when the
                        // list is non-empty, so deleteCharAt does not run on an empty builder.
                        imgUrl.append(info.getImageUrl()).append("@");
                    }
                    String imgData = imgUrl.deleteCharAt(imgUrl.length() - 1).toString();//多张图片地址
                    SaveData.getInstance().savaString("PositionSelectImgData", imgData);
                    mContext.startActivity(new Intent(mContext, ShowImgActivity.class));//大图查看

                }
            });
        }

    }
}
