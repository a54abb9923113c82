/*
 * Forwards logistics-line order actions (mileage, create, update, receipt) to
 * LogisticsLineOrderModel with the current view. It also shows line-selection and payment-type
 * dialogs through DialogUtils. The two line-list methods get a JSON array from the model and feed
 * it to lineList. lineList rebuilds a shared list and opens the selection dialog with a state code
 * of 3 or 2.
 */
package com.talvara.qcgp.mvp.presenter;

import android.support.v4.app.FragmentActivity;

import com.talvara.qcgp.entity.LogisticsLineInfo;
import com.talvara.qcgp.entity.LogisticsLineOrderInfo;
import com.talvara.qcgp.entity.LogisticsLineOrderMoneyInfo;
import com.talvara.qcgp.entity.LogisticsLineOrderUpDateInfo;
import com.talvara.qcgp.entity.SupplierSpecialCityInfoNew;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.utils.DialogUtils;
import com.talvara.qcgp.interfaces.SelectOrderMoneyType;
import com.talvara.qcgp.interfaces.SelectPayMoneyTypeListener;
import com.talvara.qcgp.mvp.model.LogisticsLineOrderModel;
import com.talvara.qcgp.mvp.view.LogisticsLineOrderView;
import com.talvara.qcgp.mvp.view.TimeQuantum;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LogisticsLineOrderPresenter extends MvpBasePresenter<LogisticsLineOrderView> {

    LogisticsLineOrderModel model;

    /**
     * Reused across calls: lineList clears it before refilling, so the dialog only holds the lines
     * from the most recent response.
     */
    private List<LogisticsLineInfo> lineItemsData = new ArrayList<>();

    public LogisticsLineOrderPresenter(FragmentActivity activity) {
        super(activity);
        model = new LogisticsLineOrderModel(activity);
    }

    public void initData(){

    }

    public void serverTotalMileage(List<SupplierSpecialCityInfoNew> data){
        model.serverTotalMileage(data,getView());
    }

    public void addOrder(LogisticsLineOrderInfo info){
        model.addOrder(info,getView());
    }

    public void upDateOrder(LogisticsLineOrderUpDateInfo info){
        model.upDateOrder(info,getView());
    }

    public void receiptOrder(LogisticsLineOrderMoneyInfo logisticsLineOrderMoneyInfo){
        model.receiptOrder(logisticsLineOrderMoneyInfo,getView());
    }

    /**
     * The callback's type argument is ignored; the array is shown with select state 3.
     */
    public void specLineList(final SelectOrderMoneyType selectListener){
        model.specLineList(new TimeQuantum() {
            @Override
            public void onTimeQuantum(String type, JSONArray jsonArray) {
                lineList(jsonArray,selectListener,3);
            }
        });
    }

    /**
     * Follows the same flow as specLineList, but for company lines, and opens the dialog with
     * select state 2.
     */
    public void companySpecLineList(final SelectOrderMoneyType selectListener){
        model.companySpecLineList(new TimeQuantum() {
            @Override
            public void onTimeQuantum(String type, JSONArray jsonArray) {
                lineList(jsonArray,selectListener,2);
            }
        });
    }

    public void payType(String paymentMethod, SelectPayMoneyTypeListener typeListener){
        DialogUtils.getInstance().selectPayMoneyType(paymentMethod,mActivity,typeListener);
    }

    /**
     * 线路
     */
    private void lineList(JSONArray lineInfo, final SelectOrderMoneyType selectListener, final int selectState){
        // A null array opens no dialog at all.
        if(lineInfo != null){
            try {
                lineItemsData.clear();
                int size = lineInfo.length();
                for (int i = 0; i < size; i++) {
                    // optJSONObject gives null for an entry that is not an object, and that null
                    // is passed to the LogisticsLineInfo constructor as it is.
                    JSONObject jsonObject = lineInfo.optJSONObject(i);
                    LogisticsLineInfo valueInfo = new LogisticsLineInfo(jsonObject,"");
                    lineItemsData.add(valueInfo);
                }
                DialogUtils.getInstance().selectSpecLineList(selectState,mActivity,lineItemsData,selectListener);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
