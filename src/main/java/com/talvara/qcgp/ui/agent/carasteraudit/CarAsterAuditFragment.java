/*
 * Shows a paged list of vehicle graphics records for an agent, filtered by billStatus, and lets
 * each row open the dialer or an audit dialog. Every request goes through HttpUtils.queuePost with
 * a request code, and the reply comes back to onSucceed, which switches on that code: 2422 fills
 * the list, while 2427 and 2426 clear it and reload page 1. LoadMoreRefreshUtils drives
 * pull-to-refresh, which always reloads page 1, and load-more, which asks for the next page.
 * onResume loads page 1 the first time, and again whenever the shared "CarAsterAuditLiSTRefresh"
 * flag is true. Row data reaches CarAsterAuditActivityToDialog through SaveData keys rather than
 * intent extras.
 */
package com.talvara.qcgp.ui.agent.carasteraudit;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.CarAsterAuditAdapter;
import com.talvara.qcgp.entity.CarAsterPutInfo;
import com.talvara.qcgp.github.base.BaseMvpFragment;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.utils.DialogUtils;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.LoadMoreRefreshUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.SkipActivity;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.DialogUtilsInterface;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.ui.ShowImgActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CarAsterAuditFragment extends BaseMvpFragment implements ResultListener {
    /**
     * Rows shown by the list, handed to the adapter at construction; reloads clear it, and
     * carAsterJsonList reads its size as the number of rows loaded so far.
     */
    private List<CarAsterPutInfo> carAsterPutList;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private CarAsterAuditAdapter carAsterAuditAdapter;
    private LoadMoreRefreshUtils loadMoreRefreshUtils;
    /**
     * Sent as the BillStatus filter on every list request; empty by default, and the subclasses
     * replace it in onActivityCreated.
     */
    public String billStatus="";
    /**
     * This class only reads it: the pass, reject and recheck requests send it as
     * VehicleGraphicsCode.
     */
    public String vehicleGraphicsCode="";

    private boolean isRefresh=true;//第一次自动刷新
    @Override
    protected int setContentView() {
        return R.layout.car_aster_audit_fragment;
    }

    @Override
    protected void init() {
        // Must exist before the adapter is built, since the adapter takes it as its data.
        carAsterPutList=new ArrayList<>();
        mSwipeRefreshLayout=(SwipeRefreshLayout) byId(R.id.SwipeRefreshLayout);
        mRecyclerView=(RecyclerView) byId(R.id.mRecyclerView);
        carAsterAuditAdapter=new CarAsterAuditAdapter(carAsterPutList,"CarAsterAudit");
        // A refresh clears the rows and notifies the adapter before asking for page 1, so old rows
        // do not stay on screen; load-more passes the util's page index. The empty loadText sends
        // both without progress text.
        loadMoreRefreshUtils=new LoadMoreRefreshUtils(carAsterAuditAdapter,mRecyclerView,mSwipeRefreshLayout) {
            @Override
            protected void onUpdate(int pageIndex) {
                carAsterPutList.clear();
                carAsterAuditAdapter.notifyDataSetChanged();
                getCarAsterList(1,"");
            }

            @Override
            protected void onLoadMore(int pageIndex) {
                getCarAsterList(pageIndex,"");
            }
        };
    }

    @Override
    protected void initData() {
        // Clearing the flag here keeps an old true value from starting a second page 1 load
        // alongside the isRefresh load on the first onResume.
        SaveData.getInstance().saveBoolean("CarAsterAuditLiSTRefresh",false);

        // Dispatches on the id of the tapped child view; o is that row's CarAsterPutInfo.
        carAsterAuditAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object o) {
                int id = view.getId();
                if(id==R.id.ivTel){
                    String mobilePhone = ((CarAsterPutInfo) o).getMobilePhone();
                    // A row with an empty phone number does not open the dialer.
                    if(!mobilePhone.isEmpty()){
                        startActivity(SkipActivity.getInstance().skipPhone(mobilePhone));
                    }
                }else if(id==R.id.tvAudit){
                    CarAsterPutInfo carAsterPutInfo= (CarAsterPutInfo) o;
                    // Type 1 passes the plate number, both image URLs and the code through
                    // SaveData; the tvDs branch sets type 2 and passes only the code.
                    SaveData.getInstance().saveInt("InitCarAsterAuditActivityToDialogType",1);
                    SaveData.getInstance().savaString("CarAsterAuditPlateNumber",carAsterPutInfo.getPlateNumber());
                    SaveData.getInstance().savaString("CarAsterAuditBigUrl",carAsterPutInfo.getImageUrl1());
                    SaveData.getInstance().savaString("CarAsterAuditSmallUrl",carAsterPutInfo.getSmallImageUrl());
                    SaveData.getInstance().savaString("CarAsterAuditVGCode",carAsterPutInfo.getVehicleGraphicsCode());
                    startActivity(CarAsterAuditActivityToDialog.class);
                }else if(id==R.id.tvDs){
                    CarAsterPutInfo carAsterPutInfo= (CarAsterPutInfo) o;
                    SaveData.getInstance().savaString("CarAsterAuditVGCode",carAsterPutInfo.getVehicleGraphicsCode());
                    SaveData.getInstance().saveInt("InitCarAsterAuditActivityToDialogType",2);
                    startActivity(CarAsterAuditActivityToDialog.class);
                }
            }
        });
    }

    /**
     * True only for the three type text view ids.
     */
    boolean isClickView(int id) {
        return R.id.TypeOneTextView == id ||
                R.id.TypeTwoTextView == id ||
                R.id.TypeThreeTextView == id;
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
    protected void baseClick(View v) {

    }

    /**
     * pageIndex starts at 1 and each page holds 8 rows. loadText is the progress text; "" loads
     * silently. Request code 2422 routes the reply to carAsterJsonList.
     */
    private void getCarAsterList(int pageIndex, String loadText) {
        try {
            // The URL is the stored root URL plus the endpoint; if building the JSON fails, the
            // stack trace is printed and nothing is sent.
            String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/VehicleGraphics/FindListForAgent";
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("PageIndex",pageIndex);
            jsonObject.put("PageSize",8);
            jsonObject.put("AccessKey", SaveData.getInstance().getAccessKey());
            jsonObject.put("BillStatus",billStatus);
            HttpUtils.getInstance().queuePost(2422, jsonObject, loadText, url, getActivity(), false, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void putCarAsterPass(){
        try {
            // Uses request code 2427, the same as putCarAsterRecheck, so both get the same toast
            // and page 1 reload in onSucceed.
            String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/VehicleGraphics/Check";
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("AccessKey", SaveData.getInstance().getAccessKey());
            jsonObject.put("VehicleGraphicsCode", vehicleGraphicsCode);
            HttpUtils.getInstance().queuePost(2427, jsonObject, "提交中...", url, getActivity(), false, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void putCarAsterReject(){
        try {
            // Code 2426 reloads page 1 in onSucceed without a toast.
            String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/VehicleGraphics/Invalid";
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("AccessKey", SaveData.getInstance().getAccessKey());
            jsonObject.put("VehicleGraphicsCode", vehicleGraphicsCode);
            HttpUtils.getInstance().queuePost(2426, jsonObject, "提交中...", url, getActivity(), false, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void putCarAsterRecheck(){
        try {
            String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/VehicleGraphics/Handle";
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("AccessKey", SaveData.getInstance().getAccessKey());
            jsonObject.put("VehicleGraphicsCode", vehicleGraphicsCode);
            HttpUtils.getInstance().queuePost(2427, jsonObject, "提交中...", url, getActivity(), false, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErr(int requestCode, String msg) {

    }

    @Override
    public void onSucceed(int requestCode, JSONObject object) {
        if(requestCode==2422){
            carAsterJsonList(object);
        }else if(requestCode==2427){
            ToastUtils.showShortToast("审核成功");
            // Clearing first makes page 1 replace the current rows instead of adding to them.
            carAsterPutList.clear();
            getCarAsterList(1,"");
        }else if(requestCode==2426){
            carAsterPutList.clear();
            getCarAsterList(1,"");
        }
    }

    @Override
    public void onFailed(int requestCode, String msg) {
        // The message from HttpUtils is shown as it is.
        ToastUtils.showShortToast(msg);
    }


    private void carAsterJsonList(JSONObject object) {
        JSONArray jsonArray = object.optJSONArray("ReturnValue");
        int RecordCount = object.optInt("RecordCount");
        // The no-data header appears only when the server reports zero records and the adapter has
        // no items; load-more is then stopped.
        if (RecordCount == 0 && carAsterAuditAdapter.getItemCount() < 1) {
            View view = View.inflate(getActivity(), R.layout.recyclerview_no_data, null);
            carAsterAuditAdapter.removeAllHeaderView();
            carAsterAuditAdapter.addHeaderView(view);
            carAsterAuditAdapter.notifyDataSetChanged();
            loadMoreRefreshUtils.noUpdate();
        } else {
            // With no ReturnValue array, load-more is turned off and the rows stay as they were.
            if (jsonArray != null) {
                List<CarAsterPutInfo> carAsterPutItems=new ArrayList<>();
                JSONArray putArray = object.optJSONArray("ReturnValue");
                if(putArray!=null){
                    int len=putArray.length();
                    for (int i = 0; i <len ; i++) {
                        JSONObject jsonObject = putArray.optJSONObject(i);
                        carAsterPutItems.add(new CarAsterPutInfo(jsonObject));
                    }
                }
                // The no-data header is removed before rows are added, so it does not stay above
                // real data.
                carAsterAuditAdapter.removeAllHeaderView();
                carAsterAuditAdapter.addData(carAsterPutItems);
                carAsterAuditAdapter.notifyDataSetChanged();
                mSwipeRefreshLayout.setEnabled(true);
                // Load-more stays on while RecordCount is larger than the rows loaded so far, e.g.
                // RecordCount 20 with 8 rows gives true.
                loadMoreRefreshUtils.isLoadMore(RecordCount > carAsterPutList.size());
            } else {
                loadMoreRefreshUtils.isLoadMore(false);
            }
        }
    }

    /**
     * A null URI does nothing; otherwise ShowImgActivity gets it through the
     * "PositionSelectImgData" key.
     */
    private void onStartShowImgActivity(String imgUri) {
        if (imgUri != null) {
            SaveData.getInstance().savaString("PositionSelectImgData", imgUri);
            startActivity(ShowImgActivity.class);
        }
    }

    /**
     * Both "Check" and "Handle" open the same confirm dialog; any other type is ignored.
     */
    public void onOperateItems(String type){
        switch (type){
            case "Check"://审核通过
                showDialog(type);
                break;
            case "Handle":
                showDialog(type);
                break;
        }
    }

    private void showDialog(String type){
        DialogUtils.getInstance().WarmPrompt(getActivity(), "确定通过审核?",new DialogUtilsInterface(){
            @Override
            public void onPositiveButton() {
                // "Check" sends the pass request; every other type sends the recheck request.
                // Cancel sends nothing.
                if("Check".equals(type)){
                    putCarAsterPass();
                }else{
                    putCarAsterRecheck();
                }
            }

            @Override
            public void onNegativeButton() {

            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        if(SaveData.getInstance().getBoolean("CarAsterAuditLiSTRefresh",false)){
            // The flag is reset before the reload, so each time it is set causes one reload only.
            SaveData.getInstance().saveBoolean("CarAsterAuditLiSTRefresh",false);
            carAsterPutList.clear();
            getCarAsterList(1,"加载中...");
        }

        // The first resume loads page 1 with progress text; later resumes skip this branch.
        if(isRefresh){
            isRefresh=false;
            getCarAsterList(1,"加载中...");
        }
    }
}
