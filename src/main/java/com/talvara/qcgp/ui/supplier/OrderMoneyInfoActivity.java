/*
 * Shows the price breakdown for an order being added. init prints the stored total mileage and
 * asks HttpQCGPApi.getCarMoney for the costs, passing this page as both listeners. Whichever
 * onSucceed receives the reply writes the total into AllMoneyTextView and the cost items into two
 * parallel text views. One view holds the captions and the other holds the matching amounts. The
 * rates link stores an H5 type and opens H5Activity.
 */
package com.talvara.qcgp.ui.supplier;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.SumCostInfo;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.nohttp.HttpListener;
import com.talvara.qcgp.github.utils.GsonUtils;
import com.talvara.qcgp.github.utils.HttpQCGPApi;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.ui.rests.H5Activity;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderMoneyInfoActivity extends BaseMvpActivity implements HttpListener<String>, ResultListener {

    TextView AllMoneyTextView;
    TextView CostCaptionTextView;
    TextView CostAmountTextView;

    @Override
    protected int initLayout() {
        return R.layout.order_money_info_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("价格明细");
        AllMoneyTextView = byId(R.id.AllMoneyTextView);
        CostCaptionTextView = byId(R.id.CostCaptionTextView);
        CostAmountTextView = byId(R.id.CostAmountTextView);
        TextView totalMileageTextView = byId(R.id.TotalMileageTextView);
        // The label wraps the stored integer, so a mileage of 12 shows "(总里程12公里)".
        int mileage = SaveData.getInstance().getPerpetualInt("LeftAddOrderTotalMileage");
        String Mileage = "(总里程" + mileage + "公里)";
        totalMileageTextView.setText(Mileage);
        setClick(R.id.CarRatesTextView);
        // The flag is cleared before the request, so only this one opening sends SumCostInfo(1).
        // Later openings fall back to the no-argument SumCostInfo().
        if (SaveData.getInstance().getBoolean("isTurningBackCar", false)) {
            SaveData.getInstance().saveBoolean("isTurningBackCar", false);
            HttpQCGPApi.get().getCarMoney(GsonUtils.ObjectToJson(new SumCostInfo(1)), "正在加载价格明细", this, this);
        } else {
            HttpQCGPApi.get().getCarMoney(GsonUtils.ObjectToJson(new SumCostInfo()), "正在加载价格明细", this, this);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.CarRatesTextView) {
            // SHOWH5TYPE is written before the page starts, and 1 is the only value this page
            // stores.
            SaveData.getInstance().saveInt("SHOWH5TYPE", 1);
            startActivity(H5Activity.class);
        }
    }

    @Override
    public void onErr(int what, String Err) {

    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        JSONObject jsonObject;
        JSONObject ReturnValue;
        JSONArray DetailItems;
        StringBuilder SCostCaptionTextView = new StringBuilder();
        StringBuilder SCostAmountTextView = new StringBuilder();
        // The raw reply body is cached under "sumRightMoney" before parsing. It is therefore kept
        // even when the parsing below fails.
        SaveData.getInstance().savaString("sumRightMoney", response.get() + "");
        try {
            // A missing ReturnValue or DetailItems yields null from opt*, and the call on it
            // throws into the catch, which shows a failure toast. Views already set keep their
            // text, so the total can appear without the item lists.
            jsonObject = new JSONObject("" + response.get());
            ReturnValue = jsonObject.optJSONObject("ReturnValue");
            AllMoneyTextView.setText(format(ReturnValue.optString("TotalAmount")));
            DetailItems = ReturnValue.optJSONArray("DetailItems");
            int length = DetailItems.length();
            for (int i = 0; i < length; i++) {
                JSONObject DetailItemsJSONObject = DetailItems.optJSONObject(i);
                String CostCaption = DetailItemsJSONObject.optString("CostCaption");
                // Every item adds a caption and a blank line to one builder, and "¥" plus the
                // amount and a blank line to the other, so the rows line up across the two views.
                // For example, items Fuel 30 and Toll 5 give captions "Fuel\n\nToll\n\n" and
                // amounts "¥"+format(30.0) then "¥"+format(5.0). A missing CostAmount is read by
                // optDouble as NaN.
                SCostCaptionTextView.append(CostCaption).append("\n\n");
                SCostAmountTextView.append("¥").append(format(DetailItemsJSONObject.optDouble("CostAmount"))).append("\n\n");
            }
            CostCaptionTextView.setText(SCostCaptionTextView.toString());
            CostAmountTextView.setText(SCostAmountTextView.toString());
        } catch (Exception e) {
            ToastUtils.showShortToast("价格明细加载失败");

        }

    }

    @Override
    public void onFailed(int what, Response<String> response) {

    }

    /**
     * Renders the same way as the Response overload but starts from a parsed object. There is no
     * try here, so a missing ReturnValue or DetailItems throws out of this callback instead of
     * showing a toast.
     */
    @Override
    public void onSucceed(int what, JSONObject tObject) {
        JSONObject ReturnValue;
        JSONArray DetailItems;
        StringBuilder SCostCaptionTextView = new StringBuilder();
        StringBuilder SCostAmountTextView = new StringBuilder();
        ReturnValue = tObject.optJSONObject("ReturnValue");
        AllMoneyTextView.setText(format(ReturnValue.optString("TotalAmount")));
        DetailItems = ReturnValue.optJSONArray("DetailItems");
        int length = DetailItems.length();
        for (int i = 0; i < length; i++) {
            JSONObject DetailItemsJSONObject = DetailItems.optJSONObject(i);
            String CostCaption = DetailItemsJSONObject.optString("CostCaption");
            SCostCaptionTextView.append(CostCaption).append("\n\n");
            SCostAmountTextView.append("¥").append(format(DetailItemsJSONObject.optDouble("CostAmount"))).append("\n\n");
        }
        CostCaptionTextView.setText(SCostCaptionTextView.toString());
        CostAmountTextView.setText(SCostAmountTextView.toString());
    }

    @Override
    public void onFailed(int what, String error) {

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
