/*
 * Shows the user's red packet records as a paged list and lets each row open its data screen or be
 * shared as a web page. All server calls go through HttpUtils queued POSTs with this activity as
 * listener, and onSucceed splits replies by request code: 2513 for list pages and 2515 for share
 * info. Loaded rows accumulate in mData, which the adapter shares, while LoadMoreRefreshUtils
 * drives pull-to-refresh (reload from page 1) and load-more (next page). The isShareGroup flag
 * carries which share button was tapped from the click to the later share-info reply.
 */
package com.talvara.qcgp.ui.main;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.RedPackageRecordAdapter;
import com.talvara.qcgp.entity.RedPackageRecordInfo;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.utils.GsonUtils;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.LoadMoreRefreshUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ShareUtil;
import com.talvara.qcgp.interfaces.ResultListener;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//红包记录View
public class RedPackageRecordActivity extends BaseMvpActivity implements ResultListener {
    /**
     * Created and registered in init before any share click can occur, then used in onSucceed to
     * send the web page share.
     */
    private IWXAPI wxapi;
    /**
     * Set only by the friend-share button and reset as soon as its reply is handled, so a moments
     * share always sees false.
     */
    private boolean isShareGroup;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * The adapter is built on this same list, so clearing it empties the adapter's data before a
     * page-1 reload.
     */
    private List<RedPackageRecordInfo> mData;
    private LoadMoreRefreshUtils mLoad;
    private RedPackageRecordAdapter redPackageRecordAdapter;

