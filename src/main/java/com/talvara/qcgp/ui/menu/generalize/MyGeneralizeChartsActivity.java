/*
 * Fetches promotion statistics once in initData, parses the reply into a MyGeneralizeCharts object
 * in jsonGeneralize, fills the summary counts, shows the page and then checks the "all" button so
 * the first chart is drawn. Two radio groups pick the category (number) and the period (time).
 * Each change calls updateView, which hands off to one of four fill methods; these write the bar
 * labels and size the bars through setHeight, using the scale worked out from the total count. The
 * VIP flag is cached in SaveData: onResume asks the server only while the cached flag is false,
 * and the reply with code 428 stores it. Taps on the four chart areas store two filter strings in
 * SaveData and open the shipper or car-owner detail screen.
 */
package com.talvara.qcgp.ui.menu.generalize;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.MyGeneralizeCharts;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.utils.DialogUtils;
import com.talvara.qcgp.github.utils.DynamicLayoutUtil;
import com.talvara.qcgp.github.utils.GsonUtils;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.DialogUtilsInterface;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.ui.AddVipActivity;
import com.talvara.qcgp.ui.agent.MyTargetInfoOwnerActivity;
import com.talvara.qcgp.ui.agent.MyTargetInfoShipperActivity;
import com.talvara.qcgp.ui.agent.addAddress.AddressInviteActivity;

import org.json.JSONObject;

public class MyGeneralizeChartsActivity extends BaseMvpActivity implements ResultListener {

    /**
     * all is checked after the data arrives, which starts the first draw; day is checked again on
     * every category change.
     */
    RadioButton all, day;

    private TextView addNumber, allNumber, dayAddNumber, supplierNumber, carNumber, personNumber, teamNumber;

    /**
     * Count and today-increment labels for the person cards and the team cards. Left holds shipper
     * values and right holds car-owner values, as filled in jsonGeneralize.
     */
    private TextView LeftNumber, LeftAddNumber, RightAddNumber, RightNumber, LeftAddNumberTeam, LeftNumberTeam, RightNumberTeam, RightAddNumberTeam;
    /**
     * Six bar views whose heights setHeight sets. Left is shipper and right is car owner, in the
     * all, person and team rows.
     */
    private TextView allLeft, allRight, personLeft, personRight, teamLeft, teamRight;
    /**
     * Number labels above the six bars. The fill method that drew the bars rewrites them each
     * time.
     */
    private TextView allTitleLeft, allTitleRight, personTitleLeft, personTitleRight, teamTitleLeft, teamTitleRight;
    private RadioGroup numberRadioGroup, timeRadioGroup;
    /**
     * Stays 0 until a category button fires numberListener, and updateView draws nothing while it
     * is 0.
     */
    int number = 0;// 1 所有。 2 新增推广。 3未登录数。 4已登录数
    int time = 0;//1 今天。2 本周，3 本月。
    /**
     * Divisor from a count to a bar height in dp. It stays 1 unless the total count is above 100.
     */
    double scale = 1;

    /**
     * Null until jsonGeneralize parses the reply. The fill methods dereference it, so neither
     * listener may fire before then.
     */
    MyGeneralizeCharts data;
    View rootLayout;

