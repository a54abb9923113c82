/*
 * Shows one driver bid order and lets the driver act on it. initData requests the order, and
 * onSucceed under code 661 parses the reply into the header text views, the route list, the cost
 * list and up to five operation buttons. Each button holds its OperateKey and sends it to
 * onOperateItems, which either opens the driver order screen or asks for a revoke reason in a
 * dialog. Submitting that reason sends the revoke request, and code 664 shows a toast and reloads
 * the order through initData. init must bind every view and fill TypeData before any reply is
 * handled, since the parsing code writes to them directly.
 */
package com.talvara.qcgp.ui.driver.bidlist;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.github.utils.Utils;
import com.talvara.qcgp.interfaces.OrderInfoListener;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.ui.driver.order.OrderInfoDriverNewActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own ResultListener for every request and as its own OrderInfoListener, so all
 * replies and button keys land in the methods below.
 */
public class OrderInfoBidActivity extends BaseMvpActivity implements ResultListener, OrderInfoListener {

    TextView CustomCodeTextView;
    TextView VehicleTypeNameTextView;
    TextView PlateNumberTextView;
    TextView SpecialSpecItemsTextView;
    TextView ExtraCostItemsTextView;
    TextView ShipperRemarkTextView;
    TextView ResultExplainTextView;
    TextView TotalMileageTextView;
    TextView TotalMileageMoneyTextView;
    LinearLayout ReturnValueLayout;
    LinearLayout CostItemsLayout;
    TextView OrderStatusCaptionTextView;
    TextView OrderCaptionTextView;
    TextView ReserveTimeTextView;
    /**
     * The five fixed operation buttons in layout order; addAddress indexes positions 0 to 4, so
     * the list must hold exactly five entries before a reply is parsed.
     */
    List<TextView> TypeData;
    /**
     * Overwritten from the reply's OrderStatus field on every parse.
     */
    String OrderStatus;
    OrderInfoListener orderInfoListener;


    /**
     * onResume sends its extra request only while this is true.
     */
    boolean isRefresh;


    @Override
    protected int initLayout() {
        return R.layout.order_info_bid_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        setStatisticsValue("查看竞价");

        CustomCodeTextView = byId(R.id.CustomCodeTextView);

        OrderStatusCaptionTextView = byId(R.id.OrderStatusCaptionTextView);
        OrderCaptionTextView = byId(R.id.OrderCaptionTextView);
        ReserveTimeTextView = byId(R.id.ReserveTimeTextView);

        VehicleTypeNameTextView = byId(R.id.VehicleTypeNameTextView);
        PlateNumberTextView = byId(R.id.PlateNumberTextView);
        SpecialSpecItemsTextView = byId(R.id.SpecialSpecItemsTextView);
        ExtraCostItemsTextView = byId(R.id.ExtraCostItemsTextView);
        ShipperRemarkTextView = byId(R.id.ShipperRemarkTextView);
        ResultExplainTextView = byId(R.id.ResultExplainTextView);
        TotalMileageTextView = byId(R.id.TotalMileageTextView);
        TotalMileageMoneyTextView = byId(R.id.TotalMileageMoneyTextView);

        ReturnValueLayout = byId(R.id.ReturnValueLayout);
        CostItemsLayout = byId(R.id.CostItemsLayout);
        orderInfoListener = this;
        // Buttons go in One to Five order, so the first OperateItems entry always fills
        // TypeOneTextView.
        TypeData = new ArrayList<>();
        TextView TypeOneTextView = byId(R.id.TypeOneTextView);
        TextView TypeTwoTextView = byId(R.id.TypeTwoTextView);
        TextView TypeThreeTextView = byId(R.id.TypeThreeTextView);
        TextView TypeFourTextView = byId(R.id.TypeFourTextView);
        TextView TypeFiveTextView = byId(R.id.TypeFiveTextView);
        TypeData.add(TypeOneTextView);
        TypeData.add(TypeTwoTextView);
        TypeData.add(TypeThreeTextView);
        TypeData.add(TypeFourTextView);
        TypeData.add(TypeFiveTextView);

    }

    @Override
    protected void initData() {
        // Passes this activity both as the context and as the ResultListener whose onSucceed
        // handles code 661.
        HttpUtils.getInstance().httpCarBidOrder(this,this);
    }