    @Override
    protected void init(Bundle savedInstanceState) {
        //注册微信分享所需参数
        setStatisticsValue("红包记录");
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        wxapi.registerApp("YOUR_WX_APP_ID");

        mData = new ArrayList<>();
        redPackageRecordAdapter = new RedPackageRecordAdapter(mData);
        mSwipeRefreshLayout = byId(R.id.mSwipeRefreshLayout);
        mRecyclerView = byId(R.id.mRecyclerView);
        setClick(R.id.tvSendRedPackage);

        // Pages are appended with addData, so a refresh must clear mData first or page 1 would be
        // shown twice.
        mLoad = new LoadMoreRefreshUtils(redPackageRecordAdapter, mRecyclerView, mSwipeRefreshLayout) {
            @Override
            protected void onUpdate(int index) {
                mData.clear();
                getRedPackageRecordData(1);
            }

            @Override
            protected void onLoadMore(int index) {
                getRedPackageRecordData(index);
            }
        };

        /**
         * 列表点击监听
         */
        redPackageRecordAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object item) {
                int ID = view.getId();
                RedPackageRecordInfo redPackageInfo = (RedPackageRecordInfo) item;
                //查看数据
                if (R.id.tv_data == ID) {
                    // The activity code is handed over through SaveData under the key
                    // "ActivityCode" rather than as an intent extra.
                    SaveData.getInstance().savaString("ActivityCode", redPackageInfo.getActivityCode());
                    startActivity(RedPackageDataActivity.class);
                }
                //分享到好友
                else if (R.id.tv_share_group == ID) {
                    isShareGroup = true;
                    getRedPackageShareInfo(redPackageInfo.getActivityCode());
                }
                //分享到朋友圈
                else if (R.id.tv_share_circle == ID) {
                    // Leaves isShareGroup false, so the reply shares with false as the target
                    // flag.
                    getRedPackageShareInfo(redPackageInfo.getActivityCode());
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The first page is loaded on start; later pages come only through mLoad.
        getRedPackageRecordData(1);
    }

    /**
     * 请求红包记录数据
     *
     * @param pageIndex 分页索引
     */
    private void getRedPackageRecordData(int pageIndex) {
        String webApiRootUrl = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP");
        String ordersUrl = webApiRootUrl + "/RedEnvelopeActivity/FindList";
        JSONObject json = new JSONObject();
        try {
            // Page size is fixed at 10 and pi picks the page, so pi=3 asks for rows 21 to 30.
            json.put("ak", SaveData.getInstance().getAccessKey());
            //分页查询数量
            json.put("ps", 10);
            //分页查询索引
            json.put("pi", pageIndex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Code 2513 tags the reply so onSucceed treats it as a list page.
        HttpUtils.getInstance().queuePost(2513, json, "加载中...", ordersUrl, this, false, this);
    }

    /**
     * 获取红包分享数据
     *
     * @param activityCode 活动代码
     */
    private void getRedPackageShareInfo(String activityCode) {
        String webApiRootUrl = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP");
        String ordersUrl = webApiRootUrl + "/RedEnvelopeActivity/Share";
        JSONObject json = new JSONObject();
        try {
            json.put("AccessKey", SaveData.getInstance().getAccessKey());
            json.put("ActivityCode", activityCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Code 2515 routes the reply to the share branch of onSucceed; the empty text is passed as
        // the loading message.
        HttpUtils.getInstance().queuePost(2515, json, "", ordersUrl, this, false, this);
    }

    /**
     * 点击监听
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //发红包
            case R.id.tvSendRedPackage:
                startActivity(RedPackageActivity.class);
                break;
        }
    }

    /**
     * 网络请求成功
     *
     * @param requestCode 请求代码
     * @param json        内容
     */
    @Override
    public void onSucceed(int requestCode, JSONObject json) {
        if (2513 == requestCode) {
            // A missing or empty ReturnValue array means no more pages, so load-more is switched
            // off.
            JSONArray jsonArray = json.optJSONArray("ReturnValue");
            if (jsonArray == null || jsonArray.length() == 0) {
                mLoad.isLoadMore(false);
                //列表没数据就填充一个空白View
                if (mData.isEmpty()) {
                    View notDataView = View.inflate(this, R.layout.recyclerview_no_data, null);
                    redPackageRecordAdapter.removeAllHeaderView();
                    redPackageRecordAdapter.addHeaderView(notDataView);
                }
                redPackageRecordAdapter.notifyDataSetChanged();
            } else {
                List<RedPackageRecordInfo> list = GsonUtils.JsonToArray(jsonArray.toString(), RedPackageRecordInfo.class);
                // Any placeholder header is removed before rows are appended, so it cannot stay
                // above real data.
                redPackageRecordAdapter.removeAllHeaderView();
                // The row count is then given to mLoad, so a page shorter than the 10 requested
                // ends load-more.
                redPackageRecordAdapter.addData(list);
                redPackageRecordAdapter.notifyDataSetChanged();
                //设为返回多少条，如果不足就不加载了
                mLoad.isLoadMore(list.size());
            }
        } else if (2515 == requestCode) {
            // optString yields an empty string for a missing key, so an absent title, content or
            // URL is shared as empty text.
            JSONObject jsonObject = json.optJSONObject("ReturnValue");
            String shareTitle = jsonObject.optString("ShareTitle");
            String shareContent = jsonObject.optString("ShareContent");
            String shareUrl = jsonObject.optString("ShareUrl");
            // The flag is cleared here so the next share starts from the moments default.
            if (isShareGroup) {
                isShareGroup = false;
                Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.app_logo);
                ShareUtil.shareToWxWeb(wxapi, true, shareContent, shareTitle, shareUrl, thumb);
            } else {
                Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.app_logo);
                ShareUtil.shareToWxWeb(wxapi, false, shareContent, shareTitle, shareUrl, thumb);
            }
        }
    }

    /**
     * 网络请求成功但是时返回报错数据
     *
     * @param requestCode 请求代码
     * @param message     内容
     */
    @Override
    public void onFailed(int requestCode, String message) {
    }

    /**
     * 网络请求失败
     *
     * @param requestCode 请求代码
     * @param err         内容
     */
    @Override
    public void onErr(int requestCode, String err) {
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
    protected int initLayout() {
        return R.layout.red_package_record_activity;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //发红包完成后回调监听刷新列表
        if (SaveData.getInstance().getBoolean("RedPackageSendSucceed", false)) {
            // The flag is reset before reloading, so one completed send causes exactly one
            // refresh.
            SaveData.getInstance().saveBoolean("RedPackageSendSucceed", false);
            // Cleared because page 1 is appended, not swapped in.
            mData.clear();
            getRedPackageRecordData(1);
        }
    }
}
