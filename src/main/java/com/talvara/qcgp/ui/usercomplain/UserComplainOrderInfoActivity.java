/*
 * Shows one complaint order's detail. init finds the seven text views and starts the detail
 * request with this activity as listener. A reply of type 671 goes to jsonUserComplainOrderInfo,
 * which copies fields from "ReturnValue" into the views. Both failure callbacks show their message
 * as a toast.
 */
package com.talvara.qcgp.ui.usercomplain;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.utils.DataUtils;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.ResultListener;

import org.json.JSONObject;

/*
* 用户投诉单详情
* */
public class UserComplainOrderInfoActivity extends BaseMvpActivity implements ResultListener {

    // 详细信息
    TextView UserComplainOrderCodeTextView, ComplainCaptionTextView,ComplainExplainTextView,ResultExplainTextView,
    OrderStatusCaptionTextView,SourceCategoryCaptionTextView,CreateTimeTextView;

    @Override
    protected int initLayout() {
        return R.layout.app_user_complain_order_info_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("获取用户投诉单详情");
        //初始化详细信息
        UserComplainOrderCodeTextView=byId(R.id.UserComplainOrderCodeTextView);
        ComplainCaptionTextView=byId(R.id.ComplainCaptionTextView);
        ComplainExplainTextView=byId(R.id.ComplainExplainTextView);
        ResultExplainTextView=byId(R.id.ResultExplainTextView);
        OrderStatusCaptionTextView=byId(R.id.OrderStatusCaptionTextView);
        SourceCategoryCaptionTextView=byId(R.id.SourceCategoryCaptionTextView);
        CreateTimeTextView=byId(R.id.CreateTimeTextView);

        // The request is sent from init, after every view has been looked up, because the reply
        // writes into those views; initData stays empty.
        DataUtils.getInstance().httpUserComplainOrderInfo(this,this);


}

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {

    }




    //解析数据
    private void jsonUserComplainOrderInfo(JSONObject Return) {
        // optString gives an empty string for any missing field. The code view shows the server's
        // CustomCode field.
        JSONObject Value = Return.optJSONObject("ReturnValue");

        UserComplainOrderCodeTextView.setText(Value.optString("CustomCode"));
        // The trailing newline leaves an empty line under the caption and under the explanation.
        ComplainCaptionTextView.setText(Value.optString("ComplainCaption")+"\n");
        ComplainExplainTextView.setText(Value.optString("ComplainExplain")+"\n");
        ResultExplainTextView.setText(Value.optString("ResultExplain"));
        OrderStatusCaptionTextView.setText(Value.optString("OrderStatusCaption"));
        SourceCategoryCaptionTextView.setText(Value.optString("SourceCategoryCaption"));
        CreateTimeTextView.setText(Value.optString("CreateTime"));


    }


    @Override
    public void onSucceed(int requestCode, JSONObject Return) {

        // Only request 671 fills the screen. Other requests are ignored.
        if (671 == requestCode) {
            jsonUserComplainOrderInfo(Return);

        }

    }

    @Override
    public void onFailed(int code, String msg) {
        ToastUtils.showShortToast(msg);
    }

    @Override
    public void onErr(int code, String msg) {
        // onErr behaves the same as onFailed here.
        ToastUtils.showShortToast(msg);
    }


    @Override
    public MvpBasePresenter createPresenter() {
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }


    /**
     * onResume adds nothing, so returning to the screen does not refetch; the only fetch is the
     * one started in init.
     */
    @Override
    protected void onResume() {
        super.onResume();

    }

}