    /**
     * Fills the header from the reply's ReturnValue object, then hands its three arrays to
     * addAddress. optString gives "" for a missing key, so absent text fields show blank rather
     * than failing.
     */
    private void josnSpecialCarOrderForCar(JSONObject object) {

        // If ReturnValue is missing or not an object, objItem is null and the next line throws a
        // NullPointerException.
        JSONObject objItem = object.optJSONObject("ReturnValue");

        CustomCodeTextView.setText(objItem.optString("CustomCode"));

        OrderStatusCaptionTextView.setText(objItem.optString("OrderStatusCaption"));

        OrderStatus = objItem.optString("OrderStatus");

        OrderCaptionTextView.setText(objItem.optString("OrderCaption"));
        ReserveTimeTextView.setText(objItem.optString("ReserveTime"));

        SaveData.getInstance().savaString("HomeDriverScoc",
                objItem.optString("SpecialCarOrderCode"));

        VehicleTypeNameTextView.setText(objItem.optString("VehicleTypeName"));
        PlateNumberTextView.setText(objItem.optString("PlateNumber"));

        // replaceAll removes every "null" substring, including one inside longer text, before
        // Utils.getInfo formats the value.
        SpecialSpecItemsTextView.setText(Utils.getInfo(objItem.optString("SpecialSpecItems").replaceAll("null","")));
        ExtraCostItemsTextView.setText(Utils.getInfo(objItem.optString("ExtraCostItems").replaceAll("null","")));

        ResultExplainTextView.setText(objItem.optString("ResultExplain"));
        ShipperRemarkTextView.setText(objItem.optString("ShipperRemark"));

        // The raw mileage string is wrapped in the total-mileage and kilometre labels, e.g. "12.5"
        // gives 总里程12.5公里.
        TotalMileageTextView.setText("总里程" + objItem.optString("TotalMileage") + "公里");

        // optDouble returns NaN when BidAmount is missing or not numeric; NaN > 0 is false, so a
        // missing amount shows 待定, the same as 0 or a negative amount.
        double TotalMileageMoney = objItem.optDouble("BidAmount");

        if (TotalMileageMoney > 0d) {

            TotalMileageMoneyTextView.setText("¥" + format(TotalMileageMoney));

        } else {

            TotalMileageMoneyTextView.setText("待定");
        }

        // optJSONArray returns null for a missing key, and addAddress calls length() on each
        // array, so all three arrays must be present.
        addAddress(objItem.optJSONArray("RouteItems"), objItem.optJSONArray("CostItems"), objItem.optJSONArray("OperateItems"));
    }

