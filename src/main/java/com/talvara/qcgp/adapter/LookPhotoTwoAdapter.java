/*
 * Binds each image entry of one group to a thumbnail and its caption text, and registers the
 * thumbnail as a clickable child that carries the entry.
 */
package com.talvara.qcgp.adapter;

import android.content.Context;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.ImageItemBean;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

public class LookPhotoTwoAdapter extends BaseQuickAdapter<ImageItemBean, BaseViewHolder> {
    List<ImageItemBean> mData;
    Context mContext;
    public LookPhotoTwoAdapter(List<ImageItemBean> data,Context context) {
        super(R.layout.look_photo_two_item, data);
        mData=data;
        mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageItemBean item) {
        //无图片url，不传
        if (item.getImageUrl().isEmpty()){
            return;
        }
        helper.addOnClickListener(R.id.ivImg,item);
        helper.setText(R.id.tvImageContent,item.getImageContent());
        helper.setImageNewUrl(R.id.ivImg,item.getImageUrl());

    }
}
