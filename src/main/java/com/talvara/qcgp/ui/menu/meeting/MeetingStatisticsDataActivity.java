/*
 * Shows meeting statistics for the meeting whose title was saved under MeetingInfoTitle, filling
 * nine counters from one server reply and turning taps into a detail list. init binds the views
 * and registers the click targets, initData sends the statistics request, and onSucceed routes
 * each reply by its code: statistics rows go to jsonMeeting, and the VIP check result is cached in
 * SaveData as MyGeneralizeVip. A tap saves a time scope and a person scope under TeamMemberTC and
 * TeamMemberPC, which MeetingStatisticsDataInfoActivity reads back to build its title. Personal
 * rows open the list directly, while the total and team rows first pass the cached VIP flag.
 */
package com.talvara.qcgp.ui.menu.meeting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.utils.DialogUtils;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.interfaces.DialogUtilsInterface;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.ui.AddVipActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 会议统计数据
 */
public class MeetingStatisticsDataActivity extends BaseMvpActivity implements ResultListener {

    /**
     * Three overall counters (all meetings, personal, team); their shown text doubles as the count
     * handed to the click handlers, so a "0" there blocks navigation.
     */
    private TextView mTvTheme, mTvAllPop, mTvPersonalPop, mPersonalTeam;

    /**
     * Person and team counts per day, week and month; each view is also its own click target.
     */
    private TextView mMeetPersonDay;
    private TextView mMeetPersonWeek;
    private TextView mMeetPersonMon;
    private TextView mMeetTeamDay;
    private TextView mMeetTeamWeek;
    private TextView mMeetTeamMon;

    @Override
    protected int initLayout() {
        return R.layout.meeting_statistics_data_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        setStatisticsValue("统计");
        // Whole rows react to taps; onClick maps each row id to a time and person scope pair.
        setClick(R.id.ll_total);
        setClick(R.id.ll_personal);
        setClick(R.id.ll_team);

        mTvTheme = byId(R.id.tvTheme);
        mTvAllPop = setClick(R.id.tv_all_pop);
        mTvPersonalPop = byId(R.id.tv_personal_pop);
        mPersonalTeam = byId(R.id.tv_personal_team);

        mMeetPersonDay = setClick(R.id.meet_person_day);
        mMeetPersonWeek = setClick(R.id.meet_person_week);
        mMeetPersonMon = setClick(R.id.meet_person_mon);
        mMeetTeamDay = setClick(R.id.meet_team_day);
        mMeetTeamWeek = setClick(R.id.meet_team_week);
        mMeetTeamMon = setClick(R.id.meet_team_mon);

        // Written by MyMeetingActivity before it starts this screen; shows an empty heading if
        // nothing was saved.
        mTvTheme.setText(SaveData.getInstance().getString("MeetingInfoTitle", ""));
    }

