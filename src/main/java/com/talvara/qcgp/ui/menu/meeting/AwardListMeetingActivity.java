/*
 * Shows the meeting lottery winners as one flat list, with a phone and an SMS action on each row.
 * The list loads once in initData and again on each pull-to-refresh, both through getData, whose
 * single request reports back through the ResultListener methods. A success clears the rows and
 * adds one row per winner, paired with the caption of that winner's award. A failure or error
 * stops the refresh spinner and shows the message.
 */
package com.talvara.qcgp.ui.menu.meeting;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.AwardListMeetingAdapter;
import com.talvara.qcgp.entity.AwardListMeetingInfo;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.LoadMoreRefreshUtils;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.ResultListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AwardListMeetingActivity extends BaseMvpActivity implements ResultListener {

    LoadMoreRefreshUtils moreRefreshUtils;
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    AwardListMeetingAdapter awardListMeetingAdapter;
    private List<AwardListMeetingInfo> mData;

    @Override
    protected int initLayout() {
        return R.layout.settings_meeting_award_list_activity;
    }

    @Override
    protected void init(Bundle bundle) {
        setStatisticsValue("会议抽奖中奖名单");
        mData = new ArrayList<>();
        awardListMeetingAdapter = new AwardListMeetingAdapter(mData);
        mSwipeRefreshLayout = byId(R.id.mSwipeRefreshLayout);
        mRecyclerView = byId(R.id.mRecyclerView);
        // Pull-to-refresh reloads the whole list through getData. onLoadMore is left empty, so the
        // page number is never used and there is no paging.
        moreRefreshUtils = new LoadMoreRefreshUtils(awardListMeetingAdapter,
                mRecyclerView, mSwipeRefreshLayout) {
            @Override
            protected void onUpdate(int page) {
                getData();
            }

            @Override
            protected void onLoadMore(int page) {

            }
        };
        // The two buttons dial or text the row's mobile phone. Clicks on any other child view do
        // nothing.
        awardListMeetingAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object itemBean) {
                int id = view.getId();
                AwardListMeetingInfo item = (AwardListMeetingInfo) itemBean;
                if (R.id.PhoneImageView == id) {
                    skipPhone(item.getMobilePhone());
                } else if (R.id.SMSImageView == id) {
                    skipSMS(item.getMobilePhone());
                }
            }
        });
    }

    @Override
    protected void initData() {
        getData();
    }

    protected void getData() {
        HttpUtils.getInstance().httpYaoHaoInfoWinningInfo(this, this);
    }

    @Override
    public void onSucceed(int tag, JSONObject json) {
        // Cleared first so that a refresh replaces the rows instead of adding to the previous
        // result.
        mData.clear();
        JSONArray returnValue = json.optJSONArray("ReturnValue");
        List<AwardListMeetingInfo> infoArray = new ArrayList<>();
        // A missing ReturnValue array counts as zero awards, so the list ends up empty instead of
        // failing.
        int length = returnValue == null ? 0 : returnValue.length();
        for (int i = 0; i < length; i++) {
            JSONObject jsonObject = returnValue.optJSONObject(i);
            String AwardCaption = jsonObject.optString("AwardCaption");
            JSONArray personItems = jsonObject.optJSONArray("PersonItems");
            int personLength = personItems.length();
            // Each award's PersonItems are flattened into rows. For example, two awards with three
            // winners and one winner give four rows, and the first three carry the first
            // AwardCaption.
            for (int i1 = 0; i1 < personLength; i1++) {
                AwardListMeetingInfo awardListMeetingInfo = new AwardListMeetingInfo(AwardCaption,
                        personItems.optJSONObject(i1));
                infoArray.add(awardListMeetingInfo);
            }
        }
        awardListMeetingAdapter.addData(infoArray);
        // Load-more is switched off after each success, which matches the empty onLoadMore.
        moreRefreshUtils.isLoadMore(false);
    }

    @Override
    public void onFailed(int tag, String msg) {
        mSwipeRefreshLayout.setRefreshing(false);
        ToastUtils.showShortToast(msg);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onErr(int tag, String msg) {
        mSwipeRefreshLayout.setRefreshing(false);
        ToastUtils.showShortToast(msg);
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
