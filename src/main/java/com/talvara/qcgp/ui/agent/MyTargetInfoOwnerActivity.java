/*
 * Shows a paged, searchable list of car-owner records with summary counters, and lets the user
 * tick rows and submit their user codes in one batch request. The time and person filters live in
 * SaveData under "TeamMemberTC" and "TeamMemberPC": the radio listener writes them, and showSelect
 * copies them into timeType and personType, checks the matching radios and builds the title.
 * initHttpData picks one of two endpoints by the "MyGeneralizeActivityClass" flag. Both endpoints
 * post with request code 27218, so onSucceed sends their replies to jsonListData, which appends
 * rows and decides whether more pages exist. The batch add posts with code 714 and, on success,
 * reloads from page 1.
 */
package com.talvara.qcgp.ui.agent;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.MyTargetInfoOwnerAdapter;
import com.talvara.qcgp.entity.PersonItemInfo;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.LoadMoreRefreshUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.ui.agent.addAddress.AddressInviteActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ResultListener so that HttpUtils reports each reply back here, tagged with the
 * request code that was passed to queuePost.
 */
public class MyTargetInfoOwnerActivity extends BaseMvpActivity implements ResultListener {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private LoadMoreRefreshUtils loadMoreRefreshUtils;
    private List<PersonItemInfo> data;
    private MyTargetInfoOwnerAdapter adapter;
    private List<String> selList;
    /**
     * Holds the filter value sent as TimeType; it changes only in showSelect, so a radio change is
     * not sent until showSelect runs again.
     */
    private String timeType = "";
    private String personType = "";
    private TextView tvOrderDz;
    private TextView tvOrderBz;
    private TextView tvOrderBy;
    private TextView tvOrderTotal;
    TextView typeItemsTextView;
    TextView titleTextView;
    TextView tvPersonType;
    RadioButton targetPersonage;
    RadioButton targetTeam;
    RadioButton targetRegion;
    RadioButton targetZd;
    RadioButton timeAll;
    RadioButton timeDay;
    RadioButton timeWeek;
    RadioButton timeM;
    TextView tvAccredit;
    View itemLayout;
    /**
     * Set by both fetch methods just before they post, and read by jsonListData when the reply
     * arrives.
     */
    private int requestedPageIndex;
    private String timeTitle = "";
    private String personTitle = "";
    private EditText etSearch;
    private RadioGroup userRadioGroup;
    private String leftAuthorizeUserCount;//剩余授权用户账号数量

    @Override
    protected int initLayout() {
        return R.layout.my_target_info_owner_activity;
    }

