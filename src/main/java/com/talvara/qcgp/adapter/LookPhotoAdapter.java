/*
 * Shows titled groups of images, each group in a nested LookPhotoTwoAdapter list. When an image in
 * a group is tapped, the handler saves two values in SaveData: the tapped image's index among the
 * entries that have a URL, and an @-joined string of those URLs. It then starts ShowImgActivity,
 * and both values are written before that start call.
 */
package com.talvara.qcgp.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.ImageItemBean;
import com.talvara.qcgp.entity.ImageItemsTitleBean;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.ui.ShowImgActivity;

import java.util.List;

public class LookPhotoAdapter extends BaseQuickAdapter<ImageItemsTitleBean, BaseViewHolder> {
    List<ImageItemsTitleBean> mData;
    Context mContext;
    public LookPhotoAdapter(List<ImageItemsTitleBean> data,Context context) {
        super(R.layout.look_photo_item, data);
        mData=data;
        mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder holder, final ImageItemsTitleBean item) {
        holder.setText(R.id.tvTitle,item.getImageTitle());
        // An empty group hides the nested list and binds no adapter to it.
        if (item.getImageItems().size()<1){
            holder.setVisible(R.id.rvImg,false);
        }else {
            holder.setVisible(R.id.rvImg,true);
            // A new nested adapter is built on every bind, so the listener below captures the
            // group currently shown in this recycled row.
            final LookPhotoTwoAdapter lookPhotoTwoAdapter=new LookPhotoTwoAdapter(item.getImageItems(),mContext);
            RecyclerView rvImg=holder.getView(R.id.rvImg);
            rvImg.setAdapter(lookPhotoTwoAdapter);
            lookPhotoTwoAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object o) {
                    // Adapter positions count empty-URL entries, but the URL string skips them, so
                    // each empty entry before the tapped one lowers the index by one. For example,
                    // tapping position 3 with one empty entry at position 1 saves index 2, which
                    // points to the same image in the joined string.
                    int selectIndex = position;
                    for (int i = 0; i < position; i++) {
                        if (item.getImageItems().get(i).getImageUrl().isEmpty()) {
                            selectIndex--;
                        }
                    }
                    SaveData.getInstance().saveInt("PositionSelect",selectIndex);
                    StringBuilder stringBuilder = new StringBuilder();
                    //拼接当前图片组的图片url，并用@分隔
                    for (ImageItemBean imageItemBeanc : item.getImageItems()) {
                        //无图片url，不传
                        if (imageItemBeanc.getImageUrl().isEmpty()){
                            continue;
                        }
                        stringBuilder.append(imageItemBeanc.getImageUrl()).append("@");
                    }
                    // Drops the trailing @ that the loop leaves after the last URL, so URLs a, b
                    // and c become a@b@c.
                    stringBuilder=stringBuilder.deleteCharAt(stringBuilder.length()-1);
                    String data=stringBuilder.toString();
                    SaveData.getInstance().savaString("PositionSelectImgData",data);
                    mContext.startActivity(new Intent(mContext, ShowImgActivity.class));
                }
            });
        }

    }
}
