/*
 * Shows a paged list of special-line goods that the user can filter by origin and destination
 * region. Pull-to-refresh, load-more and city picks all end in getSpecLineList, which posts the
 * six region codes with a page number. The reply comes back through onSucceed as request 3122, and
 * jsonList appends it or shows an empty placeholder. Tapping an item needs a login and stores the
 * order code. The item then opens the details screen directly, or first asks for company info, and
 * the 3126 reply decides between details and an authentication prompt.
 */
package com.talvara.qcgp.ui.specially_line.home;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.SpecialLineFindGoodsAdapter;
import com.talvara.qcgp.entity.SpecialLineFindGoodsInfo;
import com.talvara.qcgp.github.base.BaseMvpFragment;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.utils.DialogUtils;
import com.talvara.qcgp.github.utils.HttpQCGPApi;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.LoadMoreRefreshUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.SkipActivity;
import com.talvara.qcgp.interfaces.DialogUtilsInterface;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.ui.FiltrateCityActivity;
import com.talvara.qcgp.ui.specially_line.SpecialLineFindGoodsDetailsActivity;
import com.talvara.qcgp.ui.specially_line.SpeciallyLineAuthenticationActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 专线找货 Fragment
 */

public class SpecialLineFindGoods extends BaseMvpFragment implements ResultListener {

    /**
     * Request codes for startActivityForResult, so onActivityResult can tell whether the picked
     * region is the origin or the destination.
     */
    private final int START_CODE = 0;
    private final int END_CODE = 1;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private SpecialLineFindGoodsAdapter mAdapter;
    private List<SpecialLineFindGoodsInfo> mData;
    private LoadMoreRefreshUtils mLoad;
    private LinearLayout llCityStart, llCityEnd;
    private CheckBox cbCityStart, cbCityEnd;
    /**
     * Origin region codes sent with every list request. They are empty strings until a city is
     * picked, and onActivityResult then replaces all three together.
     */
    private String fromProvinceCode = "", fromCityCode = "", fromAreaCode = "";
    private String toProvinceCode = "", toCityCode = "", toAreaCode = "";

    @Override
    protected int setContentView() {
        return R.layout.home_supplier_zzx;
    }

    @Override
    protected void init() {
        byId(R.id.llBottomView).setVisibility(View.GONE);
        llCityStart = (LinearLayout) setClick(R.id.llCityStart);
        llCityEnd = (LinearLayout) setClick(R.id.llCityEnd);
        cbCityStart = byId(R.id.cbCityStart);
        cbCityEnd = byId(R.id.cbCityEnd);
        recyclerView = byId(R.id.mRecyclerView);
        swipeRefreshLayout = byId(R.id.mSwipeRefreshLayout);
        mData = new ArrayList<>();
        mAdapter = new SpecialLineFindGoodsAdapter(mData);
        // Refresh reloads page 1, and load-more requests the page number that LoadMoreRefreshUtils
        // passes in as pageOld.
        mLoad = new LoadMoreRefreshUtils(mAdapter, recyclerView, swipeRefreshLayout) {
            @Override
            protected void onUpdate(int pageCurrent) {
                // The list is cleared first because jsonList always appends with addData, so a
                // refresh would otherwise duplicate rows.
                mData.clear();
                getSpecLineList(1);
            }

            @Override
            protected void onLoadMore(int pageOld) {
                getSpecLineList(pageOld);
            }
        };
    }

