/*
 * Shows a paged, pull-to-refresh list of route entries, filtered by an origin and a destination
 * region, as one screen of a larger home page. The user picks each region in FiltrateCityActivity,
 * and the result updates six province/city/area code fields. Any change of filter, refresh or
 * scroll-to-end calls getSpecLineList, which posts the filter and page number through HttpUtils
 * with this fragment as the ResultListener. The reply comes back to onSucceed, which appends rows
 * to the adapter, sets whether more pages can load, and shows or hides the empty placeholder.
 */
package com.talvara.qcgp.ui.supplier.home;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.HomeSupplierZZXAdapter;
import com.talvara.qcgp.entity.SpecLineListInfo;
import com.talvara.qcgp.github.base.BaseMvpFragment;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.LoadMoreRefreshUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.SkipActivity;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.ui.FiltrateCityActivity;
import com.talvara.qcgp.ui.mall.MallMainActivity;
import com.talvara.qcgp.ui.specially_line.ReleaseSupplyOfGoodsActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** 专线首页-供方操作界面 */
public class HomeSupplierZZX extends BaseMvpFragment implements CompoundButton.OnCheckedChangeListener, ResultListener {

    View noData;
    private LinearLayout llCityStart, llCityEnd;
    private CheckBox cbCityStart, cbCityEnd;//始发地 目的地
    /**
     * Request codes for startActivityForResult, so onActivityResult can tell whether the origin or
     * the destination picker returned.
     */
    private final int START_CODE = 0, END_CODE = 1;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private List<SpecLineListInfo> mData;
    private HomeSupplierZZXAdapter mAdapter;
    private LoadMoreRefreshUtils mLoad;
    /**
     * Filter codes sent with every list request. They start empty and change only in initData
     * (origin from the saved location) or in onActivityResult.
     */
    private String fromProvinceCode = "", fromCityCode = "", fromAreaCode = "", toProvinceCode = "", toCityCode = "", toAreaCode = "";

    @Override
    protected int setContentView() {
        return R.layout.home_supplier_zzx;
    }

    @Override
    public MvpBasePresenter createPresenter() {
        // No presenter or view is built. This screen makes its requests directly through
        // HttpUtils, with itself as the callback.
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }

    @Override
    protected void init() {
        setClick(R.id.NextTextView);
        setClick(R.id.MyTextView);
        setClick(R.id.mallTextView);//商城
        llCityStart = (LinearLayout) setClick(R.id.llCityStart);
        llCityEnd = (LinearLayout) setClick(R.id.llCityEnd);
        cbCityStart = (CheckBox) byId(R.id.cbCityStart);
        noData = byId(R.id.noData);
        cbCityEnd = (CheckBox) byId(R.id.cbCityEnd);
        cbCityStart.setOnCheckedChangeListener(this);
        cbCityEnd.setOnCheckedChangeListener(this);
        mData = new ArrayList<>();
        mAdapter = new HomeSupplierZZXAdapter(mData);
        recyclerView = (RecyclerView) byId(R.id.mRecyclerView);
        swipeRefreshLayout = (SwipeRefreshLayout) byId(R.id.mSwipeRefreshLayout);
        // A refresh clears the shared list and always asks for page 1, whatever pageIndex it is
        // given. A load-more requests the page index supplied by LoadMoreRefreshUtils.
        mLoad = new LoadMoreRefreshUtils(mAdapter, recyclerView, swipeRefreshLayout) {
            @Override
            protected void onUpdate(int pageIndex) { mData.clear(); getSpecLineList(1); }
            @Override
            protected void onLoadMore(int pageIndex) { getSpecLineList(pageIndex); }
        };
    }

