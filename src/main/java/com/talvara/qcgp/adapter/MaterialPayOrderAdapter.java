/*
 * Binds unpaid material orders to rows that show a payment countdown, order details, a colored
 * status and a row of operation buttons. Each order's countdown deadline is fixed on its first
 * bind and kept in payEndTimes, so a row scrolled out and back in resumes from the same deadline
 * instead of restarting from the reported remaining time. The operation buttons are rebuilt on
 * every bind and pass taps to the MallOrderItemListener given at construction.
 */
package com.talvara.qcgp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.MaterialPayOrderInfo;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;
import com.talvara.qcgp.github.diyview.SQLFlowLayout;
import com.talvara.qcgp.github.utils.Utils;
import com.talvara.qcgp.interfaces.MallOrderItemListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 原材料待支付订单适配器
 */
public class MaterialPayOrderAdapter extends BaseQuickAdapter<MaterialPayOrderInfo, BaseViewHolder> {

    private LayoutInflater mInflater;
    private MallOrderItemListener listener;
    //各订单支付截止时间(毫秒)，首次绑定时记录
    private final Map<MaterialPayOrderInfo, Long> payEndTimes = new HashMap<>();
    /**
     * Shared by all rows: when a countdown finishes, it hides the view, stops it and shows zeros,
     * which is the same state a row gets when its remaining time is already zero.
     */
    private CountdownView.OnCountdownEndListener cvListener=new CountdownView.OnCountdownEndListener() {
        @Override
        public void onEnd(CountdownView cv) {
            cv.setVisibility(View.GONE);
            cv.stop();
            cv.allShowZero();
        }
    };

    public MaterialPayOrderAdapter(Context context,MallOrderItemListener listener,List<MaterialPayOrderInfo> data) {
        super(R.layout.material_pay_order_item, data);
        // The inflater is kept so convert can build operation buttons inside the flow layout.
        mInflater=LayoutInflater.from(context);
        this.listener=listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MaterialPayOrderInfo item) {

        helper.addOnClickListener(R.id.llItem,item);//详情
        helper.addOnClickListener(R.id.ivMaterialOrderIv,item);//IV

        CountdownView cv = helper.getView(R.id.cvMaterialOrderTime);
        cv.setOnCountdownEndListener(cvListener);//支付剩余时间监听
        String paySurplusTime = item.getPaySurplusTime();//支付剩余时间
        String orderStatusCaption = item.getOrderStatusCaption();//订单状态名称
        //支付剩余时间有值则显示倒计时，否则隐藏
        long remainTime = 0;
        // An empty remaining-time string leaves remainTime at 0, which sends the row to the hide
        // branch below.
        if (!paySurplusTime.isEmpty()){
            Long endTime = payEndTimes.get(item);
            if (endTime == null){
                // The converted value is scaled by 1000, so it is read as seconds. If it returns
                // 900 on the first bind, the deadline is now plus 900000 ms, and a rebind 60 s
                // later gives a remainTime of 840000 ms.
                endTime = System.currentTimeMillis() + Utils.formatTurnSecond(paySurplusTime) * 1000L;
                payEndTimes.put(item, endTime);
            }
            remainTime = endTime - System.currentTimeMillis();
        }
        // This branch covers both a missing time and a deadline that has passed. The else branch
        // stops the view so a recycled row does not keep running the previous order's countdown.
        if (remainTime > 0){
            cv.start(remainTime);//设置倒计时时长
            cv.setVisibility(View.VISIBLE);//显示倒计时控件
        }else {
            cv.stop(); // 停止倒计时
            cv.allShowZero();//时间归零
            cv.setVisibility(View.GONE);//隐藏倒计时控件
        }
        helper.setText(R.id.tvTime, item.getCreateTime());//交易时间
        helper.setText(R.id.tvOrderStatus, orderStatusCaption);//交易状态
        helper.setText(R.id.tvNameNum, item.getProductName());//商品名称
        helper.setText(R.id.tvPsSc, item.getProdSubtitle());//商品规格
        helper.setText(R.id.tvQty, "共"+item.getQty()+"件"+"商品"+"  "+"需付款：");//商品总件数
        helper.setText(R.id.tvRealPay, "¥"+item.getRealPay());//实付金额
        if (!item.getProductImageUrl().isEmpty()){
            helper.setImageUrl(R.id.ivMaterialOrderIv,item.getProductImageUrl());//商品图片
        }else {
            helper.setImageUrl(R.id.ivMaterialOrderIv,"");
        }
        SQLFlowLayout flowLayout = helper.getView(R.id.functionLayout);
        // The layout is cleared first; otherwise a recycled row would keep the buttons of the
        // order it showed before.
        flowLayout.removeAllViews();
        //功能列表-操作键、文字
        for (final MaterialPayOrderInfo.OperateItemsBean i : item.getOperateItems()) {
            // Only the operation key "Payment" gets the base_function layout and every other key
            // uses the gray one, but both kinds send their operate item to the same listener.
            if ("Payment".equals(i.getOperateKey())){
                //付款按钮使用base_function布局，其余使用灰色布局
                TextView textView = (TextView) mInflater.inflate(R.layout.base_function, flowLayout, false);

                textView.setText(i.getOperateCaption());
                final TextView finalTextView = textView;
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onOrderItemClick(i);
                    }
                });
                flowLayout.addView(finalTextView);
            }else {
                TextView textView = (TextView) mInflater.inflate(R.layout.base_function_gray, flowLayout, false);
                textView.setText(i.getOperateCaption());
                final TextView finalTextView = textView;
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onOrderItemClick(i);
                    }
                });
                flowLayout.addView(finalTextView);
            }
        }

        //订单状态名称变换(收货和已支付，橙色字，完成，绿色字，收款，红色字，其余黑色)
        if (orderStatusCaption.contains("收货")||orderStatusCaption.contains("已支付")){
            helper.setTextColor(R.id.tvOrderStatus, Color.parseColor("#ff9900"));
        }else if (orderStatusCaption.contains("完成")){
            helper.setTextColor(R.id.tvOrderStatus, Color.parseColor("#1a952d"));
        }else if (orderStatusCaption.contains("收款")){
            helper.setTextColor(R.id.tvOrderStatus, Color.parseColor("#cc0000"));
        }else {
            helper.setTextColor(R.id.tvOrderStatus,Color.parseColor("#2B2B2B"));
        }
    }
}
