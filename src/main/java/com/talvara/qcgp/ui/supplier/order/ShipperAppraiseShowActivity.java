/*
 * Shows a finished order's driver and route together with the scores and tag labels left by both
 * parties, all read-only. init starts two requests through DataUtils, passing this activity as
 * both context and result listener. onSucceed routes each reply by its code: order details fill
 * the driver header and the route list, and appraisal info fills two rating bars and two flow
 * layouts of labels. The two replies touch separate views, so they may arrive in either order.
 */
package com.talvara.qcgp.ui.supplier.order;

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

public class ShipperAppraiseShowActivity extends BaseMvpActivity implements ResultListener,OrderInfoListener {
    UniqueCircleImageView CarOwnerHeadImageUrl;
    TextView CarOwnerNameTextView;
    TextView CustomCodeTextView;
    TextView VehicleTypeNameTextView;
    TextView tvShow;
    LinearLayout ReturnValueLayout;
    CustomRatingbar driverRatingBarEva;
    FlowLayout shipperEvaluateFlowLayout;
    FlowLayout driverEvaluateFlowLayout;
    CustomRatingbar shipperRatingBarEva;
    /**
     * Points at this activity and is set in init; the route phone buttons call onPhone through it
     * when tapped, so it is already assigned by the time any click can happen.
     */
    OrderInfoListener orderInfoListener;

