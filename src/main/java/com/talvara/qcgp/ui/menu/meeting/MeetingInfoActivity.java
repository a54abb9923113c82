/*
 * Shows one meeting's details and a row of five action buttons whose captions and actions come
 * from the server. initData asks HttpUtils for the meeting with this activity as the listener.
 * onSucceed parses ReturnValue into a MeetingInfo, and setData fills the text views. setData
 * stores each operate item's key as the hint of the button at the same index. onClick reads that
 * hint back, and OperateKey maps the key to a screen. The nth server item always lands on the nth
 * button in operateItemsData.
 */
package com.talvara.qcgp.ui.menu.meeting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.MeetingInfo;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.utils.GsonUtils;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.SkipActivity;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.github.utils.Utils;
import com.talvara.qcgp.interfaces.ResultListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MeetingInfoActivity extends BaseMvpActivity implements ResultListener {

    TextView TitleTextView;//签到标题
    TextView MeetingCaptionTextView;//：会议主题
    TextView UseStatusCaptionTextView;//：会议状态描述
    TextView MeetingExplainTextView;//：会议描述
    TextView AddressDetailTextView;//：会议详细地址描述
    TextView SginTimeTextView;//：会议签到时间
    TextView StartTimeTextView;//：会议开始时间
    TextView FinishTimeTextView;//：会议结束时间
    TextView PersonCountTextView;//：会议总参会人数
    TextView ApplyCountTextView;//：会议已报名人数
    TextView CheckInCountTextView;//：会议已经签到人数

    TextView TypeOneTextView;//第一个操作项目文字（名称)
    TextView TypeTwoTextView;//第二个操作项目文字（名称)
    TextView TypeThreeTextView;//第三个操作项目文字（名称)
    TextView TypeFourTextView;//第四个操作项目文字（名称)
    TextView TypeFiveTextView;//第五个操作项目文字（名称)

    /**
     * Made visible in setData only when the saved MeetingType flag is false; otherwise they keep
     * their layout visibility.
     */
    View ApplyCountLayout;
    View CheckInCountLayout;
    /**
     * The five action buttons in fixed order. Index i matches the i-th operate item from the
     * server, and onClick reads the hint at the same index.
     */
    List<TextView> operateItemsData;

    @Override
    protected int initLayout() {
        return R.layout.meeting_info_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("会议详情");
        operateItemsData = new ArrayList<>();
        TitleTextView = (TextView) byId(R.id.TitleTextView);
        MeetingCaptionTextView = (TextView) byId(R.id.MeetingCaptionTextView);
        UseStatusCaptionTextView = (TextView) byId(R.id.UseStatusCaptionTextView);
        MeetingExplainTextView = (TextView) byId(R.id.MeetingExplainTextView);
        AddressDetailTextView = (TextView) byId(R.id.AddressDetailTextView);
        SginTimeTextView = (TextView) byId(R.id.SginTimeTextView);
        StartTimeTextView = (TextView) byId(R.id.StartTimeTextView);
        FinishTimeTextView = (TextView) byId(R.id.FinishTimeTextView);
        PersonCountTextView = (TextView) byId(R.id.PersonCountTextView);
        ApplyCountTextView = (TextView) byId(R.id.ApplyCountTextView);
        CheckInCountTextView = (TextView) byId(R.id.CheckInCountTextView);
        //党员才有
        ApplyCountLayout = byId(R.id.ApplyCountLayout);
        CheckInCountLayout = byId(R.id.CheckInCountLayout);

        TypeOneTextView = (TextView) setClick(R.id.TypeOneTextView);
        TypeTwoTextView = (TextView) setClick(R.id.TypeTwoTextView);
        TypeThreeTextView = (TextView) setClick(R.id.TypeThreeTextView);
        TypeFourTextView = (TextView) setClick(R.id.TypeFourTextView);
        TypeFiveTextView = (TextView) setClick(R.id.TypeFiveTextView);
        // The order of these adds fixes which server item each button shows, so it must match the
        // index order used in onClick.
        operateItemsData.add(TypeOneTextView);
        operateItemsData.add(TypeTwoTextView);
        operateItemsData.add(TypeThreeTextView);
        operateItemsData.add(TypeFourTextView);
        operateItemsData.add(TypeFiveTextView);
    }

    @Override
    protected void initData() {
        // This activity is passed both as context and as the listener, so the reply arrives in
        // onSucceed, onFailed or onErr below.
        HttpUtils.getInstance().httpMeetingInfo(this, this);
    }

    @Override
    public void onClick(View view) {
        // The action is chosen by the hint, not the visible text. A button whose hint is
        // Certificate opens MeetingCardActivity whatever caption the server gave it.
        int i = view.getId();
        if (i == R.id.TypeOneTextView) {
            OperateKey(operateItemsData.get(0).getHint().toString());

        } else if (i == R.id.TypeTwoTextView) {
            OperateKey(operateItemsData.get(1).getHint().toString());
        } else if (i == R.id.TypeThreeTextView) {
            OperateKey(operateItemsData.get(2).getHint().toString());
        } else if (i == R.id.TypeFourTextView) {
            OperateKey(operateItemsData.get(3).getHint().toString());
        } else if (i == R.id.TypeFiveTextView) {
            OperateKey(operateItemsData.get(4).getHint().toString());
        }
    }

    //"Promotion",宣贯
    //"Certificate",签到
    //"Apply",报名
    //"CertificateList",已报名列表（接口)
    //"CheckInList",已签到列表（接口)
    //"Game",抽奖（接口)
    //"Statistic",参会统计（接口)
    void OperateKey(String key) {
        // CertificateList and Statistic both open MeetingListActivity. Promotion goes through
        // SkipActivity instead of starting a class directly.
        if ("Promotion".equals(key)) {//“Promotion” : 宣贯
            SkipActivity.getInstance().startShareMeeting(this);
        } else if ("Certificate".equals(key)) {//“Certificate” : 签到
            startActivity(MeetingCardActivity.class);
        } else if ("Apply".equals(key)) {//“Apply” : 报名
            startActivity(MeetingAddActivity.class);
        } else if ("CertificateList".equals(key)) {//“CertificateList” : 已报名列表（接口)
            startActivity(MeetingListActivity.class);
        } else if ("Game".equals(key)) {//“Game” : 抽奖（接口)
            startActivity(AwardMeetingActivity.class);//直接进入
        } else if ("Statistic".equals(key)) {//“Statistic” : 参会统计（接口)
            startActivity(MeetingListActivity.class);
        } else {
            // Any key with no branch above ends here with the 敬请期待 toast.
            ToastUtils.showShortHintToast("敬请期待");
        }
    }

    /**
     * The last parsed meeting details, kept after setData has shown them.
     */
    private MeetingInfo info;

    @Override
    public void onSucceed(int tag, JSONObject jso) {
        JSONObject jso1 = jso.optJSONObject("ReturnValue");
        // The meeting object is taken from the ReturnValue field of the reply and then handed
        // straight to setData.
        info = GsonUtils.JsonToObject(jso1.toString(), MeetingInfo.class);
        setData(info);
    }

    void setData(MeetingInfo info) {
        //党员
        if (!(SaveData.getInstance().getBoolean("MeetingType"))) {
            ApplyCountLayout.setVisibility(View.VISIBLE);
            CheckInCountLayout.setVisibility(View.VISIBLE);
        }
        TitleTextView.setText(info.getMeetingCaption());
        MeetingCaptionTextView.setText(info.getMeetingCaption());
        UseStatusCaptionTextView.setText(info.getUseStatusCaption());
        MeetingExplainTextView.setText(info.getMeetingExplain());
        AddressDetailTextView.setText(info.getAddressDetail());
        // The sign-in time is not a separate field; it is derived from the start time through
        // Utils.getSingString.
        SginTimeTextView.setText(Utils.getSingString(info.getStartTime()));
        StartTimeTextView.setText(info.getStartTime());
        FinishTimeTextView.setText(info.getFinishTime());
        // Concatenating with "" hands setText a String, so a numeric count is shown as text rather
        // than taken as a resource id.
        PersonCountTextView.setText(info.getPersonCount() + "");
        ApplyCountTextView.setText(info.getCertificateCount() + "");
        CheckInCountTextView.setText(info.getCheckInCount() + "");

        // Only as many buttons as there are server items get a caption, a key and visibility. With
        // three items, buttons one to three are filled and four and five keep their layout state.
        List<MeetingInfo.OperateItemsBean> operateItems = info.getOperateItems();
        int size = operateItems.size();
        for (int i = 0; i < size; i++) {
            MeetingInfo.OperateItemsBean operateItemsBean = operateItems.get(i);
            operateItemsData.get(i).setText(operateItemsBean.getOperateCaption());
            operateItemsData.get(i).setHint(operateItemsBean.getOperateKey());
            operateItemsData.get(i).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Failures and errors change nothing, so the views keep their layout text.
     */
    @Override
    public void onFailed(int tag, String message) {

    }

    @Override
    public void onErr(int tag, String message) {

    }

    /**
     * No presenter or view is used; the request goes straight through HttpUtils.
     */
    @Override
    public MvpBasePresenter createPresenter() {
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }
}
