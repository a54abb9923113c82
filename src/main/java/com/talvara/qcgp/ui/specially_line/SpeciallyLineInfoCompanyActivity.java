/*
 * Shows one company's details, fetched by the id stored under "CompanyInfoId". init binds the
 * views and sets up a horizontal image row over mData, and initData sends the request and
 * registers the image tap handler, so it relies on the adapter that init created. onSucceed fills
 * the text views from the 3156 response and appends each image, collecting the image URLs into
 * imgSB. A tapped image saves imgSB and its position, then opens ShowImgActivity. The left and
 * right arrows scroll the row one item past what is visible.
 */
package com.talvara.qcgp.ui.specially_line;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.SingleImgAdapter;
import com.talvara.qcgp.entity.OrderAddImgInfo;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.utils.HttpQCGPApi;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.ui.ShowImgActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SpeciallyLineInfoCompanyActivity extends BaseMvpActivity implements
        ResultListener {

    private SingleImgAdapter adapter;
    /**
     * Kept as a field so onClick can ask for the first and last visible positions.
     */
    private LinearLayoutManager layoutManager;
    private List<OrderAddImgInfo> mData;
    RecyclerView mRecyclerView;
    private RelativeLayout rlImage;
    private TextView tvManagerName;
    private TextView tvCompanyName;
    private TextView tvCompanyStatusCaption;
    private TextView tvCompanyTypeCaption;
    private TextView tvRemark;
    private TextView tvXx;
    private TextView tvCompanyTime;

    @Override
    protected int initLayout() {
        return R.layout.specially_line_info_company_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tvCompanyName = (TextView) findViewById(R.id.tvCompanyName);
        tvCompanyStatusCaption = (TextView) findViewById(R.id.tvCompanyStatusCaption);
        tvCompanyTypeCaption = (TextView) findViewById(R.id.tvCompanyTypeCaption);
        tvManagerName = (TextView) findViewById(R.id.tvManagerName);
        tvRemark = (TextView) findViewById(R.id.tvRemark);
        tvCompanyTime = (TextView) findViewById(R.id.tvCompanyTime);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        setClick(R.id.ivLeft);
        setClick(R.id.ivRight);
        // This is the list given to the adapter, and onSucceed appends to it before calling
        // notifyDataSetChanged.
        mData = new ArrayList<>();
        adapter = new SingleImgAdapter(mData);
        layoutManager = new LinearLayoutManager(this);
        // With a horizontal layout the images form one row, which the ivLeft and ivRight arrows
        // step through.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        tvXx = (TextView) findViewById(R.id.tvXx);
        rlImage = (RelativeLayout) findViewById(R.id.rlImage);
    }

    @Override
    protected void initData() {
        // The reply comes back through onSucceed, which only acts on request code 3156.
        getDetail();
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object o) {
                switch (view.getId()) {
                    case R.id.ivImg:
                        SaveData.getInstance().savaString("PositionSelectImgData", imgSB.toString());
                        SaveData.getInstance().saveInt("PositionSelect", position);
                        startActivity(ShowImgActivity.class);
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        int firstItemPostion;
        int lastItemPostion;
        switch (view.getId()) {
            case R.id.ivLeft:
                // The arrows move by one item beyond the visible range. For example, with items
                // 2–4 visible, left scrolls to 1 and right scrolls to 5.
                firstItemPostion = layoutManager.findFirstVisibleItemPosition();
                mRecyclerView.scrollToPosition(firstItemPostion - 1);
                break;
            case R.id.ivRight:
                lastItemPostion = layoutManager.findLastVisibleItemPosition();
                mRecyclerView.scrollToPosition(lastItemPostion + 1);
                break;
        }
    }

    @Override
    public void onSucceed(int requestCode, JSONObject jsonObject) {
        // All the fields read below sit inside the "ReturnValue" object.
        JSONObject json = jsonObject.optJSONObject("ReturnValue");
        switch (requestCode) {
            case 3156:
                String statusCaption = json.optString("CompanyStatusCaption");
                String time = json.optString("CompanySetupDate");
                String remark = json.optString("Remark");
                String manger = json.optString("ManagerName");
                // The empty check comes first so that substring(0, 1) is never taken on an empty
                // string. After that, only a date starting with '1' or '2' is shown, as "(成立时间…)",
                // and anything else, for example a value starting with '0', is hidden.
                if (time.isEmpty()) {
                    tvCompanyTime.setVisibility(View.GONE);
                } else if ("1".equals(time.substring(0, 1)) || "2".equals(time.substring(0, 1))) {
                    tvCompanyTime.setVisibility(View.VISIBLE);
                    tvCompanyTime.setText("(成立时间" + time + ")");
                } else {
                    tvCompanyTime.setVisibility(View.GONE);
                }
                tvCompanyStatusCaption.setText(statusCaption);
                tvCompanyName.setText(json.optString("CompanyName"));
                tvCompanyTypeCaption.setText(json.optString("CompanyTypeCaption"));
                // optString yields the text "null" for a JSON null, so both an empty value and
                // "null" hide the manager name.
                tvManagerName.setVisibility(manger.isEmpty() || manger.equals("null") ? View.GONE : View.VISIBLE);
                tvManagerName.setText(manger);
                // An empty or literal "null" remark is displayed as "保密".
                tvRemark.setText(remark.isEmpty() || remark.equals("null") ? "保密" : remark);
                // Any status caption containing "已" gets the green background, and every other
                // caption, including an empty one, gets the red background.
                if (statusCaption.contains("已")) {
                    tvCompanyStatusCaption.setBackgroundResource(R.drawable.shape_order_green_4dp);
                } else {
                    tvCompanyStatusCaption.setBackgroundResource(R.drawable.tv_bg_red_4dp);
                }
                JSONArray array = json.optJSONArray("CompanyImageItems");
                // When the image array is missing or empty, tvXx and rlImage keep whatever
                // visibility they already had.
                if(array == null || array.length()<1){

                }else{
                    tvXx.setVisibility(View.VISIBLE);
                    rlImage.setVisibility(View.VISIBLE);
                    // Each element is wrapped in OrderAddImgInfo with an empty second argument,
                    // and its ImgUrl is appended to imgSB with a trailing '@'.
                    for (int i = 0, len = array.length(); i < len; i++) {
                        JSONObject object = array.optJSONObject(i);
                        mData.add(new OrderAddImgInfo(object, ""));
                        imgSB = imgSB.append(object.optString("ImgUrl")).append("@");
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onErr(int requestCode, String str) {

    }

    /**
     * Starts empty and only grows, with every image URL that onSucceed appends.
     */
    private StringBuilder imgSB = new StringBuilder();

    /**
     * onFailed shows the message as a long toast, while onErr ignores its message.
     */
    @Override
    public void onFailed(int requestCode, String str) {
        ToastUtils.showLongToast(str);
    }

    private void getDetail() {
        // The screen that opens this one must store "CompanyInfoId" first; otherwise the request
        // is sent with "0".
        String id = SaveData.getInstance().getString("CompanyInfoId", "0");
        HttpQCGPApi.get().getGetCompanyInfo(this, this, id);
    }

    @Override
    public MvpBasePresenter createPresenter() {
        // No presenter is created; requests go straight through HttpQCGPApi, with this activity as
        // the listener.
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }
}
