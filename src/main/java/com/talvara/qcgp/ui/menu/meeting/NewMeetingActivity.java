/*
 * Shows a paged, pull-to-refresh list of meetings and opens the screen that matches each action
 * button on an item. init builds the adapter over mData and a LoadMoreRefreshUtils: its refresh
 * hook clears the list and reloads page 1, and its load-more hook requests the page it is given.
 * initData loads page 1 and, as a separate request, saves a flag when the server answers true.
 * Paged results come back through the activity's own ResultListener methods, which append rows and
 * tell the loader whether loading can go on. isType turns a button id into an index into the
 * item's operate items and opens the screen for that key.
 */
package com.talvara.qcgp.ui.menu.meeting;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.MeetingFutureAdapter;
import com.talvara.qcgp.entity.MeetingInfo;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.utils.GsonUtils;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.LoadMoreRefreshUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.SkipActivity;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.ResultListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewMeetingActivity extends BaseMvpActivity implements ResultListener {

    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    LoadMoreRefreshUtils mLoad;
    MeetingFutureAdapter mAdapter;
    List<MeetingInfo> mData;

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("会议邀约");
        mData = new ArrayList<>();
        mAdapter = new MeetingFutureAdapter(mData);
        mSwipeRefreshLayout = (SwipeRefreshLayout) byId(R.id.mSwipeRefreshLayout);
        mRecyclerView = (RecyclerView) byId(R.id.mRecyclerView);
        mLoad = new LoadMoreRefreshUtils(mAdapter, mRecyclerView, mSwipeRefreshLayout) {
            @Override
            protected void onUpdate(int pager) {
                // Pages are appended with addData, so the old rows must be cleared first or they
                // would show again above the new page 1. notifyDataSetChanged then redraws the
                // empty list before the request returns.
                mData.clear();
                mAdapter.notifyDataSetChanged();
                initData(1);
            }

            @Override
            protected void onLoadMore(int pager) {
                initData(pager);
            }
        };
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object data) {
                int viewId = view.getId();
                // The boolean from isType is ignored here.
                isType(viewId, data);
            }
        });
    }

    @Override
    protected void initData() {
        initData(1);

        HttpUtils.getInstance().httpShowAboutMeetIcon(new ResultListener() {
            @Override
            public void onSucceed(int reqCode, JSONObject jsonObject) {
                // Only a true ReturnValue writes the flag. A false or missing value, an error or a
                // failure leaves any saved value as it was.
                if (true == jsonObject.optBoolean("ReturnValue")) {
                    SaveData.getInstance().saveBoolean("TypeItemsQcgp", true);
                }
            }

            @Override
            public void onErr(int reqCode, String error) {

            }

            @Override
            public void onFailed(int httpCode, String error) {

            }
        });
    }

    //可运行  多次
    protected void initData(int pager) {
        // The activity passes itself as the listener, so paged responses arrive in onSucceed,
        // onErr and onFailed below.
        HttpUtils.getInstance().httpMeetingInfoFindList(pager, this, this);
    }

    @Override
    protected int initLayout() {
        return R.layout.settings_meeting_future_activity;
    }

    @Override
    public MvpBasePresenter createPresenter() {
        // No presenter or view is used, so both factories return null.
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onSucceed(int reqCode, JSONObject jsonObject) {
        // Only request code 815 is handled. Any other code neither adds rows nor updates the
        // loader.
        if (815 == reqCode) {
            JSONArray jsonArray = jsonObject.optJSONArray("ReturnValue");
            if (null != jsonArray) {

                List<MeetingInfo> list = GsonUtils.JsonToArray(jsonArray.toString(), MeetingInfo.class);
                mAdapter.addData(list);
                // The number of rows received goes to the loader so it can decide whether more
                // pages follow. A missing array ends loading through the false branch.
                mLoad.isLoadMore(list.size());
            } else {
                mLoad.isLoadMore(false);
            }
        }
    }

    @Override
    public void onErr(int reqCode, String error) {
        // Both failure paths stop load-more and show the server or HTTP message as a toast.
        mLoad.isLoadMore(false);
        ToastUtils.showShortHintToast(error);
    }

    @Override
    public void onFailed(int httpCode, String error) {
        mLoad.isLoadMore(false);
        ToastUtils.showShortHintToast(error);
    }

    //根据点击的按钮取对应的操作项并跳转
    protected boolean isType(int viewId, Object itemData) {

        // Positions follow the six button ids in order, so TypeThreeTextView selects operate item
        // index 2. An unknown id returns false before anything is saved.
        int pos = 0;

        switch (viewId) {
            case R.id.TypeOneTextView:
                pos = 0;
                break;
            case R.id.TypeTwoTextView:
                pos = 1;
                break;
            case R.id.TypeThreeTextView:
                pos = 2;
                break;
            case R.id.TypeFourTextView:
                pos = 3;
                break;
            case R.id.TypeFiveTextView:
                pos = 4;
                break;
            case R.id.TypeSixTextView:
                pos = 5;
                break;
            default:
                return false;
        }
        MeetingInfo info = (MeetingInfo) itemData;

        // The item's operate items must hold at least pos + 1 entries for get(pos) to succeed.
        String key = info.getOperateItems().get(pos).getOperateKey();


        // The code and caption are saved for every recognised button, including keys that only
        // show a toast.
        SaveData.getInstance().savaString("MeetingInfoCode", info.getMeetingInfoCode());
        SaveData.getInstance().savaString("MeetingInfoTitle", info.getMeetingCaption());

        //获取邀请函
        if ("Promotion".equals(key)) {
            SkipActivity.getInstance().startShareMeeting(this);
        }
        //获取会员证
        else if ("Certificate".equals(key)) {
            startActivity(MeetingCardActivity.class);
        }
        //申请往返
        else if ("Apply".equals(key)) {
            startActivity(MeetingAddActivity.class);
        }
        //往返进度
        else if ("CertificateList".equals(key)) {
            startActivity(MeetingListActivity.class);
        }
        //专家评选
        else if ("Game".equals(key)) {
            startActivity(AwardMeetingActivity.class);
        }
        //数据统计
        else if ("Statistic".equals(key)) {
            // Statistic opens the same activity as CertificateList.
            startActivity(MeetingListActivity.class);
        } else {
            ToastUtils.showShortHintToast("敬请期待");
        }

        // Returns true for any recognised button, whether or not its key matched one of the
        // branches above.
        return true;
    }
}
