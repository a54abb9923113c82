/*
 * Lists the prizes of the current meeting lottery and lets the user start a draw for one of them,
 * open the winners list, or scan to hand out an award. Data is fetched in onResume, so the list
 * loads on first show and again each time the screen returns to the front. Pull-to-refresh goes
 * through the same getData. A success rebuilds the rows from the AwardItems array, and a failure
 * or error only ends the refresh.
 */
package com.talvara.qcgp.ui.menu.meeting;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.AwardMeetingAdapter;
import com.talvara.qcgp.entity.AwardMeetingInfo;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.LoadMoreRefreshUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.ui.menu.ScanActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AwardMeetingActivity extends BaseMvpActivity implements ResultListener {

    LoadMoreRefreshUtils moreRefreshUtils;
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    AwardMeetingAdapter adapter;
    List<AwardMeetingInfo> mData;
    TextView SetAwardTextView;

    @Override
    protected int initLayout() {
        return R.layout.settings_meeting_award_activity;
    }

    @Override
    protected void init(Bundle bundle) {
        setStatisticsValue("会议抽奖奖品");
        setClick(R.id.AwardListTextView);
        mData = new ArrayList<>();
        adapter = new AwardMeetingAdapter(mData);
        // Kept as a field because it is made visible only after a response with IsAuthorize true.
        // Nothing here hides it again.
        SetAwardTextView = setClick(R.id.SetAwardTextView);
        mSwipeRefreshLayout = byId(R.id.mSwipeRefreshLayout);
        mRecyclerView = byId(R.id.mRecyclerView);
        moreRefreshUtils = new LoadMoreRefreshUtils(adapter,
                mRecyclerView, mSwipeRefreshLayout) {
            @Override
            protected void onUpdate(int page) {
                getData();
            }

            @Override
            protected void onLoadMore(int page) {

            }
        };
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object itemBean) {
                int id = view.getId();
                // The game code and sort index of the chosen prize are saved in SaveData under
                // fixed keys before the start screen opens, since that screen is started with no
                // extras.
                if (R.id.StartTextView == id) {
                    AwardMeetingInfo item = (AwardMeetingInfo) itemBean;
                    SaveData.getInstance().savaString("StartGameInfoCode",
                            item.getGameInfoCode());
                    SaveData.getInstance().savaString("StartSortIndex",
                            item.getSortIndex());
                    startActivity(AwardStartMeetingActivity.class);
                }
            }
        });
    }

    /**
     * Left empty because onResume, which runs after creation, already loads the data.
     */
    @Override
    protected void initData() {

    }

    protected void getData() {
        HttpUtils.getInstance().httpYaoHaoInfo(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (R.id.AwardListTextView == i) {
            startActivity(AwardListMeetingActivity.class);
        } else if (R.id.SetAwardTextView == i) {
            // Stores ScanType as MettingSetAward in SaveData before opening the scan screen. This
            // is the only value passed to it from here.
            SaveData.getInstance().savaString("ScanType", "MettingSetAward");
            startActivity(ScanActivity.class);
        }
    }

    @Override
    public void onSucceed(int tag, JSONObject json) {
        mData.clear();
        JSONObject returnValue = json.optJSONObject("ReturnValue");
        // The list was already cleared above, so an empty response leaves it empty and only stops
        // the refresh indicator.
        if (null == returnValue) {
            moreRefreshUtils.updateStop();
            return;
        }
        String GameInfoCode = returnValue.optString("GameInfoCode");
        boolean IsAuthorize = returnValue.optBoolean("IsAuthorize");
        JSONArray awardItems = returnValue.optJSONArray("AwardItems");
        List<AwardMeetingInfo> infoArray = new ArrayList<>();
        int length = awardItems.length();
        for (int i = 0; i < length; i++) {
            // GameInfoCode and IsAuthorize come from the outer object and go into every row, so
            // each prize carries the game code that the start button later saves.
            AwardMeetingInfo info = new AwardMeetingInfo(awardItems.optJSONObject(i), GameInfoCode, IsAuthorize);
            infoArray.add(info);
        }
        adapter.addData(infoArray);
        moreRefreshUtils.isLoadMore(false);
        if (IsAuthorize) {
            SetAwardTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailed(int tag, String msg) {
        // Failures show no message here; they only end the refresh.
        moreRefreshUtils.updateStop();
    }

    @Override
    public void onErr(int tag, String msg) {
        moreRefreshUtils.updateStop();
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
