/*
 * Lets the shipper rate a driver and submit the rating. init starts two requests: one for the
 * order details, which fill the header and route list and save the order's first OperateKey into
 * SaveData, and one for the appraisal reasons, which become checkboxes. The user's input builds up
 * in shared state: the star listener writes the score into userAppraiseInfo, and each checkbox
 * click adds or removes its text in ExplainItems. The confirm handler reads the saved OperateKey,
 * checks the input, merges the checked reasons with any typed text, and submits; a reply of true
 * shows a toast and closes the screen.
 */
package com.talvara.qcgp.ui.supplier.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.UserAppraiseInfo;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.diyview.CustomRatingbar;
import com.talvara.qcgp.github.diyview.SQLFlowLayout;
import com.talvara.qcgp.github.diyview.UniqueCircleImageView;
import com.talvara.qcgp.github.utils.DataUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.github.utils.ViewFactory;
import com.talvara.qcgp.interfaces.OrderInfoListener;
import com.talvara.qcgp.interfaces.ResultListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShipperEvaluateActivity extends BaseMvpActivity implements ResultListener,OrderInfoListener {

    private LayoutInflater mInflater;
    UniqueCircleImageView ivCarOwnerHeadImageUrl;
    TextView tvCarOwnerName;
    TextView tvCustomCode;
    TextView tvStartEntTime;
    TextView tvVehicleTypeName;
    LinearLayout returnValueLayout;
    TextView tvConfirm;
    CustomRatingbar ratingBarEva;
    EditText etResultExplain;
    UserAppraiseInfo userAppraiseInfo;
    private SQLFlowLayout functionLayout;
    /**
     * Holds the text of the checked reasons in the order they were checked; unchecking removes the
     * first equal string.
     */
    List<String> ExplainItems = new ArrayList<>();
    OrderInfoListener orderInfoListener;

    @Override
    protected void init(Bundle savedInstanceState) {
        mInflater = LayoutInflater.from(this);
        ivCarOwnerHeadImageUrl = (UniqueCircleImageView) byId(R.id.CarOwnerHeadImageUrl);

        tvCarOwnerName = (TextView) byId(R.id.CarOwnerNameTextView);
        tvCustomCode = (TextView) byId(R.id.CustomCodeTextView);
        tvStartEntTime = (TextView) byId(R.id.StartEntTimeTextView);
        tvVehicleTypeName = (TextView) byId(R.id.VehicleTypeNameTextView);
        returnValueLayout = (LinearLayout) byId(R.id.ReturnValueLayout);
        tvConfirm = (TextView) byId(R.id.tvConfirm);
        ratingBarEva = (CustomRatingbar) byId(R.id.ratingBarEva);
        // Unlike the display screen, this bar is clickable and reports each change to the listener
        // below.
        ratingBarEva.setClickable(true);
        etResultExplain = (EditText) byId(R.id.ResultExplainEditText);
        userAppraiseInfo = new UserAppraiseInfo();
        functionLayout = (SQLFlowLayout) findViewById(R.id.functionLayout);
        functionLayout.lineMode=1;
        //评价分数
        ratingBarEva.setOnRatingBarChangeListener(new CustomRatingbar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(int result) {
                // Converts stars to the 0–100 scale used by the display screen, so 4 stars are
                // stored as 80; scores up to 100 fit within a byte's maximum of 127.
                Float appraiseScore = new Float(result * 20);
                Byte AppraiseScore = appraiseScore.byteValue();
                userAppraiseInfo.setAppraiseScore(AppraiseScore);
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the key saved by josnSpecialCarOrderForCar; until that reply arrives, this
                // reads whatever value SaveData already holds.
                String OperateKey=SaveData.getInstance().getString("OperateKey","");
                if("AppraiseShow".equals(OperateKey)){
                    ToastUtils.showShortHintToast("该订单已经评价");
                }else{
                //获取详细评价
                String resultExplain = String.valueOf(etResultExplain.getText());
                // Either typed text or at least one checked reason is required before the score is
                // checked.
                if (TextUtils.isEmpty(resultExplain) && ExplainItems.size() == 0) {
                    ToastUtils.showShortHintToast("请提供正确的评价说明");

                } else {
                //评价分值
                if(userAppraiseInfo.getAppraiseScore() != null&&userAppraiseInfo.getAppraiseScore()!=0){
                // Works on a copy so the typed text never enters ExplainItems; with "A" checked
                // and "B" typed, the request carries ["A","B"] while ExplainItems stays ["A"], and
                // a second tap does not add "B" twice.
                List<String> items = new ArrayList<>(ExplainItems);
                if(!TextUtils.isEmpty(resultExplain)){
                    items.add(resultExplain);
                }
                userAppraiseInfo.setExplainItems(items);
                DataUtils.getInstance().httpAddUserAppraiseInfo(userAppraiseInfo, ShipperEvaluateActivity.this, ShipperEvaluateActivity.this);
                }else{
                    ToastUtils.showShortHintToast("请提供评价得分");
                }
                }
                }
            }
        });
        // The replies arrive in onSucceed as codes 611 and 3210, in either order.
        DataUtils.getInstance().httpSpecialCarOrder(this, this);
        DataUtils.getInstance().httpSpecialCarOrderEvaluateReason(this, this);

        orderInfoListener=this;
        setStatisticsValue("货主给司机评价页");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int initLayout() {
        return R.layout.app_shipper_evaluate_activity;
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

    @Override
    public void onErr(int result, String error) {

    }

    @Override
    public void onSucceed(int code, JSONObject josn) {
        // 611: order details, 3210: appraise reasons, 642: appraise submitted
        if (611 == code) {
            josnSpecialCarOrderForCar(josn);
        } else if (3210 == code) {
           jsonSpecialCarOrderForAppraise(josn);
        }else if(642==code){
            // Any reply other than true leaves the user on the page with the input kept.
            boolean returnValue=josn.optBoolean("ReturnValue");
            if(returnValue){
        ToastUtils.showShortHintToast("提交评价成功");
        finish();
    }
        }
    }

    private void josnSpecialCarOrderForCar(JSONObject json) {
        JSONObject object = json.optJSONObject("ReturnValue");
        String CarOwnerHeadImageUrl = object.optString("CarOwnerHeadImageUrl", "");
        if (CarOwnerHeadImageUrl.isEmpty()) {
            ivCarOwnerHeadImageUrl.setImageResource(R.drawable.app_driver_icon);
        } else {
            ViewFactory.getInstance().getHttpImageView(ivCarOwnerHeadImageUrl, CarOwnerHeadImageUrl);
        }
        tvCarOwnerName.setText(object.optString("CarOwnerName"));
        tvCustomCode.setText(object.optString("CustomCode"));
        // Shows the creation and last times as one range joined by "～".
        tvStartEntTime.setText(object.optString("CreateTime") + "～" + object.optString("LastTime"));
        tvVehicleTypeName.setText(object.optString("VehicleTypeName"));
        JSONArray routeItems = object.optJSONArray("RouteItems");
        addAddress(routeItems);
        JSONArray operateItemse = object.optJSONArray("OperateItems");
        // Only the first operate item's key is kept, and it is stored globally for the confirm
        // handler's already-appraised check.
        String operateKey=operateItemse.optJSONObject(0).optString("OperateKey");
        SaveData.getInstance().savaString("OperateKey",operateKey);
    }

    /**
     * Clears the container first so a repeated reply replaces the rows, then adds one row per
     * stop; phone and marker handling are described below.
     */
    public void addAddress(JSONArray routeItems) {

        returnValueLayout.removeAllViews();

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

            // An empty phone number hides the call button and shows only the address.
            if (MobilePhone.isEmpty()) {
                orderInfoPhoneImageButton.setVisibility(View.GONE);
                PersonInfoTextView.setText(AddressDetail);
            } else {
                PersonInfoTextView.setText(ContactName + "   " + MobilePhone + "\n" + AddressDetail);
                orderInfoPhoneImageButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        orderInfoListener.onPhone(MobilePhone);

                    }
                });
            }


            // Marker colours go green for the first stop, red for the last and gray in between; a
            // lone stop takes the first branch.
            if (i == 0) {
                topLineView.setVisibility(View.GONE);
                markView.setBackgroundResource(R.drawable.shape_order_green);
            } else if (i == length - 1) {
                bottomLineView.setVisibility(View.GONE);
                markView.setBackgroundResource(R.drawable.shape_order_red);
            } else {
                markView.setBackgroundResource(R.drawable.shape_order_gray);
            }

            returnValueLayout.addView(view);

        }

    }

    /**
     * 评价原因
     */
    private void jsonSpecialCarOrderForAppraise(JSONObject josn) {
        // Each reason string becomes one checkbox, and the container is cleared first so a
        // repeated reply does not stack duplicate boxes.
        final JSONArray json = josn.optJSONArray("ReturnValue");
        functionLayout.removeAllViews();
        if (json.length() > 0) {
            for (int i = 0; i < json.length(); i++) {
                // Inflated with attachToRoot false so the box gets the flow layout's parameters
                // before addView attaches it.
                final CheckBox cb = (CheckBox) mInflater.inflate(R.layout.base_function_gray, functionLayout, false);
                cb.setText(json.optString(i));
                final int finalI = i;
                cb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // By the time the click listener runs, the box has already toggled, so
                        // isChecked gives the new state.
                        if (cb.isChecked()) {
                            ExplainItems.add(json.optString(finalI));
                        } else {

                            // Removal goes by the reason's text, so the list stays in step with
                            // the checked boxes.
                            ExplainItems.remove(json.optString(finalI));
                        }
                    }
                });
                functionLayout.addView(cb);
            }
        }
    }
    @Override
    public void onFailed(int code, String error) {
        // Failures show the server's message, while onErr stays silent.
        ToastUtils.showShortHintToast(error);
    }

    @Override
    public void onPhone(String phone) {

    }

    @Override
    public void onOperateItems(String operateKey) {

    }
}