    /**
     * Rebuilds the route rows, the cost rows and the operation buttons from scratch, so calling it
     * again after the reload that follows code 664 leaves no duplicates.
     */
    public void addAddress(JSONArray RouteItems, JSONArray CostItems, JSONArray OperateItems) {

        ReturnValueLayout.removeAllViews();

        View itemView;
        TextView AddressNameTextView;
        TextView AddressDetailTextView;
        View markView;

        int length = RouteItems.length();

        for (int i = 0; i < length; i++) {

            JSONObject obj = RouteItems.optJSONObject(i);

            itemView = View.inflate(this, R.layout.order_info_route_items_no_phone, null);
            AddressNameTextView = itemView.findViewById(R.id.AddressNameTextView);
            AddressDetailTextView = itemView.findViewById(R.id.AddressDetailTextView);
            markView = itemView.findViewById(R.id.markView);

            AddressNameTextView.setText(obj.optString("AddressName"));

            AddressDetailTextView.setText(obj.optString("AddressDetail"));

            // Picks the marker by position. With three stops they show start, center, end; with
            // two, start and end; with one, only start, because the i == 0 test comes first.
            if (i == 0) {
                markView.setBackgroundResource(R.drawable.icon_select_city_start);
            } else if (i == length - 1) {
                markView.setBackgroundResource(R.drawable.icon_select_city_end);
            } else {
                markView.setBackgroundResource(R.drawable.icon_select_city_tu_center);
            }

            ReturnValueLayout.addView(itemView);
        }

        CostItemsLayout.removeAllViews();

        TextView CostCaptionTextView;
        TextView CostAmountTextView;

        int CostItemsLength = CostItems.length();

        for (int i = 0; i < CostItemsLength; i++) {

            JSONObject obj = CostItems.optJSONObject(i);

            itemView = View.inflate(this, R.layout.order_info_cost_items, null);
            CostCaptionTextView = itemView.findViewById(R.id.CostCaptionTextView);
            CostAmountTextView = itemView.findViewById(R.id.CostAmountTextView);

            CostCaptionTextView.setText(obj.optString("CostCaption"));
            // The amount is shown exactly as the server sent it after the currency sign, without
            // the format() used for the bid total.
            CostAmountTextView.setText("¥" + obj.optString("CostAmount"));

            CostItemsLayout.addView(itemView);
        }

        TextView operateType;
        JSONObject obj;

        int lengthOperate = OperateItems.length();

        // With no operations, the whole bottom bar is hidden instead of showing empty buttons.
        if (lengthOperate == 0) {

            setViewGone(R.id.bottomLayout);

        } else {
            // Only five buttons exist, so a reply with seven operations shows just the first five.
            if (lengthOperate > 5) {
                lengthOperate = 5;
            }

            // Hides all five first, so a reply with fewer operations than the previous one leaves
            // no stale buttons visible.
            for (int i = 0; i < 5; i++) {
                TypeData.get(i).setVisibility(View.GONE);
            }

            for (int i = 0; i < lengthOperate; i++) {

                obj = OperateItems.optJSONObject(i);

                operateType = TypeData.get(i);

                operateType.setText(obj.optString("OperateCaption"));

                // 操作键存放在 hint 中，点击时取出
                operateType.setHint(obj.optString("OperateKey"));

                operateType.setVisibility(View.VISIBLE);

                operateType.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        TextView textView = (TextView) view;

                        // The hint written above is read back and trimmed to give the key passed
                        // to onOperateItems.
                        onOperateItems(textView.getHint().toString().trim());
                    }
                });
            }

        }

    }


    /**
     * Builds a multi-line block. With OrderCaption "A", ReserveTime "T", Name "N", Phone "P" and
     * PayUserName "U", it gives "A～T\nN\t\tP\nU". If both caption and phone are empty, it gives
     * "\nU".
     */
    private String personInfoTextView(String OrderCaption,
                                      String ReserveTime,
                                      String Name, String Phone, String PayUserName) {

        StringBuilder builder = new StringBuilder();

        if (!OrderCaption.isEmpty()) {
            builder.append(OrderCaption);
            builder.append("～").append(ReserveTime);
            builder.append("\n");
        }

        if (!Phone.isEmpty()) {
            builder.append(Name).append("\t\t").append(Phone);
            builder.append("\n");

        } else if (OrderCaption.isEmpty()) {

            builder.append("\n");
        }
        builder.append(PayUserName);

        return builder.toString();
    }


    @Override
    public void onClick(View view) {

    }

    @Override
    public void onPhone(String phone) {
        // Forwards the number to the base class's skipPhone.
        skipPhone(phone);
    }

    @Override
    public void onOperateItems(String key) {

        // OrderShow opens the driver order screen and Invalid opens the revoke dialog; any other
        // key does nothing.
        switch (key) {
            case "OrderShow":
                startActivity(OrderInfoDriverNewActivity.class);
                break;
            case "Invalid":

                showInputDialog();
                break;

        }
    }

    @Override
    public void onSucceed(int what, JSONObject obj) {

        // 661 is the order request made by initData, and 664 is the reply to the revoke request
        // sent from setInvalid.
        if (661 == what) {

            josnSpecialCarOrderForCar(obj);

        } else if (664 == what) {

            ToastUtils.showShortHintToast("撤消成功");
            // Requests the order again so that the status, cost lists and buttons reflect the
            // revoke.
            initData();
        }
    }

    @Override
    public void onFailed(int what, String message) {

        // Any failed request, whatever its code, just shows the server message.
        ToastUtils.showShortToast(message);
    }

    @Override
    public void onErr(int what, String error) {

    }

    @Override
    protected void onResume() {
        super.onResume();

        if (isRefresh) {

            // Uses httpCarDemandOrder, not the httpCarBidOrder call in initData, and its reply
            // goes to onSucceed with this as the listener.
            HttpUtils.getInstance().httpCarDemandOrder(this,this);
        }
    }


    ///***撤消竞价理由输入弹窗**////
    private void showInputDialog() {
        TextView textView = new TextView(this);
        textView.setPadding(10, 10, 10, 10);
        textView.setGravity(Gravity.CENTER);
        textView.setText("撤消竞价");
        textView.setTextSize(16);
        textView.setTextColor(0xff000000);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCustomTitle(textView);
        final EditText editText = new EditText(this);
        // The empty listener still closes the dialog, because AlertDialog buttons dismiss it after
        // the click.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                String MemoReason = editText.getText().toString().trim();

                // The dialog has already closed when this runs, so an empty reason shows a hint
                // and opens a new dialog instead of keeping the current one.
                if (MemoReason.isEmpty()) {

                    ToastUtils.showShortHintToast("请输入撤消理由");
                    showInputDialog();

                } else {
                    setInvalid(MemoReason);
                }

            }
        });
        editText.setHint("请您输入撤消理由");
        editText.setTextColor(0xff222222);
        builder.setView(editText);

        // Back presses and outside touches are ignored, which forces an explicit Cancel or
        // Confirm.
        builder.setCancelable(false);

        builder.show();
    }

    ///***撤销竞价**////
    private void setInvalid(String MemoReason) {
        // The reason goes with the revoke call, and success comes back to onSucceed as code 664.
        HttpUtils.getInstance().httpCarBidOrderInvalid(MemoReason,this,this);
    }

    @Override
    public MvpBasePresenter createPresenter() {
        // No presenter is used; every request goes straight through HttpUtils.
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }

}