    @Override
    protected void initData() {
        // This activity is passed as the listener, so the reply arrives in onSucceed.
        HttpUtils.getInstance().httpMeetingStatistic(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from AddVipActivity, but the server is asked
        // only while the cached flag reads false; once it is stored as true it is not checked
        // again.
        if (!SaveData.getInstance().getBoolean("MyGeneralizeVip")) {
            HttpUtils.getInstance().httpPersonInfoCheckVIP(this, null);
        }
    }

    /**
     * 统计会议
     *
     * @param response json
     */
    private void jsonMeeting(JSONObject response) {
        String StatisticCategory, StatisticValue;
        // Each element is a StatisticCategory / StatisticValue pair; if the array is missing,
        // every counter keeps its layout text.
        JSONArray returnValue = response.optJSONArray("ReturnValue");
        if (returnValue != null) {
            for (int i = 0; i < returnValue.length(); i++) {
                JSONObject object = returnValue.optJSONObject(i);
                StatisticCategory = object.optString("StatisticCategory");
                // optInt gives 0 for a missing or non-numeric value, so such rows show "0"; e.g.
                // {"StatisticCategory":"MeetingTeamForWeek","StatisticValue":5} puts "5" into
                // mMeetTeamWeek.
                StatisticValue = String.valueOf(object.optInt("StatisticValue"));

                // Unknown categories are skipped, and a repeated category overwrites the value set
                // earlier in the loop.
                if ("MeetingCount".equals(StatisticCategory)) {
                    mTvAllPop.setText(StatisticValue);
                } else if ("MeetingPersonCount".equals(StatisticCategory)) {
                    mTvPersonalPop.setText(StatisticValue);
                } else if ("MeetingTeamCount".equals(StatisticCategory)) {
                    mPersonalTeam.setText(StatisticValue);
                } else if ("MeetingPersonForDay".equals(StatisticCategory)) {
                    mMeetPersonDay.setText(StatisticValue);
                } else if ("MeetingPersonForWeek".equals(StatisticCategory)) {
                    mMeetPersonWeek.setText(StatisticValue);
                } else if ("MeetingPersonForMonth".equals(StatisticCategory)) {
                    mMeetPersonMon.setText(StatisticValue);
                } else if ("MeetingTeamForDay".equals(StatisticCategory)) {
                    mMeetTeamDay.setText(StatisticValue);
                } else if ("MeetingTeamForWeek".equals(StatisticCategory)) {
                    mMeetTeamWeek.setText(StatisticValue);
                } else if ("MeetingTeamForMonth".equals(StatisticCategory)) {
                    mMeetTeamMon.setText(StatisticValue);
                }

            }
        }

    }

    @Override
    public void onClick(View v) {
        // The total and team rows go through the VIP gate in isVipHint, while personal rows go
        // straight to startInfo; each passes the count currently shown so that rows with zero do
        // nothing.
        switch (v.getId()) {

            case R.id.ll_total:

                isVipHint("ALL", "ALL", mTvAllPop.getText().toString());
                break;
            case R.id.ll_personal:
                startInfo("ALL", "Person", mTvPersonalPop.getText().toString());
                break;
            case R.id.ll_team:
                isVipHint("ALL", "Team", mPersonalTeam.getText().toString());
                break;
            case R.id.meet_person_day:
                startInfo("Day", "Person", mMeetPersonDay.getText().toString());
                break;
            case R.id.meet_person_week:
                startInfo("Week", "Person", mMeetPersonWeek.getText().toString());
                break;
            case R.id.meet_person_mon:
                startInfo("Month", "Person", mMeetPersonMon.getText().toString());
                break;
            case R.id.meet_team_day:
                isVipHint("Day", "Team", mMeetTeamDay.getText().toString());
                break;
            case R.id.meet_team_week:
                isVipHint("Week", "Team", mMeetTeamWeek.getText().toString());
                break;
            case R.id.meet_team_mon:
                isVipHint("Month", "Team", mMeetTeamMon.getText().toString());
                break;
        }
    }

    private void startInfo(String timeScope, String personScope, String countText) {

        // Only the exact text "0" stops here; any other text, even a non-numeric one, continues.
        if (countText.equals("0")) {
            return;
        }
        // The detail screen reads these two keys in its init, so they must be saved before it is
        // started.
        SaveData.getInstance().savaString("TeamMemberTC", timeScope);
        SaveData.getInstance().savaString("TeamMemberPC", personScope);
        startActivity(MeetingStatisticsDataInfoActivity.class);
    }

    @Override
    public void onSucceed(int Code, JSONObject response) {

        // Both requests report to this same listener, so Code tells the replies apart.
        if (811 == Code) {
            jsonMeeting(response);

        } else if (428 == Code) {
            JSONObject returnObj = response.optJSONObject("ReturnValue");
            boolean isVip = returnObj.optBoolean("IsVIP");
            // Read by isVipHint to gate team data and by onResume to stop re-checking once true.
            SaveData.getInstance().saveBoolean("MyGeneralizeVip", isVip);
        }
    }

    @Override
    public void onErr(int Code, String info) {

    }

    @Override
    public void onFailed(int Code, String info) {

    }

    /**
     * 判断是否VIP 是否有数据可以查看
     *
     * @param timeScope  时效
     * @param personScope 个人 团队
     * @param countText   统计数量
     */
    private void isVipHint(String timeScope, String personScope, String countText) {

        if (countText.equals("0")) {
            return;
        }
        // The scopes are saved even when the hint dialog is shown instead; they stay until the
        // next tap overwrites them.
        SaveData.getInstance().savaString("TeamMemberTC", timeScope);
        SaveData.getInstance().savaString("TeamMemberPC", personScope);
        // Uses only the cached flag; if the check started in onResume has not yet answered, a VIP
        // user still sees the hint.
        if (SaveData.getInstance().getBoolean("MyGeneralizeVip")) {
            startActivity(MeetingStatisticsDataInfoActivity.class);
        } else {
            // Confirming opens AddVipActivity; on return, onResume runs the VIP check again while
            // the flag is false.
            DialogUtils.getInstance().VipHint(this, new DialogUtilsInterface() {
                @Override
                public void onPositiveButton() {
                    startActivity(AddVipActivity.class);
                }

                @Override
                public void onNegativeButton() {

                }
            });
        }
    }

    @Override
    public MvpBasePresenter createPresenter() {
        // No presenter or view is used; requests go straight through HttpUtils.
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }
}