    @Override
    public MvpBasePresenter createPresenter() {
        // No presenter or view is created; requests go straight through HttpUtils with this
        // activity as the listener.
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("代理商我的目标-车主");
        data = new ArrayList<>();
        selList = new ArrayList<>();
        // The adapter is built over the same data list that refreshData clears and addAuthorize
        // scans.
        adapter = new MyTargetInfoOwnerAdapter(data);
        mSwipeRefreshLayout = byId(R.id.mSwipeRefreshLayout);
        mRecyclerView = byId(R.id.mRecyclerView);
        typeItemsTextView = setClick(R.id.typeItemsTextView);
        setClick(R.id.tvSearch);
        etSearch = byId(R.id.etSearch);
        titleTextView = byId(R.id.titleTextView);
        tvOrderDz = byId(R.id.tvOrderDz);
        tvOrderBz = byId(R.id.tvOrderBz);
        tvOrderBy = byId(R.id.tvOrderBy);
        tvOrderTotal = byId(R.id.tvOrderTotal);
        RadioGroup identityRadioGroup = findViewById(R.id.identityRadioGroup);
        userRadioGroup = findViewById(R.id.userRadioGroup);
        timeAll = findViewById(R.id.timeAll);
        timeDay = findViewById(R.id.timeDay);
        timeWeek = findViewById(R.id.timeWeek);
        timeM = findViewById(R.id.timeM);
        targetPersonage = findViewById(R.id.targetPersonage);
        targetTeam = findViewById(R.id.targetTeam);
        targetRegion = findViewById(R.id.targetRegion);
        targetZd = findViewById(R.id.targetZd);
        //给RadioGroup设置事件监听
        identityRadioGroup.setOnCheckedChangeListener(listener);
        // Both groups share one listener, and it only writes to SaveData; it neither changes
        // timeType or personType nor reloads the list.
        userRadioGroup.setOnCheckedChangeListener(listener);
        itemLayout = setClick(R.id.itemLayout);
        setClick(R.id.selectLayout);
        setClick(R.id.okTextView);
        setClick(R.id.tvAddAddress);
        tvAccredit = setClick(R.id.tvAccredit);
        tvPersonType = byId(R.id.tvPersonType);
        // Must run before any request, since the fetch methods read timeType and personType, which
        // start out empty.
        showSelect();
        initBottomView();
        // A pull-to-refresh goes back to page 1 through refreshData, while load-more asks for the
        // page index that the helper supplies.
        loadMoreRefreshUtils = new LoadMoreRefreshUtils(adapter, mRecyclerView, mSwipeRefreshLayout) {
            @Override
            protected void onUpdate(int pageIndex) {
                refreshData();
            }

            @Override
            protected void onLoadMore(int pageIndex) {
                initHttpData(pageIndex, "");
            }
        };
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object object) {
                // For the phone icon the row object is cast to String and passed to skipPhone; for
                // the checkbox it is a PersonItemInfo whose selection flag is toggled for
                // addAuthorize to read later.
                if (view.getId() == R.id.MobilePhoneImageView) {
                    skipPhone((String) object);
                } else if (view.getId() == R.id.cbVouchers) {
                    PersonItemInfo info = (PersonItemInfo) object;
                    info.setSelect(!info.isSelect());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void initData() {
        initHttpData(1, "");
    }

    /**
     * Maps each radio id to a stored filter value; ids that match no branch are ignored.
     */
    RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == R.id.timeAll) {
                SaveData.getInstance().savaString("TeamMemberTC", "ALL");
            } else if (checkedId == R.id.timeDay) {
                SaveData.getInstance().savaString("TeamMemberTC", "Day");
            } else if (checkedId == R.id.timeWeek) {
                SaveData.getInstance().savaString("TeamMemberTC", "Week");
            } else if (checkedId == R.id.timeM) {
                SaveData.getInstance().savaString("TeamMemberTC", "Month");
            } else if (checkedId == R.id.targetPersonage) {
                SaveData.getInstance().savaString("TeamMemberPC", "Person");
            } else if (checkedId == R.id.targetTeam) {
                SaveData.getInstance().savaString("TeamMemberPC", "Team");
            } else if (checkedId == R.id.targetRegion) {
                SaveData.getInstance().savaString("TeamMemberPC", "TwoArea");
            } else if (checkedId == R.id.targetZd) {
                SaveData.getInstance().savaString("TeamMemberPC", "Area");
            }
        }
    };

    private void initBottomView() {
        // The same flag also picks the endpoint in initHttpData and the counter format in
        // jsonTargetStatistic.
        if (SaveData.getInstance().getBoolean("MyGeneralizeActivityClass")) {
            tvPersonType.setVisibility(View.GONE);
            userRadioGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Both branches send the same body and the same request code, and differ only in the URL path.
     */
    private void initHttpData(int index, String loadText) {
        if (SaveData.getInstance().getBoolean("MyGeneralizeActivityClass")) {
            getMyPromotionStatisticCarOwnerDetail(index, loadText);
        } else {
            getMyNewTargetStatisticCarOwnerDetail(index, loadText);
        }
    }

    private void refreshData() {
        // Resets the helper's page counter and empties the list before asking for page 1, so the
        // reply is not appended to the old rows.
        loadMoreRefreshUtils.pageIndex = 1;
        data.clear();
        initHttpData(1, "");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.typeItemsTextView) {
            itemLayout.setVisibility(View.VISIBLE);
            mSwipeRefreshLayout.setEnabled(true);
            // Writes the confirmed filter back to SaveData, so radio changes made earlier and
            // never confirmed with OK are dropped when showSelect re-checks the radios.
            SaveData.getInstance().savaString("TeamMemberTC", timeType);
            SaveData.getInstance().savaString("TeamMemberPC", personType);
            showSelect();
        } else if (id == R.id.itemLayout) {
            itemLayout.setVisibility(View.GONE);
        } else if (id == R.id.okTextView) {
            itemLayout.setVisibility(View.GONE);
            // showSelect pulls the newly checked values into timeType and personType before
            // refreshData sends them.
            showSelect();
            refreshData();
        } else if (id == R.id.tvSearch) {  //搜索
            // Works like refreshData but shows a loading text; the keyword is read from etSearch
            // inside the fetch method.
            loadMoreRefreshUtils.pageIndex = 1;
            data.clear();
            initHttpData(1, "搜索中...");
        } else if (id == R.id.tvAddAddress) {
            startActivity(AddressInviteActivity.class);
        } else if (id == R.id.tvAccredit) {
            addAuthorize();
        }
    }

    private void addAuthorize() {
        JSONArray jsonArray = new JSONArray();
        // Collects the user codes of the ticked rows in list order; with nothing ticked a toast is
        // shown and no request is sent.
        for (PersonItemInfo info : data) {
            if (info.isSelect()) jsonArray.put(info.getUserInfoCode());
        }
        if (jsonArray.length() > 0) {
            addAuthorizeUserInfo(jsonArray);
        } else {
            ToastUtils.showLongToast("请选择需要添加的司机");
        }

    }

    /**
     * A stored value that matches no branch, such as the empty default on first run, sets the
     * field but leaves the radios and that half of the title as they were. Example: "Week" with
     * "Team" gives the title "团队 - 车主(本周)".
     */
    private void showSelect() {
        timeType = SaveData.getInstance().getString("TeamMemberTC", "");
        personType = SaveData.getInstance().getString("TeamMemberPC", "");
        if ("ALL".equals(timeType)) {
            timeTitle = "全部";
            timeAll.setChecked(true);
        } else if ("Day".equals(timeType)) {
            timeTitle = "当天";
            timeDay.setChecked(true);
        } else if ("Week".equals(timeType)) {
            timeTitle = "本周";
            timeWeek.setChecked(true);
        } else if ("Month".equals(timeType)) {
            timeTitle = "本月";
            timeM.setChecked(true);
        }
        if ("Person".equals(personType)) {
            personTitle = "个人";
            targetPersonage.setChecked(true);
        } else if ("Team".equals(personType)) {
            personTitle = "团队";
            targetTeam.setChecked(true);
        } else if ("TwoArea".equals(personType)) {
            personTitle = "乡镇";
            targetRegion.setChecked(true);
        } else if ("Area".equals(personType)) {
            personTitle = "总代";
            targetZd.setChecked(true);
        }
        final String titleTextViewContent = personTitle + " - 车主(" + timeTitle + ")";
        titleTextView.setText(titleTextViewContent);
    }

    @Override
    public void onSucceed(int what, JSONObject result) {
        mSwipeRefreshLayout.setRefreshing(false);
        // Routes the reply by request code: 27218 is a list page and 714 is the batch add.
        if (what == 27218) {
            jsonListData(result);
        } else if (what == 714) {
            // The reload clears data, so the ticked flags go away together with the old rows.
            refreshData();
            ToastUtils.showLongToast("添加成功！");
        }
    }

    @Override
    public void onFailed(int what, String str) {
        ToastUtils.showLongToast(str);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onErr(int what, String err) {
        // Unlike onFailed, no message is shown here; only the refresh spinner is stopped.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    void jsonListData(JSONObject result) {
        // RecordCount is the total across all pages. When it is zero, the empty-view header
        // replaces the rows, load-more and pull-to-refresh are turned off, and every counter shows
        // dashes. Pull-to-refresh stays off until the filter panel is opened again.
        int count = result.optInt("RecordCount");
        if (count == 0) {
            loadMoreRefreshUtils.isLoadMore(false);
            mSwipeRefreshLayout.setEnabled(false);
            View view = View.inflate(this, R.layout.recyclerview_no_data, null);
            adapter.removeAllHeaderView();
            adapter.addHeaderView(view);
            adapter.notifyDataSetChanged();
            tvOrderDz.setText("--");
            tvOrderBz.setText("--");
            tvOrderBy.setText("--");
            tvOrderTotal.setText("--");
            return;
        }
        // Removes any empty-view header left over from an earlier zero-result reply.
        adapter.removeAllHeaderView();
        JSONObject ReturnValue = result.optJSONObject("ReturnValue");
        JSONArray jsonArray = ReturnValue.optJSONArray("PersonItems");
        if (jsonArray != null) {
            List<PersonItemInfo> list = new ArrayList<>();
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                PersonItemInfo info = new PersonItemInfo(jsonArray.optJSONObject(i), "");
                list.add(info);
            }
            adapter.addData(list);
            // Load-more stays on while fewer rows are held than RecordCount, and this relies on
            // addData growing the same data list. Example: with a total of 30 and pages of 12, the
            // list holds 12, then 24, and after the third page 30, at which point load-more turns
            // off.
            loadMoreRefreshUtils.isLoadMore(data.size() >= count ? false : true);
        }
        // requestedPageIndex is the page of the last request, so the summary counters are refreshed
        // only by a page-1 reply, never by load-more pages.
        if (requestedPageIndex == 1) {
            jsonTargetStatistic(ReturnValue);
        }
    }

    /**
     * In promotion mode the raw counts are shown. Otherwise each period shows its count and its
     * rate, such as "5 | 20%", and LeftAuthorizeUserCount is kept.
     */
    private void jsonTargetStatistic(JSONObject ReturnValue) {
        String PersonCountForDay = ReturnValue.optString("PersonCountForDay");
        String PersonCountForWeek = ReturnValue.optString("PersonCountForWeek");
        String PersonCountForMonth = ReturnValue.optString("PersonCountForMonth");
        String PersonCount = ReturnValue.optString("PersonCount");
        if (SaveData.getInstance().getBoolean("MyGeneralizeActivityClass")) {
            tvOrderDz.setText(PersonCountForDay);
            tvOrderBz.setText(PersonCountForWeek);
            tvOrderBy.setText(PersonCountForMonth);
            tvOrderTotal.setText(PersonCount);
        } else {
            String PersonCountRateForDay = ReturnValue.optString("PersonCountRateForDay");
            String PersonCountRateForWeek = ReturnValue.optString("PersonCountRateForWeek");
            String PersonCountRateForMonth = ReturnValue.optString("PersonCountRateForMonth");
            leftAuthorizeUserCount = ReturnValue.optString("LeftAuthorizeUserCount");
            tvOrderDz.setText(PersonCountForDay + " | " + PersonCountRateForDay + "%");
            tvOrderBz.setText(PersonCountForWeek + " | " + PersonCountRateForWeek + "%");
            tvOrderBy.setText(PersonCountForMonth + " | " + PersonCountRateForMonth + "%");
            tvOrderTotal.setText(PersonCount);
        }
    }

    private void getMyNewTargetStatisticCarOwnerDetail(int index, String loadText) {
        // Recorded before posting, so that jsonListData knows whether this reply should refresh
        // the counters.
        requestedPageIndex = index;
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/NewAgent/MyNewTargetStatisticCarOwnerDetail";
        JSONObject jo = new JSONObject();
        try {
            jo.put("AccessKey", SaveData.getInstance().getAccessKey());
            jo.put("TimeType", timeType);
            jo.put("PersonType", personType);
            jo.put("KeyWords", etSearch.getText().toString().trim());
            jo.put("PageIndex", index);
            // The page size is fixed at 12, while the end-of-list check compares against
            // RecordCount rather than against this size.
            jo.put("PageSize", 12);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.getInstance().queuePost(27218, jo, loadText, url, this, false, MyTargetInfoOwnerActivity.this);
    }

    //批量添加授权用户
    private void addAuthorizeUserInfo(JSONArray jsonArray) {
        // Sends the ticked user codes as one JSON array in a single request.
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/ShipperFleet/AddList";
        JSONObject jo = new JSONObject();
        try {
            jo.put("AccessKey", SaveData.getInstance().getAccessKey());
            jo.put("UserInfoCodeItems", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Code 714 makes onSucceed reload the list and show a success toast.
        HttpUtils.getInstance().queuePost(714, jo, "添加中...", url, this, false, MyTargetInfoOwnerActivity.this);
    }

    private void getMyPromotionStatisticCarOwnerDetail(int index, String loadText) {
        // Same body and request code as getMyNewTargetStatisticCarOwnerDetail; only the endpoint
        // path differs.
        requestedPageIndex = index;
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/Person/MyPromotionStatisticCarOwnerDetail";
        JSONObject jo = new JSONObject();
        try {
            jo.put("AccessKey", SaveData.getInstance().getAccessKey());
            jo.put("TimeType", timeType);
            jo.put("PersonType", personType);
            jo.put("KeyWords", etSearch.getText().toString().trim());
            jo.put("PageIndex", index);
            jo.put("PageSize", 12);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.getInstance().queuePost(27218, jo, loadText, url, this, false, MyTargetInfoOwnerActivity.this);
    }
}