    @Override
    protected void initData() {
        getSpecLineList(1);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object item) {
                if (SkipActivity.getInstance().isLogin(getActivity())) {
                    SpecialLineFindGoodsInfo specialLineFindGoodsInfo = (SpecialLineFindGoodsInfo) item;
                    //保存货源编码
                    SaveData.getInstance().savaString("HomeDriverScoc", specialLineFindGoodsInfo.getOrderCode());
                    // If the stored "TypeItemsSpecialLine" flag is true, details open at once.
                    // Otherwise the company-info request runs and showAcDialog handles its 3126
                    // reply.
                    boolean property = SaveData.getInstance().getBoolean("TypeItemsSpecialLine");
                    if (property) {
                        startActivity(SpecialLineFindGoodsDetailsActivity.class);
                    } else {
                        getSpecLineCompanyInfo();
                    }
                }
            }
        });
    }

    @Override
    protected void baseClick(View view) {
        if (view.getId() == R.id.llCityStart) {
            startCity(START_CODE);
        } else if (view.getId() == R.id.llCityEnd) {
            startCity(END_CODE);
        }
    }

    /**
     * The "MultipleChoice" extra is always 1 here. The request code alone tells onActivityResult
     * which end of the route is being set.
     */
    private void startCity(int code) {
        Intent intent = new Intent(getActivity(), FiltrateCityActivity.class);
        intent.putExtra("MultipleChoice", 1);
        startActivityForResult(intent, code);
    }

    @Override
    public void onSucceed(int whichApi, JSONObject response) {
        // The request id selects the handler: 3122 is the goods list sent by getSpecLineList, and
        // 3126 is the company-info reply.
        if (3122 == whichApi) {
            jsonList(response);
        } else if (3126 == whichApi) {
            showAcDialog(response);
        }
    }

    private void showAcDialog(JSONObject response) {
        // A non-null ReturnValue opens details directly. With no company info, a hint dialog opens
        // instead: its negative button still opens details, and its positive button goes to
        // authentication.
        JSONObject jsonObject = response.optJSONObject("ReturnValue");
        //如果认证信息不为空
        if (null != jsonObject) {
            startActivity(SpecialLineFindGoodsDetailsActivity.class);
        } else {
            DialogUtils.getInstance().SpeciaLineHint(getActivity(), new DialogUtilsInterface() {
                @Override
                public void onNegativeButton() {
                    startActivity(SpecialLineFindGoodsDetailsActivity.class);
                }

                @Override
                public void onPositiveButton() {
                    startActivity(SpeciallyLineAuthenticationActivity.class);
                }
            });
        }
    }

    @Override
    public void onFailed(int whichApi, String errDesc) {
        // If the company-info request fails, details still open, so the tap is not lost.
        if (3126 == whichApi) {
            startActivity(SpecialLineFindGoodsDetailsActivity.class);
        }
    }

    @Override
    public void onErr(int whichApi, String errDesc) {

    }

    /**
     * 数据
     *
     * @param response
     */
    private void jsonList(JSONObject response) {
        JSONArray returnValue = response.optJSONArray("ReturnValue");
        // RecordCount is the server's total across all pages, not the size of this page.
        int recordCount = response.optInt("RecordCount");
        //空页面
        if (recordCount == 0 && mAdapter.getItemCount() < 1) {
            View notData = View.inflate(getActivity(), R.layout.recyclerview_no_data, null);
            mAdapter.removeAllHeaderView();
            mAdapter.addHeaderView(notData);
            mAdapter.notifyDataSetChanged();
            mLoad.noUpdate();
            return;
        }
        //如果不是空页面
        if (returnValue != null) {
            //货源列表
            List<SpecialLineFindGoodsInfo> itemList = new ArrayList<>();
            JSONArray jsonArray = response.optJSONArray("ReturnValue");
            if (jsonArray != null) {
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    // optJSONObject returns null for a slot that is not an object, and that null
                    // is passed to the entity constructor as is.
                    SpecialLineFindGoodsInfo specialLineFindGoodsInfo = new SpecialLineFindGoodsInfo(jsonObject);
                    itemList.add(specialLineFindGoodsInfo);
                }
            }
            //添加数据
            mAdapter.removeAllHeaderView();
            mAdapter.addData(itemList);
            mAdapter.notifyDataSetChanged();
            swipeRefreshLayout.setEnabled(true);
            //isLoadMore为是否可以继续加载更多
            if (recordCount <= mData.size()) {
                mLoad.isLoadMore(false);
            } else {
                mLoad.isLoadMore(true);
            }
        } else {
            // A missing ReturnValue array stops further load-more requests.
            mLoad.isLoadMore(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Leaving the picker without a result gives null data, and the current filters stay as
        // they were.
        if (data == null) return;
        List<String> cityList = new ArrayList<>(data.getStringArrayListExtra("CityList"));
        // An empty CityList means nothing was chosen, so the filters and labels are kept.
        if (cityList.size() < 1) {
            return;
        }
        String title = data.getStringExtra("Title");
        String currentProvinceCode = data.getStringExtra("CurrentProvinceCode");
        String currentCityCode = data.getStringExtra("CurrentCityCode");
        String currentAreaCode = data.getStringExtra("CurrentAreaCode");
        // Only the triple and checkbox label for the requested end change. The other end keeps its
        // earlier codes, and an unknown request code changes neither but still reloads.
        switch (requestCode) {
            case START_CODE:
                fromProvinceCode = currentProvinceCode;
                fromCityCode = currentCityCode;
                fromAreaCode = currentAreaCode;
                cbCityStart.setText(title);
                break;
            case END_CODE:
                toProvinceCode = currentProvinceCode;
                toCityCode = currentCityCode;
                toAreaCode = currentAreaCode;
                cbCityEnd.setText(title);
                break;
        }
        // The list and mLoad.pageIndex are reset so later load-more continues from the first page
        // of the new filter.
        mData.clear();
        mAdapter.notifyDataSetChanged();
        mLoad.pageIndex = 1;
        getSpecLineList(1);
    }

    /**
     * 专线货源列表
     */
    private void getSpecLineList(int pageIndex) {
        try {
            // The endpoint is the stored "WebApiRootUrlForQCGP" root plus a fixed path.
            String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP")
                    + "/SpecLineForShipper/SpecLineGoodsList";

            JSONObject item = new JSONObject();
            item.put("AccessKey", SaveData.getInstance().getAccessKey());
            item.put("FromProvinceCode", fromProvinceCode);
            item.put("FromCityCode", fromCityCode);
            item.put("FromAreaCode", fromAreaCode);
            item.put("ToProvinceCode", toProvinceCode);
            item.put("ToCityCode", toCityCode);
            item.put("ToAreaCode", toAreaCode);
            // Pages are numbered from 1 and each holds a fixed 12 rows.
            item.put("PageIndex", pageIndex);
            item.put("PageSize", 12);
            // The reply returns to this fragment's ResultListener methods tagged with id 3122, and
            // the "加载中..." text is passed along as the loading message.
            HttpUtils.getInstance().queuePost(3122, item, "加载中...",
                    url, getActivity(), false, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取专线公司信息
     */
    private void getSpecLineCompanyInfo() {
        // The reply arrives in onSucceed or onFailed and is matched there by id 3126.
        HttpQCGPApi.get().getSpecLineCompanyInfo(this, getActivity());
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
