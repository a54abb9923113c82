/*
 * Builds a home grid of logistics-line entry tiles and an advertisement banner. Tiles are first
 * read from JSON cached in SaveData under "LogisticsLineHomeData". The network is asked only when
 * that cache is empty, has no ReturnValue or fails to parse, and a response with tiles rewrites
 * the cache. tvRefresh appears when a response has no tiles and fetches again on click; tile
 * clicks go through clickItem, and banner images come from a separate advertisement request.
 */
package com.talvara.qcgp.ui.specially_line.logistics;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter_second.LogisticsLineHomeAdapter;
import com.talvara.qcgp.entity.AdvertisementInfo;
import com.talvara.qcgp.entity.LogisticsLineHomeBean;
import com.talvara.qcgp.github.base.BaseMvpFragment;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.utils.GlideImageLoader;
import com.talvara.qcgp.github.utils.GsonUtils;
import com.talvara.qcgp.github.utils.HttpQCGPApi;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.ui.invoice.InvoiceHistoryActivity;
import com.talvara.qcgp.ui.specially_line.LineSignManageListActivity;
import com.talvara.qcgp.ui.specially_line.astern_manage.AsternManageListActivity;
import com.talvara.qcgp.ui.specially_line.delivery_manage.DeliveryManageActivity;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LogisticsLineHomeFragment extends BaseMvpFragment implements ResultListener {

    private LogisticsLineHomeAdapter mAdapter;
    private List<LogisticsLineHomeBean.ReturnValueBean> listData;
    private RecyclerView mRecyclerView;
    public static LogisticsLineHomeBean uiData;
    private TextView tvRefresh;
    private Banner banner;

    /**
     * Holds one type and URL per banner image, in the same order as the image URL list, so index i
     * of both describes one banner entry.
     */
    private List<AdvertisementInfo> adData = new ArrayList<>();

    @Override
    protected int setContentView() {
        return R.layout.logistics_line_home_frament;
    }

    @Override
    protected void init() {
        listData = new ArrayList<>();
        mAdapter = new LogisticsLineHomeAdapter(listData);
        mRecyclerView = byId(R.id.recyclerView);
        // Two tiles per row.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);

        banner = byId(R.id.banner);
        banner.setImageLoader(new GlideImageLoader());
        tvRefresh = setClick(R.id.tvRefresh);
        // Banner slides change every 3000 ms.
        banner.setDelayTime(3000);
    }

    @Override
    protected void initData() {

        // The advertisement request is sent on every initData, whether or not the tile cache is
        // used.
        HttpUtils.getInstance().httpGetAdvertisementInfoList(this);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object item) {

                clickItem(item);

            }
        });
        String homeStrData = SaveData.getInstance().getString("LogisticsLineHomeData", "");
        // Any exception while reading or parsing the cache falls back to the network request.
        try {
            if (!homeStrData.isEmpty()) {
                LogisticsLineHomeBean homeBean = GsonUtils.JsonToObject(homeStrData, LogisticsLineHomeBean.class);
                if (homeBean.getReturnValue() != null) {
                    listData = homeBean.getReturnValue();
                    mRecyclerView.setVisibility(View.VISIBLE);
                    tvRefresh.setVisibility(View.GONE);
                    mAdapter.addData(listData);
                    mAdapter.notifyDataSetChanged();
                } else {
                    HttpQCGPApi.get().getPersonAppStructureList(getActivity(), this);
                }
            } else {
                HttpQCGPApi.get().getPersonAppStructureList(getActivity(), this);
            }
        } catch (Exception e) {
            HttpQCGPApi.get().getPersonAppStructureList(getActivity(), this);
        }

    }

    @Override
    protected void baseClick(View view) {
        switch (view.getId()) {
            case R.id.tvRefresh:
                HttpQCGPApi.get().getPersonAppStructureList(getActivity(), this);
                break;
        }
    }

    @Override
    public void onSucceed(int requestCode, JSONObject response) {
        if (3157 == requestCode) {
            // The current list is cleared before it is replaced by the parsed ReturnValue.
            listData.clear();
            String json = response.toString();
            LogisticsLineHomeBean homeBean = GsonUtils.JsonToObject(json, LogisticsLineHomeBean.class);
            if (homeBean.getReturnValue() != null) {
                listData = homeBean.getReturnValue();
                mRecyclerView.setVisibility(View.VISIBLE);
                tvRefresh.setVisibility(View.GONE);
                // Only a response that contains ReturnValue is cached, so a reply without tiles
                // never overwrites a usable cache.
                SaveData.getInstance().savaString("LogisticsLineHomeData", json);
            } else {
                mRecyclerView.setVisibility(View.GONE);
                tvRefresh.setVisibility(View.VISIBLE);
            }

            mAdapter.addData(listData);
            mAdapter.notifyDataSetChanged();
        } else if (313 == requestCode) {
            adData.clear();
            JSONArray returnValue = response.optJSONArray("ReturnValue");
            List<String> imagesUrl = new ArrayList<>();
            int index = 0;
            // A null array counts as length 0, so the loop is skipped and the banner keeps
            // whatever images it already had.
            int length = returnValue == null ? 0 : returnValue.length();
            while (index < length) {
                // Each array element is read as an object with image URL, type and target URL
                // fields.
                JSONObject adObj = returnValue.optJSONObject(index);
                String imageUrl = adObj.optString("AdvertisementImageUrl");
                imagesUrl.add(imageUrl);
                String adType = adObj.optString("AdvertisementType");
                String adUrl = adObj.optString("AdvertisementUrl");
                AdvertisementInfo info = new AdvertisementInfo(adType, adUrl);
                adData.add(info);
                index++;
            }
            // The banner is given images and started only when at least one advertisement arrived.
            if (length > 0) {
                banner.setImages(imagesUrl);
                banner.start();
            }
        }
    }

    /**
     * Failures and errors are ignored, leaving the grid, refresh view and banner unchanged.
     */
    @Override
    public void onFailed(int requestCode, String msg) {

    }

    @Override
    public void onErr(int requestCode, String msg) {

    }

    /**
     * The tile item must be a non-null String code; codes not listed here do nothing.
     */
    private void clickItem(Object id) {
        String type = (String) id;
        switch (type) {
            //预约发单
            case "SpecialLineCreate":
                // Stores PlacerType 1 before the send screen opens.
                SaveData.getInstance().saveInt("PlacerType", 1);
                startActivity(LogisticsLineSendSpecialActivity.class);
                break;
            //发车/发货
            case "SpecialLineDeliver":
                startActivity(DeliveryManageActivity.class);
                break;
            //待接单
            case "SpecialLineReceiver":
                startActivity(LogisticsLineOrderWaitingActivity.class);
                break;
            //在途订单
            case "SpecialLineMatch":
                Intent goodsMatching = new Intent(getActivity(), InvoiceHistoryActivity.class);
                // The in-transit tile reuses InvoiceHistoryActivity, told which list to show by
                // Type "ORDER_STOWAGE".
                goodsMatching.putExtra("Type", "ORDER_STOWAGE");
                startActivity(goodsMatching);
                break;

            //管理已发单
            case "SpecialLineOrderList":
                startActivity(LogisticsLineOrderMyTabPagerActivity.class);
                break;
            case "SpecialLineArrive":
                startActivity(AsternManageListActivity.class);
                break;
            case "SpecialLineSign":
                startActivity(LineSignManageListActivity.class);
                break;
        }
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
