/*
 * Shows an agent's list of cargo-owner contacts with their statistics, and lets the user pick
 * contacts to send an SMS invite to or to grant a discount authorization. Filter choices for time
 * range and person type go into SaveData under "TeamMemberTC" and "TeamMemberPC". showSelect
 * copies them into the timeType and personType fields, which every list request sends. The
 * SaveData flag "MyGeneralizeActivityClass" picks the mode: it sets the list endpoint, the bottom
 * button and how the statistics row is shown. HTTP results come back through ResultListener, where
 * tag 27217 means a list page and tag 732 means an authorization.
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
import com.talvara.qcgp.adapter.MyTargetInfoShipperAdapter;
import com.talvara.qcgp.entity.PersonItemInfo;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.LoadMoreRefreshUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.SkipActivity;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.ui.agent.addAddress.AddressInviteActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 代理商我的目标-货主的列表
 */
public class MyTargetInfoShipperActivity extends BaseMvpActivity implements ResultListener {
    /**
     * No presenter or MVP view object is built; network callbacks come straight to this activity
     * through ResultListener instead.
     */
    @Override
    public MvpBasePresenter createPresenter() {
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Backing list for the adapter. refreshData and the search action clear it before asking for
     * page 1. The selection loops in generalizeSendSms, addAuthorize and refreshSelData read each
     * item's isSelect flag from it.
     */
    private List<PersonItemInfo> data;
    private MyTargetInfoShipperAdapter adapter;
    private LoadMoreRefreshUtils loadMoreRefreshUtils;

    TextView typeItemsTextView;
    View itemLayout;
    TextView titleTextView;
    RadioButton timeAll, timeDay, timeWeek, timeM, targetPersonage, targetTeam, targetRegion, targetZd;

    /**
     * Holds the filter as last applied by showSelect, not the radio button just tapped. Requests
     * always send this field, so a tap that is never confirmed does not change the results.
     */
    private String timeType = "";
    private String personType = "";
    private String timeTitle = "";
    private String personTitle = "";
    private TextView tvOrderBz;
    private TextView tvOrderBy;
    private TextView tvOrderTotal;
    private TextView tvOrderDz;
    TextView tvAccredit;
    private TextView tvAddAddress;
    private TextView tvPersonType;
    private EditText etSearch;
    /**
     * Filled only by a page-1 statistics response outside generalize mode, and used as the
     * denominator of the authorize button label.
     */
    private String leftAuthorizeUserCount;
    private RadioGroup userRadioGroup;
    /**
     * Rebuilt from scratch by refreshSelData on each checkbox toggle; only its size is shown.
     */
    private List<String> selList;

    @Override
    protected int initLayout() {
        return R.layout.my_target_info_shipper_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("代理商我的目标-货主");
        data = new ArrayList<>();
        selList = new ArrayList<>();
        adapter = new MyTargetInfoShipperAdapter(data);
        mSwipeRefreshLayout = (SwipeRefreshLayout) byId(R.id.mSwipeRefreshLayout);
        mRecyclerView = (RecyclerView) byId(R.id.mRecyclerView);

        typeItemsTextView = (TextView) setClick(R.id.typeItemsTextView);
        setClick(R.id.tvSearch);
        etSearch = (EditText) byId(R.id.etSearch);
        titleTextView = (TextView) byId(R.id.titleTextView);
        tvOrderDz = (TextView) byId(R.id.tvOrderDz);
        tvOrderBz = (TextView) byId(R.id.tvOrderBz);
        tvOrderBy = (TextView) byId(R.id.tvOrderBy);
        tvOrderTotal = (TextView) byId(R.id.tvOrderTotal);

        RadioGroup identityRadioGroup = (RadioGroup) findViewById(R.id.identityRadioGroup);
        userRadioGroup = (RadioGroup) findViewById(R.id.userRadioGroup);
        timeAll = (RadioButton) findViewById(R.id.timeAll);
        timeDay = (RadioButton) findViewById(R.id.timeDay);
        timeWeek = (RadioButton) findViewById(R.id.timeWeek);
        timeM = (RadioButton) findViewById(R.id.timeM);

        targetPersonage = (RadioButton) findViewById(R.id.targetPersonage);
        targetTeam = (RadioButton) findViewById(R.id.targetTeam);
        targetRegion = (RadioButton) findViewById(R.id.targetRegion);
        targetZd = (RadioButton) findViewById(R.id.targetZd);


        // Both groups share one listener, which tells time choices from person choices by the
        // checked button id.
        identityRadioGroup.setOnCheckedChangeListener(listener);
        userRadioGroup.setOnCheckedChangeListener(listener);
        itemLayout = setClick(R.id.itemLayout);
        setClick(R.id.selectLayout);
        setClick(R.id.okTextView);
        tvAddAddress = (TextView) setClick(R.id.tvAddAddress);
        tvAccredit = (TextView) setClick(R.id.tvAccredit);
        tvPersonType = (TextView) byId(R.id.tvPersonType);

        // Runs before the first request, so timeType and personType already hold the saved filter
        // when initData sends page 1.
        showSelect();
        initBottomView();
        /**下拉刷新、上拉加载*/
        loadMoreRefreshUtils = new LoadMoreRefreshUtils(adapter, mRecyclerView, mSwipeRefreshLayout) {
            // The page argument is ignored; refreshData always resets paging and asks for page 1.
            @Override
            protected void onUpdate(int page) {
                refreshData();
            }

            // The page number comes from LoadMoreRefreshUtils. The empty message means no loading
            // text is shown while it loads.
            @Override
            protected void onLoadMore(int page) {
                initHttpData(page, "");
            }
        };
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object obj) {
                if (view.getId() == R.id.MobilePhoneImageView) {
                    skipPhone((String) obj);
                } else if (view.getId() == R.id.cbVouchers) {

                    // A checkbox tap flips the item's own selection flag and redraws the whole
                    // list. The authorize button's count is then recomputed from every item in
                    // data.
                    PersonItemInfo personItemInfo = (PersonItemInfo) obj;
                    personItemInfo.setSelect(!personItemInfo.isSelect());
                    adapter.notifyDataSetChanged();
                    refreshSelData();

                }
            }
        });
    }


    /**
     * In generalize mode the bottom bar offers only the SMS invite. The authorize button, the
     * person-type label and the user radio group are hidden.
     */
    private void initBottomView() {
        if (SaveData.getInstance().getBoolean("MyGeneralizeActivityClass")) {
            tvAddAddress.setVisibility(View.VISIBLE);
            tvAccredit.setVisibility(View.GONE);
            tvAddAddress.setText("立即短信邀请好友");
            tvPersonType.setVisibility(View.GONE);
            userRadioGroup.setVisibility(View.GONE);
        }

    }

    /**
     * Runs the first load through the same mode switch as paging and refresh.
     */
    @Override
    protected void initData() {
        initHttpData(1, "");

    }

    /**
     * Both endpoints answer with tag 27217, so their results are parsed the same way by
     * jsonListData. mesage is passed on as the loading text.
     */
    private void initHttpData(int page, String mesage) {

        if (SaveData.getInstance().getBoolean("MyGeneralizeActivityClass")) {
            getMyPromotionStatisticShipperDetail(page, mesage);
        } else {
            getMyNewTargetStatisticShipperDetail(page, mesage);
        }

    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // The page index must go back to 1 and the list must be emptied before the request.
        // Otherwise page 1 would be appended after the old rows and the load-more check against
        // RecordCount would be off.
        loadMoreRefreshUtils.pageIndex = 1;
        data.clear();
        initHttpData(1, "");
    }


    @Override
    public void onClick(View v) {
        int ids = v.getId();
        if (ids == R.id.typeItemsTextView) {
            // Swipe refresh is turned back on here because an empty result turns it off.
            itemLayout.setVisibility(View.VISIBLE);
            mSwipeRefreshLayout.setEnabled(true);
            // The applied fields are written back before showSelect reads them. Radio changes that
            // were dismissed through itemLayout without pressing okTextView are therefore rolled
            // back when the panel opens again.
            SaveData.getInstance().savaString("TeamMemberTC", timeType);
            SaveData.getInstance().savaString("TeamMemberPC", personType);
            showSelect();
        } else if (ids == R.id.itemLayout) {
            // Hides the panel without applying anything; the fields and the shown list stay as
            // they were.
            itemLayout.setVisibility(View.GONE);
        } else if (ids == R.id.okTextView) {
            itemLayout.setVisibility(View.GONE);
            // showSelect must run before refreshData so the request uses the newly saved filter
            // and the title matches it.
            showSelect();
            refreshData();
        } else if (ids == R.id.tvSearch) {
            // Same reset as refreshData, but with a loading message. The keyword itself is read
            // from etSearch when the request is built.
            loadMoreRefreshUtils.pageIndex = 1;
            data.clear();
            initHttpData(1, "搜索中...");
        } else if (ids == R.id.tvAddAddress) {

            // The same button sends SMS invites in generalize mode and opens the address-book
            // invite screen otherwise.
            if (SaveData.getInstance().getBoolean("MyGeneralizeActivityClass")) {
                generalizeSendSms();
            } else {
                startActivity(AddressInviteActivity.class);
            }

        } else if (ids == R.id.tvAccredit) {
            addAuthorize();
        }
    }

    /**
     * 推广发送短信
     */
    private void generalizeSendSms() {
        // Phone numbers are map keys, so a number selected twice is sent once. HashMap gives no
        // order, so recipients may not follow list order. With nothing selected the recipient
        // string is empty.
        Map<String, String> map = new HashMap<>();
        for (PersonItemInfo personItemInfo : data) {
            if (personItemInfo.isSelect()) {
                map.put(personItemInfo.getMobilePhone(), personItemInfo.getMobilePhone());
            }
        }
        StringBuilder sms = new StringBuilder();
        Set<String> keys = map.keySet();
        // Every number is followed by a comma, including the last; for two numbers this gives
        // "a,b,".
        for (String key : keys) {
            sms.append(key);
            sms.append(",");
        }

        String SMSShareInfo = SaveData.getInstance().getPerpetualString("SMSShareInfo", "");
        // The message body is the stored "SMSShareInfo" value, with an empty string when nothing
        // is stored.
        startActivity(SkipActivity.getInstance().skipSMS(sms.toString(), SMSShareInfo));
    }

    /**
     * 一键授权
     */
    private void addAuthorize() {
        // Collects the UserInfoCode of every selected row, in list order.
        JSONArray jsonArray = new JSONArray();
        for (PersonItemInfo personItemInfo : data) {
            if (personItemInfo.isSelect()) {
                jsonArray.put(personItemInfo.getUserInfoCode());
            }
        }
        // No request is sent when nothing is selected; the user gets a toast instead.
        if (jsonArray.length() > 0) {

            addAuthorizeUserInfo(jsonArray);

        } else {
            ToastUtils.showLongToast("请选择需要授权的用户");
        }
    }

    private void showSelect() {
        // Reads back what the radio listener saved. Empty or unknown values match no branch, so
        // the matching title and checked button stay as they were.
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
        // For example, "Team" with "Week" gives the title 团队 - 货主(本周).
        String target = personTitle + " - 货主(" + timeTitle + ")";
        titleTextView.setText(target);

    }

    /**
     * 选择类型
     */
    RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {

        // Saves the choice at once but leaves timeType, personType and the title alone. Those
        // change only when showSelect runs after okTextView, or when the panel is reopened. Calls
        // to setChecked from showSelect also fire this listener, which saves the same value again.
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


    @Override
    public void onSucceed(int tag, JSONObject jsonObject) {
        // The refresh spinner is stopped for every result, whichever request it belongs to.
        mSwipeRefreshLayout.setRefreshing(false);
        // Tag 27217 marks a list page from either endpoint. Tag 732 marks the authorization
        // request, and on success the list reloads from page 1.
        if (tag == 27217) {
            jsonListData(jsonObject);
        } else if (tag == 732) {
            refreshData();
            ToastUtils.showLongToast("授权成功！");
        }
    }


    @Override
    public void onFailed(int tag, String message) {
        // Server-side failures show their message. onErr below only stops the spinner and shows
        // nothing.
        ToastUtils.showLongToast(message);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onErr(int tag, String message) {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    void jsonListData(JSONObject jsonObject) {

        // A missing RecordCount counts as 0 and is treated as an empty result.
        int RecordCount = jsonObject.optInt("RecordCount");
        if (RecordCount == 0) {
            // An empty result shuts off paging and pull-to-refresh and shows a single no-data
            // header. It also resets all four statistic cells to "--". The early return skips
            // statistics parsing entirely.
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
        // Clears any earlier no-data header before real rows are added.
        adapter.removeAllHeaderView();
        jsonObject = jsonObject.optJSONObject("ReturnValue");
        JSONArray jsonArray = jsonObject.optJSONArray("PersonItems");

        List<PersonItemInfo> itemInfos;
        if (jsonArray != null) {
            itemInfos = new ArrayList<>();

            PersonItemInfo itemInfo;
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                itemInfo = new PersonItemInfo(jsonArray.optJSONObject(i));
                itemInfos.add(itemInfo);
            }
            adapter.addData(itemInfos);
            // Paging stays on while fewer rows are loaded than RecordCount. For example, with
            // PageSize 12 and RecordCount 30, pages end with 12, 24 and then 30 rows, and the
            // third page turns load-more off.
            loadMoreRefreshUtils.isLoadMore(data.size() < RecordCount);
        }

        // Only a page-1 response refreshes the statistics row, so loading more pages never
        // overwrites the totals. The request methods set requestedPageIndex before sending.
        if (requestedPageIndex == 1) {
            //统计//代理商邀请单量
            jsonTargetStatistic(jsonObject);
        }
    }

    /**
     * Page index of the latest list request. It tells jsonListData whether the response it is
     * handling is page 1.
     */
    private int requestedPageIndex;

    /**
     * 代理商邀约统计
     *
     * @param json
     */
    private void jsonTargetStatistic(JSONObject json) {

        // optString yields an empty string for absent keys, so a missing count shows as blank
        // text.
        String PersonCountForDay = json.optString("PersonCountForDay");
        String PersonCountForWeek = json.optString("PersonCountForWeek");
        String PersonCountForMonth = json.optString("PersonCountForMonth");
        String PersonCount = json.optString("PersonCount");


        // Generalize mode shows only plain counts; the other mode adds each period's rate.
        if (SaveData.getInstance().getBoolean("MyGeneralizeActivityClass")) {
            tvOrderDz.setText(PersonCountForDay);
            tvOrderBz.setText(PersonCountForWeek);
            tvOrderBy.setText(PersonCountForMonth);
            tvOrderTotal.setText(PersonCount);

        } else {
            String PersonCountRateForDay = json.optString("PersonCountRateForDay");
            String PersonCountRateForWeek = json.optString("PersonCountRateForWeek");
            String PersonCountRateForMonth = json.optString("PersonCountRateForMonth");
            leftAuthorizeUserCount = json.optString("LeftAuthorizeUserCount");

            // For example, count 5 with rate 20 is shown as "5 | 20%". The total cell never gets a
            // rate.
            tvOrderDz.setText(PersonCountForDay + " | " + PersonCountRateForDay + "%");
            tvOrderBz.setText(PersonCountForWeek + " | " + PersonCountRateForWeek + "%");
            tvOrderBy.setText(PersonCountForMonth + " | " + PersonCountRateForMonth + "%");
            tvOrderTotal.setText(PersonCount);
        }


    }

    private void refreshSelData() {

        // Recounted from data on each toggle instead of kept as a running tally, so it always
        // matches the current list.
        selList.clear();

        for (PersonItemInfo data : data) {
            if (data.isSelect()) {
                selList.add(data.getUserInfoCode());
            }
        }
        // For example, 3 selected with 10 left reads 授权优惠(3/10).
        tvAccredit.setText("授权优惠(" + selList.size() + "/" + leftAuthorizeUserCount + ")");


    }

    /**
     * 货主目标列表(代理商我的目标-货主的列表)
     */
    private void getMyNewTargetStatisticShipperDetail(int pageIndex, String mesage) {
        // Stored before sending, so the response handler can tell a first page from a load-more
        // page.
        this.requestedPageIndex = pageIndex;
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/NewAgent/MyNewTargetStatisticShipperDetail";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("AccessKey", SaveData.getInstance().getAccessKey());
            jsonObject.put("TimeType", timeType);
            jsonObject.put("PersonType", personType);
            jsonObject.put("KeyWords",etSearch.getText().toString().trim());
            // The page size of 12 also sets how the RecordCount check in jsonListData steps
            // through pages.
            jsonObject.put("PageIndex", pageIndex);
            jsonObject.put("PageSize", 12);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Tag 27217 is the value onSucceed checks to route this response to jsonListData.
        HttpUtils.getInstance().queuePost(27217, jsonObject, mesage, url, this, false, this);

    }

    /**
     * 新增用户授权信息
     */
    private void addAuthorizeUserInfo(JSONArray jsonArray) {
        // The selected codes are sent together in one request as the UserInfoCodeItems array.
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/AuthorizeUserInfo/Add";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("AccessKey", SaveData.getInstance().getAccessKey());
            jsonObject.put("UserInfoCodeItems", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Tag 732 routes the reply to the branch in onSucceed that reloads the list and shows a
        // success toast.
        HttpUtils.getInstance().queuePost(732, jsonObject, "授权中...", url, this, false, this);

    }

    /**
     * 推广统计货主详情
     */
    private void getMyPromotionStatisticShipperDetail(int pageIndex, String mesage) {

        this.requestedPageIndex = pageIndex;
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/Person/MyPromotionStatisticShipperDetail";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("AccessKey", SaveData.getInstance().getAccessKey());
            jsonObject.put("TimeType", timeType);
            jsonObject.put("PersonType", personType);
            jsonObject.put("KeyWords",etSearch.getText().toString().trim());
            jsonObject.put("PageIndex", pageIndex);
            jsonObject.put("PageSize", 12);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Same body and tag as getMyNewTargetStatisticShipperDetail; only the endpoint path
        // differs, so the shared parsing in jsonListData applies.
        HttpUtils.getInstance().queuePost(27217, jsonObject, mesage, url, this, false, this);

    }


}
