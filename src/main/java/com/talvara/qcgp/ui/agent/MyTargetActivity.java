/*
 * Loads an agent's promotion statistics from the server and shows them as a grid of counts, where
 * most count cells open a detail list. initData sends one POST carrying the stored AccessKey, and
 * onSucceed hands the reply to jsonGeneralize, which copies each field of "ReturnValue" into its
 * TextView. A tap on a count cell stores a time scope under "TeamMemberTC" and a group scope under
 * "TeamMemberPC" in SaveData, then starts one of three detail screens. The views bound in init are
 * used by jsonGeneralize, so the reply can only be shown once init has run.
 */
package com.talvara.qcgp.ui.agent;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.ui.agent.accredit.DiscountsAccreditActivity;
import com.talvara.qcgp.ui.agent.addAddress.AddressInviteActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MyTargetActivity extends BaseMvpActivity implements ResultListener {

    /**
     * Shows the TotalCount value from the reply.
     */
    private TextView mTvGeneralizeTotal;

    /**
     * These four display-only totals are bound with byId rather than setClick, so tapping them
     * does nothing.
     */
    private TextView grTotal;
    private TextView tdTotal;
    private TextView xzTotal;
    private TextView zdTotal;
    /**
     * These cells hold the all-time counts for each group. Each one also opens a detail screen
     * with "ALL" as its time scope.
     */
    private TextView grHz;
    private TextView grCz;
    private TextView tdHz;
    private TextView tdCz;
    private TextView xzHz;
    private TextView xzCz;
    private TextView xzSh;
    private TextView zdHz;
    private TextView zdCz;
    private TextView zdSh;
    /**
     * The trailing digit picks the group: 01 is Person, 02 Team, 03 TwoArea and 04 Area, in both
     * jsonGeneralize and onClick. The DT, BZ and BY fields receive the ForDay, ForWeek and
     * ForMonth counts.
     */
    private TextView userDTHZ01;
    private TextView userDTHZ02;
    private TextView userDTHZ03;
    private TextView userDTHZ04;
    private TextView userDTCZ01;
    private TextView userDTCZ02;
    private TextView userDTCZ03;
    private TextView userDTCZ04;
    private TextView userBZHZ01;
    private TextView userBZHZ02;
    private TextView userBZHZ03;
    private TextView userBZHZ04;
    private TextView userBZCZ01;
    private TextView userBZCZ02;
    private TextView userBZCZ03;
    private TextView userBZCZ04;
    private TextView userBYHZ01;
    private TextView userBYHZ02;
    private TextView userBYHZ03;
    private TextView userBYHZ04;
    private TextView userBYCZ01;
    private TextView userBYCZ02;
    private TextView userBYCZ03;
    private TextView userBYCZ04;

    @Override
    protected int initLayout() {
        return R.layout.my_target_activity;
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
    protected void init(Bundle savedInstanceState) {

        setStatisticsValue("我的目标");
        // These four ids are looked up only, and no click handler is registered for them.
        grTotal  = (TextView)byId(R.id.grTotal);
        tdTotal  = (TextView)byId(R.id.tdTotal);
        xzTotal  = (TextView)byId(R.id.xzTotal);
        zdTotal  = (TextView)byId(R.id.zdTotal);

        // The view that setClick returns is cast to TextView. Each of these ids must therefore
        // name a TextView in my_target_activity, or the cast throws ClassCastException.
        grHz 	 = (TextView)setClick(R.id.grHz);
        grCz 	 = (TextView)setClick(R.id.grCz);
        tdHz 	 = (TextView)setClick(R.id.tdHz);
        tdCz	 = (TextView)setClick(R.id.tdCz);
        xzHz	 = (TextView)setClick(R.id.xzHz);
        xzCz	 = (TextView)setClick(R.id.xzCz);
        xzSh	 = (TextView)setClick(R.id.xzSh);
        zdHz 	 = (TextView)setClick(R.id.zdHz);
        zdCz 	 = (TextView)setClick(R.id.zdCz);
        zdSh 	 = (TextView)setClick(R.id.zdSh);
        
        userDTHZ01 = (TextView)setClick(R.id.userDTHZ01);
        userDTHZ02 = (TextView)setClick(R.id.userDTHZ02);
        userDTHZ03 = (TextView)setClick(R.id.userDTHZ03);
        userDTHZ04 = (TextView)setClick(R.id.userDTHZ04);
        userDTCZ01 = (TextView)setClick(R.id.userDTCZ01);
        userDTCZ02 = (TextView)setClick(R.id.userDTCZ02);
        userDTCZ03 = (TextView)setClick(R.id.userDTCZ03);
        userDTCZ04 = (TextView)setClick(R.id.userDTCZ04);
        userBZHZ01 = (TextView)setClick(R.id.userBZHZ01);
        userBZHZ02 = (TextView)setClick(R.id.userBZHZ02);
        userBZHZ03 = (TextView)setClick(R.id.userBZHZ03);
        userBZHZ04 = (TextView)setClick(R.id.userBZHZ04);
        userBZCZ01 = (TextView)setClick(R.id.userBZCZ01);
        userBZCZ02 = (TextView)setClick(R.id.userBZCZ02);
        userBZCZ03 = (TextView)setClick(R.id.userBZCZ03);
        userBZCZ04 = (TextView)setClick(R.id.userBZCZ04);
        userBYHZ01 = (TextView)setClick(R.id.userBYHZ01);
        userBYHZ02 = (TextView)setClick(R.id.userBYHZ02);
        userBYHZ03 = (TextView)setClick(R.id.userBYHZ03);
        userBYHZ04 = (TextView)setClick(R.id.userBYHZ04);
        userBYCZ01 = (TextView)setClick(R.id.userBYCZ01);
        userBYCZ02 = (TextView)setClick(R.id.userBYCZ02);
        userBYCZ03 = (TextView)setClick(R.id.userBYCZ03);
        userBYCZ04 = (TextView)setClick(R.id.userBYCZ04);

        // The return value is dropped here, because these two views only navigate and never
        // receive data.
        setClick(R.id.tvAddAddress);
        setClick(R.id.tvAccredit);

        mTvGeneralizeTotal = (TextView)byId(R.id.tvGeneralizeTotal);
    }

    @Override
    protected void initData() {
        // Sets the stored MyGeneralizeActivityClass flag to false, then sends the statistics
        // request.
        SaveData.getInstance().saveBoolean("MyGeneralizeActivityClass",false);
        getMyTargetStatistic();
    }

    /**
     * Error replies are ignored, so every cell keeps the text it already holds.
     */
    @Override
    public void onErr(int what, String msg) {

    }

    /**
     * Failures are ignored as well, and no retry is made.
     */
    @Override
    public void onFailed(int what, String msg) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Sends each tap to a detail screen based on the view id. Cells ending in Hz go through
     * startInfo and cells ending in Cz go through startOwnerInfo. The two Sh cells open the
     * consignee screen directly. For example, userBZCZ03 calls startOwnerInfo("Week", "TwoArea"),
     * which stores TC=Week and PC=TwoArea and then opens MyTargetInfoOwnerActivity. An id that
     * matches no branch is ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.grHz) {
            startInfo("ALL", "Person");
        } else if(id == R.id.grCz) {
            startOwnerInfo("ALL", "Person");
        } else if(id == R.id.tdHz) {
            startInfo("ALL", "Team");
        } else if(id == R.id.tdCz) {
            startOwnerInfo("ALL", "Team");
        } else if(id == R.id.xzHz) {
            startInfo("ALL", "TwoArea");
        } else if(id == R.id.xzCz) {
            startOwnerInfo("ALL", "TwoArea");
        } else if(id == R.id.xzSh) {
            // No helper targets the consignee screen, so the two keys are written inline here. The
            // consignee cells always use "ALL" as their time scope.
            SaveData.getInstance().savaString("TeamMemberTC", "ALL");
            SaveData.getInstance().savaString("TeamMemberPC", "TwoArea");
            startActivity(MyTargetInfoConsigneeActivity.class);
        } else if(id == R.id.zdHz) {
            startInfo("ALL", "Area");
        } else if(id == R.id.zdCz) {
            startOwnerInfo("ALL", "Area");
        } else if(id == R.id.zdSh) {
            SaveData.getInstance().savaString("TeamMemberTC", "ALL");
            SaveData.getInstance().savaString("TeamMemberPC", "Area");
            startActivity(MyTargetInfoConsigneeActivity.class);
        } else if(id == R.id.userDTHZ01) {
            startInfo("Day", "Person");
        } else if(id == R.id.userDTHZ02) {
            startInfo("Day", "Team");
        } else if(id == R.id.userDTHZ03) {
            startInfo("Day", "TwoArea");
        } else if(id == R.id.userDTHZ04) {
            startInfo("Day", "Area");
        } else if(id == R.id.userDTCZ01) {
            startOwnerInfo("Day", "Person");
        } else if(id == R.id.userDTCZ02) {
            startOwnerInfo("Day", "Team");
        } else if(id == R.id.userDTCZ03) {
            startOwnerInfo("Day", "TwoArea");
        } else if(id == R.id.userDTCZ04) {
            startOwnerInfo("Day", "Area");
        } else if(id == R.id.userBZHZ01) {
            startInfo("Week", "Person");
        } else if(id == R.id.userBZHZ02) {
            startInfo("Week", "Team");
        } else if(id == R.id.userBZHZ03) {
            startInfo("Week", "TwoArea");
        } else if(id == R.id.userBZHZ04) {
            startInfo("Week", "Area");
        } else if(id == R.id.userBZCZ01) {
            startOwnerInfo("Week", "Person");
        } else if(id == R.id.userBZCZ02) {
            startOwnerInfo("Week", "Team");
        } else if(id == R.id.userBZCZ03) {
            startOwnerInfo("Week", "TwoArea");
        } else if(id == R.id.userBZCZ04) {
            startOwnerInfo("Week", "Area");
        } else if(id == R.id.userBYHZ01) {
            startInfo("Month", "Person");
        } else if(id == R.id.userBYHZ02) {
            startInfo("Month", "Team");
        } else if(id == R.id.userBYHZ03) {
            startInfo("Month", "TwoArea");
        } else if(id == R.id.userBYHZ04) {
            startInfo("Month", "Area");
        } else if(id == R.id.userBYCZ01) {
            startOwnerInfo("Month", "Person");
        } else if(id == R.id.userBYCZ02) {
            startOwnerInfo("Month", "Team");
        } else if(id == R.id.userBYCZ03) {
            startOwnerInfo("Month", "TwoArea");
        } else if(id == R.id.userBYCZ04) {
            startOwnerInfo("Month", "Area");
        } else if (id == R.id.tvAddAddress) {//邀请
             startActivity(AddressInviteActivity.class);
        }
        else if (id == R.id.tvAccredit) {//授权码折扣设置
            startActivity(DiscountsAccreditActivity.class);
        }
    }

    /**
     * Opens the shipper detail screen for one time scope and one group. Both keys are written
     * before startActivity, so they hold this tap's values when the new screen starts. The same
     * two keys are shared by all three detail screens, and each tap overwrites them.
     */
    private void startInfo(String timeType, String personType) {
        SaveData.getInstance().savaString("TeamMemberTC", timeType);
        SaveData.getInstance().savaString("TeamMemberPC", personType);
        startActivity(MyTargetInfoShipperActivity.class);
    }

    /**
     * Does the same as startInfo, using the same two SaveData keys, but starts
     * MyTargetInfoOwnerActivity.
     */
    private void startOwnerInfo(String timeType, String personType) {
        SaveData.getInstance().savaString("TeamMemberTC", timeType);
        SaveData.getInstance().savaString("TeamMemberPC", personType);
        startActivity(MyTargetInfoOwnerActivity.class);
    }

    /**
     * The what code is not checked. This activity sends only the single statistics request, so
     * every successful reply is parsed as statistics.
     */
    @Override
    public void onSucceed(int what, JSONObject response) {

        jsonGeneralize(response);
    }

    /**
     * Builds the request URL from the persisted WebApiRootUrlForQCGP root with the fixed path
     * appended. The JSON body holds only the AccessKey from SaveData.
     */
    private void getMyTargetStatistic() {
        String myTargetStatisticUrl = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP")
                + "/NewAgent/MyNewTargetStatistic";
        JSONObject object = new JSONObject();
        try {
            object.put("AccessKey", SaveData.getInstance().getAccessKey());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This activity is passed as the ResultListener, so the reply arrives in onSucceed,
        // onFailed or onErr above.
        HttpUtils.getInstance().queuePost(27216, object, "加载中...", myTargetStatisticUrl, this, false, this);
    }

    /**
     * The reply must carry a "ReturnValue" object. optJSONObject returns null when it is absent,
     * and the optString calls below would then throw. A count key that is missing from the object
     * makes optString return "", which leaves that cell blank.
     */
    private void jsonGeneralize(JSONObject response) {

        // Every value is read as a string and shown as is, so no number parsing or formatting
        // takes place.
        JSONObject returnValue = response.optJSONObject("ReturnValue");
        mTvGeneralizeTotal.setText(returnValue.optString("TotalCount"));//推广总数

        grTotal.setText(returnValue.optString("PersonCount"));//个人汇总
        tdTotal.setText(returnValue.optString("TeamCount"));//团队汇总
        xzTotal.setText(returnValue.optString("TwoAreaCount"));//二级区域汇总
        zdTotal.setText(returnValue.optString("AreaCount"));//区域汇总
        grHz.setText(returnValue.optString("PersonShipperCount"));//个人货主总数
        grCz.setText(returnValue.optString("PersonCarOwnerCount"));//个人车主总数
        tdHz.setText(returnValue.optString("TeamShipperCount"));//团队货主总数
        tdCz.setText(returnValue.optString("TeamCarOwnerCount"));//团队车主总数
        xzHz.setText(returnValue.optString("TwoAreaShipperCount"));//二级区域货主总数
        xzCz.setText(returnValue.optString("TwoAreaCarOwnerCount"));//二级区域车主总数
        xzSh.setText(returnValue.optString("TwoAreaConsigneeCount"));//二级区域收货总数
        zdHz.setText(returnValue.optString("AreaShipperCount"));//区域货主总数
        zdCz.setText(returnValue.optString("AreaCarOwnerCount"));//区域车主总数
        zdSh.setText(returnValue.optString("AreaConsigneeCount"));//区域收货总数
        // The Person group fills the 01 cells. Each group writes its shipper counts for day, week
        // and month first, then its car-owner counts for the same three scopes.
        userDTHZ01.setText(returnValue.optString("PersonShipperCountForDay"));//今日货主
        userBZHZ01.setText(returnValue.optString("PersonShipperCountForWeek"));//本周货主
        userBYHZ01.setText(returnValue.optString("PersonShipperCountForMonth"));//本月货主
        userDTCZ01.setText(returnValue.optString("PersonCarOwnerCountForDay"));//今日车主
        userBZCZ01.setText(returnValue.optString("PersonCarOwnerCountForWeek"));//本周车主
        userBYCZ01.setText(returnValue.optString("PersonCarOwnerCountForMonth"));//本月车主

        // The Team group fills the 02 cells, using the same key pattern with the Team prefix.
        userDTHZ02.setText(returnValue.optString("TeamShipperCountForDay"));//今日货主
        userBZHZ02.setText(returnValue.optString("TeamShipperCountForWeek"));//本周货主
        userBYHZ02.setText(returnValue.optString("TeamShipperCountForMonth"));//本月货主
        userDTCZ02.setText(returnValue.optString("TeamCarOwnerCountForDay"));//今日车主
        userBZCZ02.setText(returnValue.optString("TeamCarOwnerCountForWeek"));//本周车主
        userBYCZ02.setText(returnValue.optString("TeamCarOwnerCountForMonth"));//本月车主

        // The TwoArea group fills the 03 cells.
        userDTHZ03.setText(returnValue.optString("TwoAreaShipperCountForDay"));//今日货主
        userBZHZ03.setText(returnValue.optString("TwoAreaShipperCountForWeek"));//本周货主
        userBYHZ03.setText(returnValue.optString("TwoAreaShipperCountForMonth"));//本月货主
        userDTCZ03.setText(returnValue.optString("TwoAreaCarOwnerCountForDay"));//今日车主
        userBZCZ03.setText(returnValue.optString("TwoAreaCarOwnerCountForWeek"));//本周车主
        userBYCZ03.setText(returnValue.optString("TwoAreaCarOwnerCountForMonth"));//本月车主

        // The Area group fills the 04 cells. There are no per-period consignee counts, so the Sh
        // cells only ever show all-time totals.
        userDTHZ04.setText(returnValue.optString("AreaShipperCountForDay"));//今日货主
        userBZHZ04.setText(returnValue.optString("AreaShipperCountForWeek"));//本周货主
        userBYHZ04.setText(returnValue.optString("AreaShipperCountForMonth"));//本月货主
        userDTCZ04.setText(returnValue.optString("AreaCarOwnerCountForDay"));//今日车主
        userBZCZ04.setText(returnValue.optString("AreaCarOwnerCountForWeek"));//本周车主
        userBYCZ04.setText(returnValue.optString("AreaCarOwnerCountForMonth"));//本月车主

    }
}
