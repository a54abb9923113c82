/*
 * Hosts two meeting-record lists in tabs under a header of summary figures, with a person-type
 * filter. initData adds MeetingFragmentAll and MeetingFragmentCheck to the pager and asks for the
 * summary once through getData. The radio group only records the chosen type in personType. The
 * type takes effect when okTextView is tapped: that closes the filter panel, makes both fragments
 * reload through refreshMeetingData, and retitles the header. getData runs only from initData, so
 * the header figures are requested with "ALL" and are not re-requested when the filter changes.
 */
package com.talvara.qcgp.ui.menu.meeting;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.ViewPagerAdapter;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.interfaces.ResultListener;

import org.json.JSONException;
import org.json.JSONObject;

public class MeetingListActivity extends BaseMvpActivity {
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private ViewPagerAdapter mViewPagerAdapter;

    private TextView tvTitle;
    private TextView tvScaleNum, tvPercentage, tvAppliedNum, tvAttendanceRate, tvSignNum;
    private RadioButton rbPerson, rbTeam, rbAll;
    /**
     * Both fragments are held so the OK tap can pass the chosen type to each.
     */
    private MeetingFragmentAll meetingFragmentAll;
    private MeetingFragmentCheck meetingFragmentCheck;
    /**
     * The filter panel. typeItemsTextView shows it, and tapping the panel itself or OK hides it.
     */
    View itemLayout;
    private String personType = "ALL";// 'Person':个人 'Team':团队 其它--全部


    @Override
    protected int initLayout() {
        return R.layout.settings_meeting_my_list_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("会议列表");
        mTabLayout = (TabLayout) byId(R.id.tabLayout);
        mViewPager = (ViewPager) byId(R.id.viewPager);
        mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mViewPagerAdapter);
        //给TabLayout设置关联ViewPager
        mTabLayout.setupWithViewPager(mViewPager);

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvScaleNum = (TextView) byId(R.id.tvScaleNum);
        tvPercentage = (TextView) byId(R.id.tvPercentage);
        tvAppliedNum = (TextView) byId(R.id.tvAppliedNum);
        tvAttendanceRate = (TextView) byId(R.id.tvAttendanceRate);
        tvSignNum = (TextView) byId(R.id.tvSignNum);

        RadioGroup identityRadioGroup = (RadioGroup) findViewById(R.id.identityRadioGroup);
        rbPerson = (RadioButton) findViewById(R.id.rbPerson);
        rbTeam = (RadioButton) findViewById(R.id.rbTeam);
        rbAll = (RadioButton) findViewById(R.id.rbAll);

        // Changing the selection only updates personType; nothing reloads until okTextView is
        // tapped.
        identityRadioGroup.setOnCheckedChangeListener(rgListener);

        itemLayout = setClick(R.id.itemLayout);
        setClick(R.id.selectLayout);
        setClick(R.id.okTextView);
        setClick(R.id.typeItemsTextView);
    }

    /**
     * Created as a field initialiser, so it already exists when init registers it on the radio
     * group.
     */
    RadioGroup.OnCheckedChangeListener rgListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == R.id.rbPerson) {
                MeetingListActivity.this.personType = "Person";
            } else if (checkedId == R.id.rbTeam) {
                MeetingListActivity.this.personType = "Team";
            } else if (checkedId == R.id.rbAll) {
                MeetingListActivity.this.personType = "ALL";
            }
        }
    };

    @Override
    protected void initData() {
        meetingFragmentAll = new MeetingFragmentAll();
        meetingFragmentCheck = new MeetingFragmentCheck();
        // Adding order gives tab order: the first tab titled 已报名 holds meetingFragmentAll, the
        // second 已签到 holds meetingFragmentCheck.
        mViewPagerAdapter.addItem(meetingFragmentAll, "已报名");
        mViewPagerAdapter.addItem(meetingFragmentCheck, "已签到");

        // Checking rbAll keeps personType at "ALL" before getData reads it for the summary
        // request.
        rbAll.setChecked(true);
        getData();
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.typeItemsTextView) {
            itemLayout.setVisibility(View.VISIBLE);
        } else if (i == R.id.itemLayout) {
            itemLayout.setVisibility(View.GONE);
        } else if (i == R.id.okTextView) {//刷新列表数据
            itemLayout.setVisibility(View.GONE);
            // Both tabs reload with the same type, so they always show the same filter after OK.
            meetingFragmentAll.refreshMeetingData(personType);
            meetingFragmentCheck.refreshMeetingData(personType);
            if ("Person".equals(personType)) {
                tvTitle.setText("参会列表(个人)");
            } else if ("Team".equals(personType)) {
                tvTitle.setText("参会列表(团队)");
            } else if ("ALL".equals(personType)) {
                tvTitle.setText("参会列表(总数)");
            }
        }
    }

    /**
     * POST: {WebApiRootUrlForQCGP}/MeetingInfo/MeetingCertificateList
     */
    private void getData( ) {
        String WebApiRootUrlForQCGP = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP");
        // The root URL is read from persisted settings. A root R gives
        // R/MeetingInfo/MeetingCertificateList.
        String url = WebApiRootUrlForQCGP + "/MeetingInfo/MeetingCertificateList";
        JSONObject object = new JSONObject();
        try {
            object.put("AccessKey", SaveData.getInstance().getAccessKey());
            object.put("MeetingInfoCode", SaveData.getInstance().getString("MeetingInfoCode",""));
            // CheckInType 0 asks for all records. PageSize 1 is enough because only the summary
            // fields of ReturnValue are read, never the rows.
            object.put("CheckInType", 0);
            object.put("PersonType", personType);
            object.put("PageIndex", 1);
            object.put("PageSize", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Tag 913 is handed back to the listener callbacks. The anonymous listener writes the
        // figures into the header views.
        HttpUtils.getInstance().queuePost(913, object, "", url, null, true, new ResultListener() {
            @Override
            public void onSucceed(int tag, JSONObject jso) {
                JSONObject object = jso.optJSONObject("ReturnValue");
                tvScaleNum.setText(object.optString("PersonCount"));//规模数
                // The rates arrive as plain numbers and get "%" appended; a CompleteRate of 80
                // shows as "80%".
                tvPercentage.setText(object.optString("CompleteRate") + "%");//规模数百分比
                tvAppliedNum.setText(object.optString("CertificateCount"));//已报名
                tvAttendanceRate.setText(object.optString("CheckInRate") + "%");//签到率
                tvSignNum.setText(object.optString("CheckInCount"));//已签到
            }

            // Failures and errors leave the header figures as laid out.
            @Override
            public void onFailed(int tag, String message) {

            }

            @Override
            public void onErr(int tag, String message) {

            }
        });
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