    @Override
    protected void initData() {
        // Seeds the origin filter from a saved district code before the first request. The
        // destination stays unfiltered.
        String districtCode = SaveData.getInstance().getString("aMapDistrictCode", "");
        if (!districtCode.isEmpty()) {
            // Keeps the first 2 and first 4 characters and pads them with zeros to 12 characters.
            // For example, "12345678" gives province "120000000000" and city "123400000000". The
            // code must have at least four characters, or substring throws.
            fromProvinceCode = districtCode.substring(0, 2) + "0000000000";
            fromCityCode = districtCode.substring(0, 4) + "00000000";
            cbCityStart.setText(SaveData.getInstance().getString("aMapCityName", "全国"));
        }
        getSpecLineList(1);
        // 点击条目时保存所选专线的 ID
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object item) {
                if (view.getId() == R.id.llItem) {
                    // The ID is saved only for a logged-in user. Otherwise isLogin handles the
                    // not-logged-in case and nothing is stored.
                    if (SkipActivity.getInstance().isLogin(getActivity())) {
                        SpecLineListInfo info = (SpecLineListInfo) item;
                        SaveData.getInstance().saveInt("SpecLineId", info.getSpecLineId());
                    }
                }
            }
        });
    }

    @Override
    protected void baseClick(View v) {
        switch (v.getId()) {
            case R.id.MyTextView:
            case R.id.NextTextView:
                // "My" and "Next" share a case. "My" only broadcasts ShowShipperMyBroadcast and
                // leaves the reaction to any registered receiver, while "Next" opens the release
                // page only after the login check passes.
                if (v.getId() == R.id.MyTextView) {
                    Intent Broadcastintent = new Intent();
                    Broadcastintent.setAction("ShowShipperMyBroadcast");
                    getActivity().sendBroadcast(Broadcastintent);
                }else {
                    if (SkipActivity.getInstance().isLogin(getActivity())) {
                        startActivity(ReleaseSupplyOfGoodsActivity.class);
                    }
                }
                break;
            case R.id.llCityStart://始发地的城市选择
                startCity(START_CODE);
                break;
            case R.id.mallTextView://跳转到 商城界面
                startActivity(MallMainActivity.class);
                break;
            case R.id.llCityEnd://目的地的城市选择
                startCity(END_CODE);
                break;
            default:
                break;
        }
    }

    private void startCity(int code){
        Intent intent = new Intent(getActivity(), FiltrateCityActivity.class);
        // Both pickers launch the same activity with the same extras. Only the request code tells
        // the result apart.
        intent.putExtra("MultipleChoice",1);
        intent.putExtra("IsHomeSupplierZZX", true);
        startActivityForResult(intent, code);
    }
    //获取筛选的City内容
    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data){
        super.onActivityResult(requestCode,resultCode,data);
        // A cancelled picker returns no Intent, which leaves filters and list untouched. An empty
        // CityList also returns early.
        if (data == null){
            return;
        }
        //  筛选出添加的城市列表
        List<String> cityList = new ArrayList<String>(data.getStringArrayListExtra("CityList"));
        int size = cityList.size();//  城市列表的长度
        if (size<1){
            return;
        }
        //  title
        String title = data.getStringExtra("Title");
        //  省/市/区 CODE
        String CurrentProvinceCode = data.getStringExtra("CurrentProvinceCode");
        String CurrentCityCode = data.getStringExtra("CurrentCityCode");
        String CurrentAreaCode = data.getStringExtra("CurrentAreaCode");
        // A request code other than the two pickers changes no filter, but the list below is still
        // cleared and reloaded.
        switch (requestCode){
            case START_CODE:
                fromProvinceCode = CurrentProvinceCode;
                fromCityCode = CurrentCityCode;
                fromAreaCode = CurrentAreaCode;
                cbCityStart.setText(title);
                break;
            case END_CODE:
                toProvinceCode = CurrentProvinceCode;
                toCityCode = CurrentCityCode;
                toAreaCode = CurrentAreaCode;
                cbCityEnd.setText(title);
                break;
        }
        //切换城市刷新列表
        mData.clear();
        mAdapter.notifyDataSetChanged();
        getSpecLineList(1);
    }

    @Override
    public void onSucceed(int requestCode, JSONObject json) {
        // The request code is ignored, because this fragment only ever sends request 121.
        jsonList(json);
    }

    private void jsonList(JSONObject json){
        JSONArray Array = json.optJSONArray("ReturnValue");
        int Sum = json.optInt("RecordCount");
        // A missing ReturnValue array turns off load-more and leaves the current rows in place.
        if (Array != null) {
            List<SpecLineListInfo> mList = new ArrayList<>();
            JSONArray jsonArray = json.optJSONArray("ReturnValue");
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0, count = jsonArray.length(); i < count; i++) {
                    JSONObject obj = jsonArray.optJSONObject(i);
                    mList.add(new SpecLineListInfo(obj));
                }
            }
            // Rows are appended, not replaced. A fresh list relies on callers clearing mData
            // before they request page 1.
            mAdapter.removeAllHeaderView();
            mAdapter.addData(mList);
            mAdapter.notifyDataSetChanged();
            // Re-enables pull-to-refresh once a page has arrived.
            swipeRefreshLayout.setEnabled(true);
            // More pages are offered while RecordCount exceeds the rows loaded so far. For
            // example, 30 records with 12 rows loaded gives true.
            mLoad.isLoadMore(Sum > mData.size());
        } else {
            mLoad.isLoadMore(false);
        }
        noData();
    }

    @Override
    public void onFailed(int requestCode, String msg) {
        // Only a failure shows its message to the user. onErr below just refreshes the
        // placeholder.
        ToastUtils.showLongToast(msg);
        noData();
    }

    @Override
    public void onErr(int requestCode, String msg) {
        noData();
    }

    private void getSpecLineList(int pageIndex) {
        try {
            // 定义一个URL路径
            String path = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") +"/SpecLine/GetSpecLineList";
            JSONObject json = new JSONObject();
            json.put("AccessKey", SaveData.getInstance().getAccessKey());
            json.put("FromProvinceCode", fromProvinceCode);
            json.put("FromCityCode", fromCityCode);
            json.put("FromAreaCode", fromAreaCode);
            json.put("ToProvinceCode", toProvinceCode);
            json.put("ToCityCode", toCityCode);
            json.put("ToAreaCode", toAreaCode);
            json.put("PageIndex", pageIndex);
            json.put("PageSize", 12);
            // Request 121 posts with a "加载中..." message, and the reply arrives in onSucceed,
            // onFailed or onErr. If building the JSON throws, the exception is printed and no
            // request is sent.
            HttpUtils.getInstance().queuePost(121, json, "加载中...", path, getActivity(), false, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    void noData(){
        // Reads mData, the list handed to the adapter, so the placeholder shows whenever no rows
        // are loaded, including after a failed first page.
        if (mData.size() == 0){
            noData.setVisibility(View.VISIBLE);
        }else {
            noData.setVisibility(View.GONE);
        }
    }

}
