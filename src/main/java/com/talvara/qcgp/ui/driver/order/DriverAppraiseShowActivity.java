/*
 * Shows a vehicle owner a read-only page with one order's route and the ratings and tags exchanged
 * between the two parties. On init it binds the views, makes both rating bars non-clickable, and
 * sends two requests through DataUtils, with this activity as the callback for both. Replies
 * arrive in onSucceed, which uses the request code to choose a parser. One parser fills the
 * shipper name, code, vehicle type and route rows. The other fills the avatar, the two star
 * ratings and the two tag flow layouts.
 */
package com.talvara.qcgp.ui.driver.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.diyview.CustomRatingbar;
import com.talvara.qcgp.github.diyview.FlowLayout;
import com.talvara.qcgp.github.diyview.UniqueCircleImageView;
import com.talvara.qcgp.github.utils.DataUtils;
import com.talvara.qcgp.interfaces.OrderInfoListener;
import com.talvara.qcgp.interfaces.ResultListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 司机评论内容显示界面
 */
public class DriverAppraiseShowActivity extends BaseMvpActivity implements ResultListener, OrderInfoListener {
    UniqueCircleImageView CarOwnerHeadImageUrl;
    TextView CarOwnerNameTextView;
    TextView CustomCodeTextView;
    TextView VehicleTypeNameTextView;
    LinearLayout ReturnValueLayout;

    FlowLayout driverEvaluateFlowLayout;//司机标签（车主）
    CustomRatingbar driverRatingBarEva;

    FlowLayout shipperEvaluateFlowLayout;//司机标签（货主）
    CustomRatingbar shipperRatingBarEva;
    TextView tvShow;
    /**
     * Holds this same activity as an OrderInfoListener; each route row's phone button calls
     * onPhone on it.
     */
    OrderInfoListener orderInfoListener;

