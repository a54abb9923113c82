/*
 * Shows the statistics of one red envelope activity: its name, amounts, envelope counts, share and
 * click counts, and a list of reward items. init binds the labels and attaches an adapter over an
 * empty list. initData posts the stored ActivityCode with the access key, and onSucceed fills the
 * labels and the list from the reply with request code 2514.
 */
package com.talvara.qcgp.ui.main;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.RedPackageDataAdapter;
import com.talvara.qcgp.entity.RedPackageRewardItemsInfo;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.utils.GsonUtils;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.interfaces.ResultListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 悬赏红包数据统计
 */

public class RedPackageDataActivity extends BaseMvpActivity implements ResultListener {
    private RecyclerView mRecyclerView;
    private List<RedPackageRewardItemsInfo> mData;
    private RedPackageDataAdapter redPackageDataAdapter;
    private TextView tvActivityName;
    private TextView tvActivityAmount;//金额
    private TextView tvSurplusAmount;//剩余金额
    private TextView redEnvelopeCountSet;
    private TextView redEnvelopeSurplusCount;
    private TextView shareCount;
    private TextView clickCount;

    @Override
    protected int initLayout() {
        return R.layout.red_package_data_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        setStatisticsValue("红包悬赏数据统计");
        mData = new ArrayList<>();
        // The adapter wraps mData and is set on the RecyclerView in init; rows are added later
        // only through the adapter's addData.
        redPackageDataAdapter = new RedPackageDataAdapter(mData);
        /*初始化控件*/
        tvActivityName = byId(R.id.tv_activity_name);
        tvActivityAmount = byId(R.id.tv_activity_amount);
        tvSurplusAmount = byId(R.id.tv_surplus_amount);
        redEnvelopeCountSet = byId(R.id.red_envelope_countSet);
        redEnvelopeSurplusCount = byId(R.id.red_envelope_surplus_count);
        shareCount = byId(R.id.share_count);
        clickCount = byId(R.id.click_count);
        //recyclerview的加载回收控件
        mRecyclerView = byId(R.id.mRecyclerView);
        mRecyclerView.setAdapter(redPackageDataAdapter);



    }

    @Override
    protected void initData() {
        getRedPackageData();
    }

    private void getRedPackageData() {
        // ActivityCode is read from SaveData with an empty default, so if none is stored an empty
        // code is sent.
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/RedEnvelopeActivity/Statistics";
        JSONObject json = new JSONObject();
        try {
            json.put("AccessKey", SaveData.getInstance().getAccessKey());
            json.put("ActivityCode", SaveData.getInstance().getString("ActivityCode", ""));
        } catch (JSONException json1) {
            json1.printStackTrace();
        }
        // The reply comes back to onSucceed with request code 2514. onErr and onFailed are empty,
        // so a failed load leaves the screen unfilled with no message.
        HttpUtils.getInstance().queuePost(2514, json, "加载中...", url,this, false, this);
    }


    @Override
    public void onErr(int requestCode, String errMsg) {

    }

    @Override
    public void onSucceed(int requestCode, JSONObject json) {

        if (2514 == requestCode) {
            JSONObject jsonObject = json.optJSONObject("ReturnValue");
            tvActivityName.setText(jsonObject.optString("ActivityName"));
            // Each value is shown as the returned text plus a unit; a missing field gives an empty
            // string, so only the unit appears.
            tvActivityAmount.setText(jsonObject.optString("ActivityAmount")+ "元");
            tvSurplusAmount.setText(jsonObject.optString("SurplusAmount")+ "元");
            redEnvelopeCountSet.setText(jsonObject.optString("RedEnvelopeCountSet") + "个");
            redEnvelopeSurplusCount.setText(jsonObject.optString("RedEnvelopeSurplusCount")+ "个" );
            shareCount.setText(jsonObject.optString("ShareCount") +"次" );
            clickCount.setText(jsonObject.optString("ClickCount") + "次" );

            JSONArray jsonArray = jsonObject.optJSONArray("RewardItems");
            // With no reward items, a no-data layout becomes the adapter's only header. Removing
            // the headers first stops repeated empty loads from stacking them.
            if (jsonArray == null || jsonArray.length() == 0) {
                View emptyView = View.inflate(RedPackageDataActivity.this, R.layout.recyclerview_no_data, null);
                redPackageDataAdapter.removeAllHeaderView();
                redPackageDataAdapter.addHeaderView(emptyView);
                redPackageDataAdapter.notifyDataSetChanged();
                return;
            }
            // The items are parsed with Gson into entities and appended. Earlier rows are not
            // cleared, so each successful load adds to the list.
            List<RedPackageRewardItemsInfo> list = GsonUtils.JsonToArray(jsonArray.toString(), RedPackageRewardItemsInfo.class);

            redPackageDataAdapter.addData(list);
            redPackageDataAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onFailed(int requestCode, String failedMsg) {

    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }

    @Override
    public MvpBasePresenter createPresenter() {
        return null;
    }
}