    @Override
    protected void init(Bundle savedInstanceState) {
        CarOwnerHeadImageUrl= (UniqueCircleImageView) byId(R.id.CarOwnerHeadImageUrl);
        CarOwnerNameTextView= (TextView) byId(R.id.CarOwnerNameTextView);
        CustomCodeTextView= (TextView) byId(R.id.CustomCodeTextView);
        VehicleTypeNameTextView= (TextView) byId(R.id.VehicleTypeNameTextView);
        tvShow=(TextView) byId(R.id.tvShow);
        ReturnValueLayout= (LinearLayout) byId(R.id.ReturnValueLayout);
        driverRatingBarEva= (CustomRatingbar) byId(R.id.driverRatingBarEva);
        // Marked non-clickable because this screen only displays a score, unlike the evaluation
        // screen, which sets its bar clickable and listens for changes.
        driverRatingBarEva.setClickable(false);
        shipperEvaluateFlowLayout= (FlowLayout) byId(R.id.shipperEvaluateFlowLayout);
        driverEvaluateFlowLayout= (FlowLayout) byId(R.id.driverEvaluateFlowLayout);
        shipperRatingBarEva=(CustomRatingbar) byId(R.id.shipperRatingBarEva);
        shipperRatingBarEva.setClickable(false);
        // Both replies come back through onSucceed, told apart by their result codes.
        DataUtils.getInstance().httpSpecialCarOrder(this, this);
        DataUtils.getInstance().getUserAppraiseInfo(this,this);
        orderInfoListener=this;
        setStatisticsValue("货主查看评价页");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int initLayout() {
        return R.layout.app_shipper_appraise_show_activity;
    }

    @Override
    public MvpBasePresenter createPresenter() {
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Replies with any other code are ignored.
     */
    @Override
    public void onSucceed(int code, JSONObject josn) {
        // 611: order details, 641: appraise info
        if(611==code){
            josnSpecialCarOrderForCar(josn);
        }else if(641==code){
            jsonGetUserAppraiseInfo(josn);

        }
    }
    private void josnSpecialCarOrderForCar(JSONObject josn){
        // The order fields all sit under ReturnValue.
        JSONObject object = josn.optJSONObject("ReturnValue");
        String CarOwnerHeadImageUrl1 = object.optString("CarOwnerHeadImageUrl", "");
        // A missing URL also lands here, since optString returns the supplied default "" rather
        // than null.
        if (CarOwnerHeadImageUrl1.isEmpty()) {
            CarOwnerHeadImageUrl.setImageResource(R.drawable.app_driver_icon);
        } else {
            loadHttpImageView(CarOwnerHeadImageUrl,CarOwnerHeadImageUrl1);
        }
        CarOwnerNameTextView.setText(object.optString("CarOwnerName"));
        CustomCodeTextView.setText(object.optString("CustomCode"));
        VehicleTypeNameTextView.setText(object.optString("VehicleTypeName"));
        JSONArray jsonArray = object.optJSONArray("RouteItems");
        addAddress(jsonArray);
    }
    

    /**
     * Rebuilds the route list from scratch: it clears the container first, so a repeated reply
     * replaces the rows instead of appending duplicates.
     */
    public void addAddress(JSONArray routeItems) {

        ReturnValueLayout.removeAllViews();

        for (int i = 0, length = routeItems.length(); i < length; i++) {

            JSONObject object = routeItems.optJSONObject(i);

            View view = View.inflate(this, R.layout.order_info_route_items, null);

            TextView AddressNameTextView = (TextView) view.findViewById(R.id.AddressNameTextView);
            TextView PersonInfoTextView = (TextView) view.findViewById(R.id.PersonInfoTextView);
            View topLineView = view.findViewById(R.id.topLineView);
            View bottomLineView = view.findViewById(R.id.bottomLineView);
            View markView = view.findViewById(R.id.markView);
            ImageButton orderInfoPhoneImageButton = (ImageButton) view.findViewById(R.id.orderInfoPhoneImageButton);
            AddressNameTextView.setText(object.optString("AddressName"));
            final String ContactName = object.optString("ContactName");
            final String MobilePhone = object.optString("MobilePhone");
            String AddressDetail = object.optString("AddressDetail");

            // Without a phone number the call button is hidden and only the address is shown;
            // otherwise the row reads name, three spaces, phone, a line break, then the address.
            if (MobilePhone.isEmpty()) {
                orderInfoPhoneImageButton.setVisibility(View.GONE);
                PersonInfoTextView.setText(AddressDetail);
            } else {
                PersonInfoTextView.setText(ContactName + "   " + MobilePhone + "\n" + AddressDetail);
                orderInfoPhoneImageButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // MobilePhone is captured as a final local so each row's button dials its
                        // own stop.
                        orderInfoListener.onPhone(MobilePhone);

                    }
                });
            }


            // The first stop hides the line above its marker and is green, the last hides the line
            // below and is red, and the others are gray; with three stops that gives green, gray,
            // red. With a single stop the first branch wins, so it is green and keeps its bottom
            // line.
            if (i == 0) {
                topLineView.setVisibility(View.GONE);
                markView.setBackgroundResource(R.drawable.shape_order_green);
            } else if (i == length - 1) {
                bottomLineView.setVisibility(View.GONE);
                markView.setBackgroundResource(R.drawable.shape_order_red);
            } else {
                markView.setBackgroundResource(R.drawable.shape_order_gray);
            }

            ReturnValueLayout.addView(view);

        }

    }

    /**
     * Fills the driver section and then the shipper section from the same ReturnValue object.
     */
    private void jsonGetUserAppraiseInfo(JSONObject josn){
        JSONObject object=josn.optJSONObject("ReturnValue");
        int driverStar= object.optInt("UserAppraiseScore");
        JSONArray driverEvaluate=object.optJSONArray("UserExplainItems");
        // The placeholder text appears only when there is neither a score nor any label; a score
        // of 0 with labels still takes the else branch and shows the labels.
        if(driverStar==0&&(driverEvaluate==null||driverEvaluate.length()==0)){
            driverRatingBarEva.setVisibility(View.GONE);
            tvShow.setVisibility(View.VISIBLE);
            tvShow.setText("暂未评论");
        }else{
            // Scores map in steps of 20 to stars, so 60 gives 3 stars; 0 or a value that is not
            // one of the five listed leaves the bar as it was.
            switch (driverStar){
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
            }
            LayoutInflater mInflater = LayoutInflater.from(this);
            // 初始化流式布局里面的条目
            for (int i = 0; driverEvaluate != null && i < driverEvaluate.length(); i++) {
                // Inflating against the flow layout with attachToRoot false gives the label that
                // layout's parameters, and the next line then attaches it.
                TextView view = (TextView) mInflater.inflate(R.layout.app_appraise_show_tv, driverEvaluateFlowLayout, false);
                view.setText(driverEvaluate.optString(i));
                driverEvaluateFlowLayout.addView(view);
            }
        }

        // The shipper section has no empty state. A missing ExplainItems adds no labels.
        int shipperStar=object.optInt("AppraiseScore");
        // Uses the same 20-to-1-star mapping as the driver score, so 100 gives 5 stars.
        switch (shipperStar){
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
        }
        JSONArray shipperEvaluate=object.optJSONArray("ExplainItems");
        LayoutInflater mInflater = LayoutInflater.from(this);
        // 初始化流式布局里面的条目
        for (int i = 0; shipperEvaluate != null && i < shipperEvaluate.length(); i++) {
            TextView view = (TextView) mInflater.inflate(R.layout.app_appraise_show_tv, shipperEvaluateFlowLayout, false);
            view.setText(shipperEvaluate.optString(i));
            shipperEvaluateFlowLayout.addView(view);
        }
    }

    /**
     * Error and failure replies change nothing, so the affected views keep their layout defaults.
     */
    @Override
    public void onErr(int result, String error) {

    }
    @Override
    public void onFailed(int code, String error) {

    }

    @Override
    public void onPhone(String phone) {

    }

    @Override
    public void onOperateItems(String operateKey) {

    }
}