    @Override
    public MvpBasePresenter createPresenter() {
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        CarOwnerHeadImageUrl = (UniqueCircleImageView) byId(R.id.CarOwnerHeadImageUrl);
        CarOwnerNameTextView = (TextView) byId(R.id.CarOwnerNameTextView);
        CustomCodeTextView = (TextView) byId(R.id.CustomCodeTextView);
        VehicleTypeNameTextView = (TextView) byId(R.id.VehicleTypeNameTextView);
        tvShow = (TextView) byId(R.id.tvShow);
        ReturnValueLayout = (LinearLayout) byId(R.id.ReturnValueLayout);
        driverRatingBarEva = (CustomRatingbar) byId(R.id.driverRatingBarEva);
        driverRatingBarEva.setClickable(false);
        shipperEvaluateFlowLayout = (FlowLayout) byId(R.id.shipperEvaluateFlowLayout);
        driverEvaluateFlowLayout = (FlowLayout) byId(R.id.driverEvaluateFlowLayout);
        shipperRatingBarEva = (CustomRatingbar) byId(R.id.shipperRatingBarEva);
        shipperRatingBarEva.setClickable(false);
        // The phone click handlers read orderInfoListener only when tapped, not when they are
        // built, so assigning it after these requests still reaches them.
        DataUtils.getInstance().httpSpecialCarOrderForCar(this, this);
        DataUtils.getInstance().getUserAppraiseInfo(this, this);
        //信息接口的实现
        orderInfoListener = this;
        setStatisticsValue("车主查看互评页");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int initLayout() {
        return R.layout.app_driver_appraise_show_activity;
    }

    //车辆请求订单结果
    private void josnSpecialCarOrderForCar(JSONObject jsonObject) {
        // Expects ReturnValue to be an object, because optJSONObject gives null when it is absent
        // and the next line dereferences it.
        JSONObject object = jsonObject.optJSONObject("ReturnValue");
        CarOwnerNameTextView.setText(object.optString("ShipperName"));
        CustomCodeTextView.setText(object.optString("CustomCode"));
        VehicleTypeNameTextView.setText(object.optString("VehicleTypeName"));
        JSONArray array = object.optJSONArray("RouteItems");
        addAddress(array);
    }

    //动态添加布局
    public void addAddress(JSONArray array) {
        View view;
        // Clearing first means that a repeated reply replaces the route rows instead of adding a
        // second copy.
        ReturnValueLayout.removeAllViews();
        int length = array.length();
        // Position picks the marker: with three items, row 0 is green with its top line hidden,
        // row 2 is red with its bottom line hidden, and row 1 is gray. With one item, only the
        // first branch runs, so the row is green and keeps its bottom line.
        for (int i = 0; i < length; i++) {
            final JSONObject routeItems = array.optJSONObject(i);
            view = View.inflate(this, R.layout.order_info_route_items, null);
            TextView name = (TextView) view.findViewById(R.id.AddressNameTextView);//地址名
            TextView personInfo = (TextView) view.findViewById(R.id.PersonInfoTextView);//联系人、电话和详细地址
            View topLineView = view.findViewById(R.id.topLineView);//上部分分割线
            View bottomLineView = view.findViewById(R.id.bottomLineView);//下部分分割线
            View markView = view.findViewById(R.id.markView);//标记视图
            ImageButton imageButton = (ImageButton) view.findViewById(R.id.orderInfoPhoneImageButton);//电话按钮
            name.setText(routeItems.optString("AddressName"));
            // Declared final so that the click listener below can capture it.
            final String mobilePhone = routeItems.optString("MobilePhone");
            String contactName = routeItems.optString("ContactName");
            String addressDetail = routeItems.optString("AddressDetail");
            // optString returns an empty string for a missing key, so a row without a phone hides
            // the call button and shows only the address detail.
            if (mobilePhone.isEmpty()) {
                imageButton.setVisibility(View.GONE);
                personInfo.setText(addressDetail);
            } else {
                // Contact name and phone share the first line, separated by three spaces, and the
                // address detail goes on the second line.
                personInfo.setText(contactName + "   " + mobilePhone + "\n" + addressDetail);
                imageButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        orderInfoListener.onPhone(mobilePhone);
                    }
                });
            }
            if (i == 0) {//第一个（起点）
                topLineView.setVisibility(View.GONE);
                markView.setBackgroundResource(R.drawable.shape_order_green);
            } else if (i == length - 1) {//最后一个（目的地址）
                bottomLineView.setVisibility(View.GONE);
                markView.setBackgroundResource(R.drawable.shape_order_red);
            } else {//途径地址
                markView.setBackgroundResource(R.drawable.shape_order_gray);

            }
            ReturnValueLayout.addView(view);
        }
    }

    @Override
    public void onErr(int requestCode, String error) {

    }

    @Override
    public void onSucceed(int requestCode, JSONObject jsonObject) {
        // The request code says which request answered; any other code is ignored.
        if (621 == requestCode) {
            josnSpecialCarOrderForCar(jsonObject);
        } else if (641 == requestCode) {
            jsonGetUserAppraiseInfo(jsonObject);
        }
    }

    private void jsonGetUserAppraiseInfo(JSONObject jsonObject) {
        JSONObject returnValue = jsonObject.optJSONObject("ReturnValue");
        // The empty default makes a missing or blank URL fall back to the bundled driver icon.
        String UserHeadImageUrl = returnValue.optString("UserHeadImageUrl", "");
        if (UserHeadImageUrl.isEmpty()) {
            CarOwnerHeadImageUrl.setImageResource(R.drawable.app_driver_icon);
        } else {
            loadHttpImageView(CarOwnerHeadImageUrl, UserHeadImageUrl);
        }
        Integer userScore = returnValue.optInt("UserAppraiseScore");//货主给司机的评分
        JSONArray userExplainItems = returnValue.optJSONArray("UserExplainItems");//货主给司机的标签数组
        // The shipper block is shown when the score is nonzero or there is at least one tag. For
        // example, a score of 0 with two tags shows the tags and leaves the bar unset. A score of
        // 0 with no tags hides the bar and shows the "暂未评论" text instead.
        if (userScore != null && userScore != 0 || userExplainItems != null && userExplainItems.length() != 0) {
            // Scores come in steps of 20 on a 100-point scale, so 60 becomes 3 stars. Any other
            // value, such as 50, leaves the bar at whatever rating it already had.
            switch (userScore) {//评分规则，百分制
                case 20:
                    shipperRatingBarEva.setRating(1);
                    break;
                case 40:
                    shipperRatingBarEva.setRating(2);
                    break;
                case 60:
                    shipperRatingBarEva.setRating(3);
                    break;
                case 80:
                    shipperRatingBarEva.setRating(4);
                    break;
                case 100:
                    shipperRatingBarEva.setRating(5);
                    break;
                default:
                    break;
            }
            LayoutInflater inflater = LayoutInflater.from(this);
            // The null check sits in the loop condition because a nonzero score alone can enter
            // this branch while the tag array is missing.
            for (int i = 0; userExplainItems != null && i < userExplainItems.length(); i++) {
                // Passing the parent with attachToRoot false lets the tag take layout parameters
                // from the FlowLayout, while addView below does the actual attaching.
                TextView tvFGC = (TextView) inflater.inflate(R.layout.app_appraise_show_tv, shipperEvaluateFlowLayout, false);
                //给定标签
                tvFGC.setText(userExplainItems.optString(i));
                shipperEvaluateFlowLayout.addView(tvFGC);
            }
        } else {
            shipperRatingBarEva.setVisibility(View.GONE);
            tvShow.setVisibility(View.VISIBLE);
            tvShow.setText("暂未评论");
        }
        // Unlike the shipper's rating, this bar is never hidden. A score of 0 or an off-step value
        // keeps the bar visible with its existing rating.
        int appraiseScore = returnValue.optInt("AppraiseScore");//司机的评分
        switch (appraiseScore) {
            case 20:
                driverRatingBarEva.setRating(1);
                break;
            case 40:
                driverRatingBarEva.setRating(2);
                break;
            case 60:
                driverRatingBarEva.setRating(3);
                break;
            case 80:
                driverRatingBarEva.setRating(4);
                break;
            case 100:
                driverRatingBarEva.setRating(5);
                break;
            default:
                break;
        }
        JSONArray explainItems = returnValue.optJSONArray("ExplainItems");
        LayoutInflater inflater = LayoutInflater.from(this);
        // A missing ExplainItems array ends the loop at once, leaving the driver tag layout
        // unchanged.
        for (int i = 0; explainItems != null && i < explainItems.length(); i++) {
            TextView tvFGC = (TextView) inflater.inflate(R.layout.app_appraise_show_tv, driverEvaluateFlowLayout, false);
            //给定标签
            tvFGC.setText(explainItems.optString(i));
            driverEvaluateFlowLayout.addView(tvFGC);
        }

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onFailed(int requestCode, String message) {

    }

    @Override
    public void onPhone(String phone) {

    }

    @Override
    public void onOperateItems(String operateKey) {

    }
}