    /**
     * Maps the checked category button to number, shows the period group only where a period
     * applies, then redraws.
     */
    RadioGroup.OnCheckedChangeListener numberListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == R.id.all) {
                number = 1;
                // allInfo ignores time, so the period choice is hidden for this category.
                timeRadioGroup.setVisibility(View.GONE);
            } else if (checkedId == R.id.add) {
                number = 2;
                timeRadioGroup.setVisibility(View.VISIBLE);
            } else if (checkedId == R.id.noLogin) {
                number = 3;
                timeRadioGroup.setVisibility(View.VISIBLE);
            } else if (checkedId == R.id.yesLogin) {
                number = 4;
                timeRadioGroup.setVisibility(View.VISIBLE);
            }
            // Each category change starts again at today. If day was not already checked,
            // timeListener fires here and redraws once; the updateView below then draws with time
            // 1 either way.
            day.setChecked(true);
            time = 1;
            updateView();
        }
    };

    /**
     * Maps the checked period button to time (1 to 3) and redraws the current category.
     */
    RadioGroup.OnCheckedChangeListener timeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == R.id.day) {
                time = 1;
            } else if (checkedId == R.id.week) {
                time = 2;
            } else if (checkedId == R.id.month) {
                time = 3;
            }
            updateView();
        }
    };

    @Override
    protected int initLayout() {
        return R.layout.my_generalize_charts_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("我的推广");
        // The invite button opens AddressInviteActivity through onClick.
        setClick(R.id.tvAddAddress);
        rootLayout = findViewById(R.id.rootLayout);
        all = (RadioButton) findViewById(R.id.all);
        day = (RadioButton) findViewById(R.id.day);
        addNumber = (TextView) findViewById(R.id.addNumber);
        allNumber = (TextView) findViewById(R.id.allNumber);
        dayAddNumber = (TextView) findViewById(R.id.dayAddNumber);
        supplierNumber = (TextView) findViewById(R.id.supplierNumber);
        carNumber = (TextView) findViewById(R.id.carNumber);
        personNumber = (TextView) findViewById(R.id.personNumber);
        teamNumber = (TextView) findViewById(R.id.teamNumber);
        numberRadioGroup = (RadioGroup) findViewById(R.id.numberRadioGroup);
        numberRadioGroup.setOnCheckedChangeListener(numberListener);
        timeRadioGroup = (RadioGroup) findViewById(R.id.timeRadioGroup);
        timeRadioGroup.setOnCheckedChangeListener(timeListener);
        // Hidden at start because the first category shown after the data loads is "all", which
        // has no period.
        timeRadioGroup.setVisibility(View.GONE);

        allLeft = (TextView) findViewById(R.id.allLeft);
        allRight = (TextView) findViewById(R.id.allRight);

        personLeft = (TextView) findViewById(R.id.personLeft);
        personRight = (TextView) findViewById(R.id.personRight);

        teamLeft = (TextView) findViewById(R.id.teamLeft);
        teamRight = (TextView) findViewById(R.id.teamRight);

        allTitleLeft = (TextView) findViewById(R.id.allTitleLeft);
        allTitleRight = (TextView) findViewById(R.id.allTitleRight);

        personTitleLeft = (TextView) findViewById(R.id.personTitleLeft);
        personTitleRight = (TextView) findViewById(R.id.personTitleRight);

        teamTitleLeft = (TextView) findViewById(R.id.teamTitleLeft);
        teamTitleRight = (TextView) findViewById(R.id.teamTitleRight);

        LeftNumber = (TextView) findViewById(R.id.LeftNumber);
        LeftAddNumber = (TextView) findViewById(R.id.LeftAddNumber);
        RightNumber = (TextView) findViewById(R.id.RightNumber);
        RightAddNumber = (TextView) findViewById(R.id.RightAddNumber);

        LeftNumberTeam = (TextView) findViewById(R.id.LeftNumberTeam);
        LeftAddNumberTeam = (TextView) findViewById(R.id.LeftAddNumberTeam);
        RightNumberTeam = (TextView) findViewById(R.id.RightNumberTeam);
        RightAddNumberTeam = (TextView) findViewById(R.id.RightAddNumberTeam);

        // The four chart tap areas, handled in onClick.
        setClick(R.id.leftClick);
        setClick(R.id.rightClick);
        setClick(R.id.leftClickTeam);
        setClick(R.id.rightClickTeam);
    }

    @Override
    protected void initData() {
        // Writes a flag to SaveData before the request is sent; nothing in this activity reads it
        // back.
        SaveData.getInstance().saveBoolean("MyGeneralizeActivityClass", true);
        // This activity is the listener, so the reply comes back through onSucceed or onFailed.
        HttpUtils.getInstance().httpMyPromotionStatistic(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks the server only while the cached flag is false. Once a reply stores IsVIP as true,
        // later resumes skip the request.
        if (!SaveData.getInstance().getBoolean("MyGeneralizeVip")) {
            HttpUtils.getInstance().httpPersonInfoCheckVIP(this,null);
        }
    }

    @Override
    public void onClick(View v) {
        // Left areas open the shipper screen and right areas open the car-owner screen. Each
        // passes "ALL" together with "Person" or "Team".
        int id = v.getId();
        if (id == R.id.leftClick) {
            startInfo("ALL", "Person");
        } else if (id == R.id.rightClick) {
            startOwnerInfo("ALL", "Person");
        } else if (id == R.id.leftClickTeam) {
            startInfo("ALL", "Team");
        } else if (id == R.id.rightClickTeam) {
            startOwnerInfo("ALL", "Team");
        } else if (id == R.id.tvAddAddress) {
            startActivity(AddressInviteActivity.class);
        }
    }

    /**
     * Parses the ReturnValue string into data, fills the fixed summary labels, sets scale, reveals
     * the page and finally checks "all" so numberListener draws the first chart.
     */
    private void jsonGeneralize(JSONObject response) {
        data = GsonUtils.JsonToObject(response.optString("ReturnValue"), MyGeneralizeCharts.class);
        allNumber.setText(data.getTotalCount() + "");
        // Today's increments appear only when non-zero. For example, 5 shows "+5", while 0 shows
        // an empty label and the addNumber label is hidden.
        dayAddNumber.setText(data.getTotalTodayCount() != 0 ? "+" + data.getTotalTodayCount() : "");
        addNumber.setVisibility(data.getTotalTodayCount() != 0 ? View.VISIBLE : View.GONE);
        supplierNumber.setText("货主" + data.getTotalShipperCount());
        carNumber.setText("车主" + data.getTotalCarOwnerCount());
        personNumber.setText("个人" + data.getPersonCount());
        teamNumber.setText("团队" + data.getTeamCount());

        LeftNumber.setText(data.getPersonShipperCount() + "");
        LeftAddNumber.setText(data.getPersonShipperTodayCount() != 0 ? "+" + data.getPersonShipperTodayCount() : "");
        RightNumber.setText(data.getPersonCarOwnerCount() + "");
        RightAddNumber.setText(data.getPersonCarOwnerTodayCount() != 0 ? "+" + data.getPersonCarOwnerTodayCount() : "");

        LeftNumberTeam.setText(data.getTeamShipperCount() + "");
        LeftAddNumberTeam.setText(data.getTeamShipperTodayCount() != 0 ? "+" + data.getTeamShipperTodayCount() : "");
        RightNumberTeam.setText(data.getTeamCarOwnerCount() + "");
        RightAddNumberTeam.setText(data.getTeamCarOwnerTodayCount() != 0 ? "+" + data.getTeamCarOwnerTodayCount() : "");
        // For example, a total of 250 gives scale 2.5, so a count of 100 becomes a 40 dp bar and
        // the bars fit roughly 100 dp. A total of 80 keeps scale at 1, so one count equals one dp.
        if (data.getTotalCount() > 100) {
            scale = data.getTotalCount() / 100.0;
        }
        // Revealed only after every label has been filled, so partial values are never shown.
        rootLayout.setVisibility(View.VISIBLE);
        // Must come last because the listener it triggers reads data and scale, and both are set
        // above.
        all.setChecked(true);
    }

    @Override
    public void onSucceed(int requestCode, JSONObject response) {
        // Code 7116 carries the statistics for the chart. Code 428 carries the VIP check, whose
        // IsVIP value is cached for onResume and isAddVip.
        if (7116 == requestCode) {
            jsonGeneralize(response);
        } else if (428 == requestCode) {
            JSONObject jsonObject = response.optJSONObject("ReturnValue");
            SaveData.getInstance().saveBoolean("MyGeneralizeVip", jsonObject.optBoolean("IsVIP"));
        }
    }

    @Override
    public void onFailed(int errorCode, String message) {
        // Failure messages are shown as a long toast; onErr below ignores its errors.
        ToastUtils.showLongToast(message);
    }

    @Override
    public void onErr(int errType, String message) {

    }

    /**
     * Passes the filter through SaveData rather than intent extras. Both keys are written before
     * the activity starts.
     */
    private void startInfo(String tc, String pc) {
        SaveData.getInstance().savaString("TeamMemberTC", tc);
        SaveData.getInstance().savaString("TeamMemberPC", pc);
        startActivity(MyTargetInfoShipperActivity.class);
    }

    /**
     * Same as startInfo, but opens the car-owner screen.
     */
    private void startOwnerInfo(String tc, String pc) {
        SaveData.getInstance().savaString("TeamMemberTC", tc);
        SaveData.getInstance().savaString("TeamMemberPC", pc);
        startActivity(MyTargetInfoOwnerActivity.class);
    }

    /**
     * Stores the same filter keys, then opens the shipper or car-owner screen only if the cached
     * VIP flag is true. Otherwise it shows a VIP hint whose positive button opens AddVipActivity
     * and whose negative button does nothing.
     */
    private void isAddVip(String tc, String pc, boolean isShipper) {
        SaveData.getInstance().savaString("TeamMemberTC", tc);
        SaveData.getInstance().savaString("TeamMemberPC", pc);
        if (SaveData.getInstance().getBoolean("MyGeneralizeVip")) {
            if (isShipper) {
                startActivity(MyTargetInfoShipperActivity.class);
            } else {
                startActivity(MyTargetInfoOwnerActivity.class);
            }
        } else {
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

    /**
     * Converts a count into a bar height by dividing by scale, truncating to whole dp and
     * converting to pixels. For example, a count of 1 with scale 2.5 gives 0.4, which truncates to
     * 0.
     */
    void setHeight(TextView textView, int number) {
        int h = (int) (number / scale);
        if (h != 0) {
            h = DynamicLayoutUtil.dip2px(this, h);
        } else {
            // keep a visible sliver for non-zero counts that scale down to zero
            if (number > 0)
                h = 2;
        }
        // Replaces the bar's layout params with full width and the computed height. This assumes
        // each bar sits in a LinearLayout.
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h));
    }

    /**
     * Dispatches on number. Values other than 1 to 4, including the starting 0, leave the chart as
     * it is.
     */
    void updateView() {
        if (number == 1) {
            allInfo();
        } else if (number == 2) {
            addInfo();
        } else if (number == 3) {
            noLogin();
        } else if (number == 4) {
            yesLogin();
        }
    }

    /**
     * Uses only the cumulative totals and ignores time, which is why the period group is hidden
     * for this category.
     */
    void allInfo() {
        allTitleLeft.setText(data.getTotalShipperCount() + "");
        allTitleRight.setText(data.getTotalCarOwnerCount() + "");
        personTitleLeft.setText(data.getPersonShipperCount() + "");
        personTitleRight.setText(data.getPersonCarOwnerCount() + "");
        teamTitleLeft.setText(data.getTeamShipperCount() + "");
        teamTitleRight.setText(data.getTeamCarOwnerCount() + "");

        setHeight(allLeft, data.getTotalShipperCount());
        setHeight(allRight, data.getTotalCarOwnerCount());
        setHeight(personLeft, data.getPersonShipperCount());
        setHeight(personRight, data.getPersonCarOwnerCount());
        setHeight(teamLeft, data.getTeamShipperCount());
        setHeight(teamRight, data.getTeamCarOwnerCount());
    }

    /**
     * Picks the new-promotion counts for today, this week or this month. If time is outside 1 to
     * 3, all four stay 0 and every bar collapses to height 0.
     */
    void addInfo() {
        int personShipper = 0;
        int personCarOwner = 0;
        int TeamShipper = 0;
        int TeamCarOwner = 0;
        if (time == 1) {
            personShipper = data.getPersonShipperTodayCount();
            personCarOwner = data.getPersonCarOwnerTodayCount();
            TeamShipper = data.getTeamShipperTodayCount();
            TeamCarOwner = data.getTeamCarOwnerTodayCount();
        } else if (time == 2) {
            personShipper = data.getPersonShipperCountForWeek();
            personCarOwner = data.getPersonCarOwnerCountForWeek();
            TeamShipper = data.getTeamShipperCountForWeek();
            TeamCarOwner = data.getTeamCarOwnerCountForWeek();
        } else if (time == 3) {
            personShipper = data.getPersonShipperCountForMonth();
            personCarOwner = data.getPersonCarOwnerCountForMonth();
            TeamShipper = data.getTeamShipperCountForMonth();
            TeamCarOwner = data.getTeamCarOwnerCountForMonth();
        }

        // The "all" bars are the sum of person and team; for example, 3 person shippers and 4 team
        // shippers give 7. These locals shadow the bar fields, hence this.allLeft below.
        int allLeft = personShipper + TeamShipper;
        int allRight = personCarOwner + TeamCarOwner;
        allTitleLeft.setText(allLeft + "");
        allTitleRight.setText(allRight + "");
        personTitleLeft.setText(personShipper + "");
        personTitleRight.setText(personCarOwner + "");
        teamTitleLeft.setText(TeamShipper + "");
        teamTitleRight.setText(TeamCarOwner + "");

        setHeight(this.allLeft, allLeft);
        setHeight(this.allRight, allRight);
        setHeight(this.personLeft, personShipper);
        setHeight(this.personRight, personCarOwner);
        setHeight(this.teamLeft, TeamShipper);
        setHeight(this.teamRight, TeamCarOwner);
    }

    /**
     * Same flow as addInfo, fed with the not-logged-in counts for the chosen period.
     */
    void noLogin() {
        int personShipper = 0;
        int personCarOwner = 0;
        int TeamShipper = 0;
        int TeamCarOwner = 0;
        if (time == 1) {
            personShipper = data.getNoLoginPersonShipperTodayCount();
            personCarOwner = data.getNoLoginPersonCarOwnerTodayCount();
            TeamShipper = data.getNoLoginTeamShipperTodayCount();
            TeamCarOwner = data.getNoLoginTeamCarOwnerTodayCount();
        } else if (time == 2) {
            personShipper = data.getNoLoginPersonShipperWeekCount();
            personCarOwner = data.getNoLoginPersonCarOwnerWeekCount();
            TeamShipper = data.getNoLoginTeamShipperWeekCount();
            TeamCarOwner = data.getNoLoginTeamCarOwnerWeekCount();
        } else if (time == 3) {
            personShipper = data.getNoLoginPersonShipperMonthCount();
            personCarOwner = data.getNoLoginPersonCarOwnerMonthCount();
            TeamShipper = data.getNoLoginTeamShipperMonthCount();
            TeamCarOwner = data.getNoLoginTeamCarOwnerMonthCount();
        }

        int allLeft = personShipper + TeamShipper;
        int allRight = personCarOwner + TeamCarOwner;
        allTitleLeft.setText(allLeft + "");
        allTitleRight.setText(allRight + "");
        personTitleLeft.setText(personShipper + "");
        personTitleRight.setText(personCarOwner + "");
        teamTitleLeft.setText(TeamShipper + "");
        teamTitleRight.setText(TeamCarOwner + "");

        setHeight(this.allLeft, allLeft);
        setHeight(this.allRight, allRight);
        setHeight(this.personLeft, personShipper);
        setHeight(this.personRight, personCarOwner);
        setHeight(this.teamLeft, TeamShipper);
        setHeight(this.teamRight, TeamCarOwner);
    }

    /**
     * Same flow as addInfo, fed with the logged-in counts for the chosen period.
     */
    void yesLogin() {
        int personShipper = 0;
        int personCarOwner = 0;
        int TeamShipper = 0;
        int TeamCarOwner = 0;
        if (time == 1) {
            personShipper = data.getYesLoginPersonShipperTodayCount();
            personCarOwner = data.getYesLoginPersonCarOwnerTodayCount();
            TeamShipper = data.getYesLoginTeamShipperTodayCount();
            TeamCarOwner = data.getYesLoginTeamCarOwnerTodayCount();
        } else if (time == 2) {
            personShipper = data.getYesLoginPersonShipperWeekCount();
            personCarOwner = data.getYesLoginPersonCarOwnerWeekCount();
            TeamShipper = data.getYesLoginTeamShipperWeekCount();
            TeamCarOwner = data.getYesLoginTeamCarOwnerWeekCount();
        } else if (time == 3) {
            personShipper = data.getYesLoginPersonShipperMonthCount();
            personCarOwner = data.getYesLoginPersonCarOwnerMonthCount();
            TeamShipper = data.getYesLoginTeamShipperMonthCount();
            TeamCarOwner = data.getYesLoginTeamCarOwnerMonthCount();
        }

        int allLeft = personShipper + TeamShipper;
        int allRight = personCarOwner + TeamCarOwner;
        allTitleLeft.setText(allLeft + "");
        allTitleRight.setText(allRight + "");
        personTitleLeft.setText(personShipper + "");
        personTitleRight.setText(personCarOwner + "");
        teamTitleLeft.setText(TeamShipper + "");
        teamTitleRight.setText(TeamCarOwner + "");

        setHeight(this.allLeft, allLeft);
        setHeight(this.allRight, allRight);
        setHeight(this.personLeft, personShipper);
        setHeight(this.personRight, personCarOwner);
        setHeight(this.teamLeft, TeamShipper);
        setHeight(this.teamRight, TeamCarOwner);
    }

    /**
     * No presenter is supplied; this activity sends its requests straight through HttpUtils and
     * handles the replies itself.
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
