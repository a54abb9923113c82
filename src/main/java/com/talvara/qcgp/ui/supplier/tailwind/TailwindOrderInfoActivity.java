/*
 * Shows one ride-share order's detail and turns the server's list of allowed actions into up to
 * five buttons. initData asks HttpUtils for the order, and onSucceed routes reply 681 to setData.
 * setData fills the text views, keeps SpecialCarOrderCode and writes each action's key into a
 * button's hint. A tap reads that hint back in OperateItemsType. The "Invalid" key opens a reason
 * dialog whose text goes out through setInvalid, and reply 684 reloads the order. The other keys
 * save SpecialCarOrderCode under "HomeDriverScoc" and then open another screen.
 */
package com.talvara.qcgp.ui.supplier.tailwind;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.SkipActivity;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.github.utils.Utils;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.ui.supplier.order.OrderInfoSupplierActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TailwindOrderInfoActivity extends BaseMvpActivity implements ResultListener {
    TextView TotalMileageTextView,TotalMileageMoneyTextView,CostCaptionTextView,CostAmountTextView,ResultExplainTextView;
    TextView PaymentModeCaptionTextView, CustomCodeTextView, OrderStatusCaptionTextView, ReserveTimeTextView,
            StartCityTextView, StartAddressDetailTextView, EndCityTextView, EndAddressDetailTextView, CarOwnerNameTextView, VehicleTypeNameTextView,
            LoadWeightTextView, LoadCapacityTextView,
            PlateNumberTextView, SpecialSpecItemsTextView, ExtraCostItemsTextView, ShipperRemarkTextView;
    /**
     * Container for the action buttons; setData hides it when OperateItems is missing or empty.
     */
    View OperateLayout;

    //底部按钮选项
    List<TextView> OperateItemsView;

    @Override
    protected int initLayout() {
        return R.layout.order_info_tailwind_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("我的顺风车详情");
        CustomCodeTextView = byId(R.id.CustomCodeTextView);
        OrderStatusCaptionTextView = byId(R.id.OrderStatusCaptionTextView);
        ReserveTimeTextView = byId(R.id.ReserveTimeTextView);
        PaymentModeCaptionTextView = byId(R.id.PaymentModeCaptionTextView);
        StartCityTextView = byId(R.id.StartCityTextView);
        StartAddressDetailTextView = byId(R.id.StartAddressDetailTextView);
        EndCityTextView = byId(R.id.EndCityTextView);
        EndAddressDetailTextView = byId(R.id.EndAddressDetailTextView);
        CarOwnerNameTextView = byId(R.id.CarOwnerNameTextView);
        VehicleTypeNameTextView = byId(R.id.VehicleTypeNameTextView);
        LoadWeightTextView = byId(R.id.LoadWeightTextView);
        LoadCapacityTextView = byId(R.id.LoadCapacityTextView);
        PlateNumberTextView = byId(R.id.PlateNumberTextView);
        SpecialSpecItemsTextView = byId(R.id.SpecialSpecItemsTextView);
        ExtraCostItemsTextView = byId(R.id.ExtraCostItemsTextView);
        ShipperRemarkTextView = byId(R.id.ShipperRemarkTextView);
        TotalMileageTextView = byId(R.id.TotalMileageTextView);
        TotalMileageMoneyTextView=byId(R.id.TotalMileageMoneyTextView);
        CostCaptionTextView = byId(R.id.CostCaptionTextView);
        CostAmountTextView = byId(R.id.CostAmountTextView);
        ResultExplainTextView=byId(R.id.ResultExplainTextView);

        OperateLayout = byId(R.id.OperateLayout);

        OperateItemsView = new ArrayList<>();

        TextView TypeOneTextView = setClick(R.id.TypeOneTextView);
        TextView TypeTwoTextView = setClick(R.id.TypeTwoTextView);
        TextView TypeThreeTextView = setClick(R.id.TypeThreeTextView);
        TextView TypeFourTextView = setClick(R.id.TypeFourTextView);
        TextView TypeFiveTextView = setClick(R.id.TypeFiveTextView);

        // This order fixes the index mapping used by setData: OperateItems entry 0 goes to TypeOne
        // and entry 4 to TypeFive.
        OperateItemsView.add(TypeOneTextView);
        OperateItemsView.add(TypeTwoTextView);
        OperateItemsView.add(TypeThreeTextView);
        OperateItemsView.add(TypeFourTextView);
        OperateItemsView.add(TypeFiveTextView);

    }

    //功能键
    @Override
    public void onClick(View v) {
        OperateItemsType(v);
    }

    /**
     * Works out the action from the tapped button's hint, not its label, because setData puts the
     * visible caption in the text and the server's OperateKey in the hint. Any view other than the
     * five buttons leaves caption empty, which matches no key, so nothing happens.
     */
    void OperateItemsType(View v) {
        String caption = "";
        switch (v.getId()) {
            case R.id.TypeOneTextView:
                caption = ((TextView) v).getHint().toString();
                break;
            case R.id.TypeTwoTextView:
                caption = ((TextView) v).getHint().toString();
                break;
            case R.id.TypeThreeTextView:
                caption = ((TextView) v).getHint().toString();
                break;
            case R.id.TypeFourTextView:
                caption = ((TextView) v).getHint().toString();
                break;
            case R.id.TypeFiveTextView:
                caption = ((TextView) v).getHint().toString();
                break;
        }
        // The "Invalid" key asks for a reason first; the request is only sent from the dialog's
        // confirm button.
        if ("Invalid".equals(caption)) {
            showInputDialog();
        } else if ("OrderShow".equals(caption)) {
            // SpecialCarOrderCode comes from the latest setData call and is stored before the next
            // screen starts.
            SaveData.getInstance().savaString("HomeDriverScoc",SpecialCarOrderCode);
            startActivity(OrderInfoSupplierActivity.class);
        } else if ("Payment".equals(caption)) {
            // Saved first, as in the OrderShow branch, since skipOldPay is given nothing but the
            // activity.
            SaveData.getInstance().savaString("HomeDriverScoc",SpecialCarOrderCode);
            SkipActivity.getInstance().skipOldPay(this);
        }
    }

    @Override
    protected void initData() {
        // Both the context and the result listener are this activity, so the reply comes back
        // through the ResultListener methods below. onSucceed also calls this again after reply
        // 684 so the screen redraws.
        HttpUtils.getInstance().httpCarLineOrder(this, this);
    }

    @Override
    public void onSucceed(int type, JSONObject Return) {
        // Dispatch by request type: 681 redraws from the order detail, and 684 fetches the order
        // again so the status and buttons reflect the change, then shows a toast.
        if (681 == type) {
            setData(Return);

        } else if (684 == type) {
            initData();
            ToastUtils.showShortHintToast("撤消成功");
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        // Only onFailed shows its message; onErr below ignores its message, so errors reported
        // that way leave the screen silent.
        ToastUtils.showShortToast(msg);
    }

    /**
     * Order code from the latest detail reply; the OrderShow and Payment actions save it to
     * SaveData.
     */
    String SpecialCarOrderCode;

    /**
     * Reads everything from the "ReturnValue" object; optString yields an empty string for any
     * missing text field.
     */
    public void setData(JSONObject Return) {
        JSONObject Value = Return.optJSONObject("ReturnValue");
        CustomCodeTextView.setText(Value.optString("CustomCode"));
        OrderStatusCaptionTextView.setText(Value.optString("OrderStatusCaption"));
        ReserveTimeTextView.setText(Value.optString("ReserveTime"));
        SpecialCarOrderCode = Value.optString("SpecialCarOrderCode");
        String PaymentModeCaption = Value.optString("PaymentModeCaption");

        PaymentModeCaptionTextView.setText(PaymentModeCaption);
        // 设置地址
        JSONArray RouteItems = Value.optJSONArray("RouteItems");
        // RouteItems is read by position: entry 0 is the start and entry 1 the end, so the reply
        // must carry at least two route points. Any further points are not shown.
        String StartCity = RouteItems.optJSONObject(0).optString("AddressName");
        String StartAddressDetail = RouteItems.optJSONObject(0).optString("AddressDetail");
        StartCityTextView.setText(StartCity);
        StartAddressDetailTextView.setText(StartAddressDetail);
        String EndCity = RouteItems.optJSONObject(1).optString("AddressName");
        String EndAddressDetail = RouteItems.optJSONObject(1).optString("AddressDetail");
        EndCityTextView.setText(EndCity);
        EndAddressDetailTextView.setText(EndAddressDetail);

        CarOwnerNameTextView.setText(Value.optString("CarOwnerName"));
        VehicleTypeNameTextView.setText(Value.optString("VehicleTypeName"));
        JSONArray CapacityItems = Value.optJSONArray("CapacityItems");
        // Only the first capacity entry is displayed.
        JSONObject CapacityItem = CapacityItems.optJSONObject(0);
        LoadWeightTextView.setText(CapacityItem.optString("LoadWeight"));
        LoadCapacityTextView.setText(CapacityItem.optString("LoadCapacity"));
        PlateNumberTextView.setText(Value.optString("PlateNumber"));

        SpecialSpecItemsTextView.setText(Utils.getInfo(Value.optString("SpecialSpecItems")));
        ExtraCostItemsTextView.setText(Utils.getInfo(Value.optString("ExtraCostItems")));

        // Example: a payment caption X with TotalMileage 120 gives "X/(总里程120公里)", and a
        // TotalAmount of 350 gives "¥350" in the next view.
        TotalMileageTextView.setText(PaymentModeCaption + "/(总里程" + Value.optString("TotalMileage") + "公里)");
        TotalMileageMoneyTextView.setText("¥"+Value.optString("TotalAmount"));
        
        ShipperRemarkTextView.setText(Value.optString("ShipperRemark"));
        ResultExplainTextView.setText(Value.optString("ResultExplain"));

        JSONArray OperateItems = Value.optJSONArray("OperateItems");
        JSONArray CostItems=Value.optJSONArray("CostItems");
        // Captions and amounts go to two views, one line per item, so line n of each belongs to
        // the same cost. Two items, Toll 12 and Parking 5, give "Toll\nParking\n" and "¥12\n¥5\n",
        // each with a trailing newline. With no CostItems array, both views keep their previous
        // text.
        if(CostItems!=null) {
            int nums = CostItems.length();
            String caption="";
            String amount="";
            for (int k = 0; k < nums; k++) {
                JSONObject temp=CostItems.optJSONObject(k);
                caption +=temp.optString("CostCaption")+"\n";
                amount +="¥"+temp.optString("CostAmount")+"\n";
            }
            CostCaptionTextView.setText(caption);
            CostAmountTextView.setText(amount);
        }
        if (OperateItems != null) {
            int nums = OperateItems.length();
            // All five buttons are hidden first so that a reply with fewer actions than the
            // previous one leaves no stale button visible.
            for (int k = 0; k < 5; k++)//先初始化
                OperateItemsView.get(k).setVisibility(View.GONE);
            if (nums > 0)
                OperateLayout.setVisibility(View.VISIBLE);
            else
                OperateLayout.setVisibility(View.GONE);
            // Entry k fills button k: OperateCaption becomes the visible label and OperateKey the
            // hint that OperateItemsType matches on. With three entries, TypeOne to TypeThree show
            // while TypeFour and TypeFive stay hidden. Only five buttons exist, so the list is
            // expected to hold at most five entries.
            for (int k = 0; k < nums; k++) {
                JSONObject items = OperateItems.optJSONObject(k);
                OperateItemsView.get(k).setVisibility(View.VISIBLE);
                OperateItemsView.get(k).setText(items.optString("OperateCaption"));
                OperateItemsView.get(k).setHint(items.optString("OperateKey"));
            }
        } else {
            OperateLayout.setVisibility(View.GONE);
        }


    }

    /**
     * Builds a non-cancelable dialog with a centered title and one text field, so only its two
     * buttons close it. Confirming with blank input (after trim) shows a toast and opens a fresh
     * dialog, since the old one closes on any button press. A non-blank reason goes to setInvalid,
     * and Cancel just closes the dialog.
     */
    private void showInputDialog() {
        TextView title = new TextView(this);
        title.setPadding(10, 10, 10, 10);
        title.setGravity(Gravity.CENTER);
        title.setText("撤消");
        title.setTextSize(16);
        title.setTextColor(Color.BLACK);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCustomTitle(title);
        // Final so the confirm listener can read the typed reason.
        final EditText editText = new EditText(this);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String inputText = editText.getText().toString().trim();
                if (inputText.isEmpty()) {
                    ToastUtils.showShortHintToast("请输入撤消理由");
                    showInputDialog();
                } else {
                    setInvalid(inputText);

                }
            }
        });
        editText.setHint("请您输入撤消理由");
        editText.setTextColor(0xff222222);
        builder.setView(editText);
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Sends the reason text; the reply comes back through this activity's ResultListener methods.
     */
    private void setInvalid(String text) {
        HttpUtils.getInstance().httpCarLineOrderInvalid(text, this, this);
    }

    @Override
    public void onErr(int code, String msg) {

    }

    @Override
    public MvpBasePresenter createPresenter() {
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }
}
