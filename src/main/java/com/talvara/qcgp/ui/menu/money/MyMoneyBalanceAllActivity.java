/*
 * Shows a paged history of balance records for the category key stored under UserCashBalanceBC.
 * initTitle turns the stored key, or UserCashBalanceTC when it is not None, into a title label.
 * For the security deposit category it also shows the top panel and requests its totals.
 * initData(int) picks the endpoint for the key. Every response except the deposit totals (2817)
 * becomes list rows in jsonToEntity, which also tells LoadMoreRefreshUtils whether more pages
 * exist. Pull-to-refresh clears the list and reloads page 1, and load-more asks for the next page.
 * Tapping a row opens BalanceDetailsActivity with the row id saved, except for security deposit
 * and enterprise recharge records.
 */
package com.talvara.qcgp.ui.menu.money;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.MyMoneyBalanceAdapter;
import com.talvara.qcgp.entity.MyMoneyBalanceInfo;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.utils.HttpQCGPApi;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.LoadMoreRefreshUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.interfaces.ResultListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 余额全部
 */

public class MyMoneyBalanceAllActivity extends BaseMvpActivity implements ResultListener {

    RecyclerView mRecyclerView;
    /**
     * Row list given to the adapter. Refresh clears it, and jsonToEntity compares its size with
     * the server's record count.
     */
    List<MyMoneyBalanceInfo> mData;
    MyMoneyBalanceAdapter adapter;
    SwipeRefreshLayout mSwipeRefreshLayout;
    LoadMoreRefreshUtils load;
    private TextView tvBalanceMoney;
    private TextView tvTotalMoney;
    /**
     * Display label built by initTitle, not the raw key. It stays null when neither key matches a
     * case, for example EnterpriseRecharge with no UserCashBalanceTC override.
     */
    private String userCashBalanceBC;
    /**
     * Raw category key from UserCashBalanceBC, read in initTitle. It is passed to each
     * MyMoneyBalanceInfo and decides whether row taps open details.
     */
    private String balanceType;
    private View llTop;

    @Override
    public MvpBasePresenter createPresenter() {
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }

    @Override
    protected int initLayout() {
        return R.layout.settings_my_money_balance_all_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("余额明细");

        llTop = findViewById(R.id.llTop);
        mData = new ArrayList<>();
        tvTotalMoney = (TextView) findViewById(R.id.tvTotalMoney);
        tvBalanceMoney = (TextView) findViewById(R.id.tvBalanceMoney);
        mSwipeRefreshLayout = (SwipeRefreshLayout) byId(R.id.mSwipeRefreshLayout);
        mRecyclerView = (RecyclerView) byId(R.id.mRecyclerView);
        adapter = new MyMoneyBalanceAdapter(mData);

        // Runs after llTop is found, since initTitle sets its visibility. It also runs before load
        // exists; the 2817 reply it may trigger is handled without touching load.
        initTitle();

        load = new LoadMoreRefreshUtils(adapter, mRecyclerView, mSwipeRefreshLayout) {
            @Override
            protected void onUpdate(int page) {
                // Clearing and notifying before asking for page 1 keeps the refreshed rows from
                // being added after the old ones. The page argument is ignored.
                MyMoneyBalanceAllActivity.this.mData.clear();
                MyMoneyBalanceAllActivity.this.adapter.notifyDataSetChanged();
                MyMoneyBalanceAllActivity.this.initData(1);
            }

            @Override
            protected void onLoadMore(int page) {
                // Load-more passes the page number straight through, and jsonToEntity adds the new
                // rows to the list.
                MyMoneyBalanceAllActivity.this.initData(page);
            }
        };
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object o) {
                switch (view.getId()) {
                    case R.id.ItemLayout://布局点击
                        // Security deposit and enterprise recharge rows have no detail screen. For
                        // other rows, the item object o is cast to String and saved as
                        // UserCashBalanceHistoryID before BalanceDetailsActivity starts.
                        if (!"SecurityDeposit".equals(balanceType)&&!"EnterpriseRecharge".equals(balanceType)) {
                            SaveData.getInstance().savaString("UserCashBalanceHistoryID", ((String) o));
                            startActivity(BalanceDetailsActivity.class);
                        }
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The first load always starts at page 1.
        initData(1);
    }

    @Override
    public void onErr(int what, String err) {

    }

    @Override
    public void onSucceed(int what, JSONObject jsonObject) {
        // 2817 is the deposit totals request from getSecurityDepositInfo. Its ReturnValue is an
        // object, not a row array, so it fills the two top text views instead of the list. Every
        // other code goes to jsonToEntity.
        if (2817 == what) {
            JSONObject jsonItem = jsonObject.optJSONObject("ReturnValue");
            String securityDepositTotalAmout = jsonItem.optString("SecurityDepositTotalAmount");
            String securityDepositLeftAmount = jsonItem.optString("SecurityDepositLeftAmount");
            tvTotalMoney.setText(securityDepositTotalAmout);
            tvBalanceMoney.setText(securityDepositLeftAmount);
        } else {
            jsonToEntity(jsonObject);
        }
    }

    @Override
    public void onFailed(int what, String failed) {

    }

    private void jsonToEntity(JSONObject jsonResult) {

        int RecordCount = jsonResult.optInt("RecordCount");
        // A record count of 0 shows the no-data view as the only header and turns off further
        // loading. optInt also gives 0 when the key is missing.
        if (RecordCount == 0) {
            View view = View.inflate(this, R.layout.recyclerview_no_data
                    , null);
            adapter.removeAllHeaderView();
            adapter.addHeaderView(view);
            adapter.notifyDataSetChanged();

            load.noUpdate();
        } else {
            // ReturnValue here is an array of rows, and each one becomes a MyMoneyBalanceInfo
            // built with the current balanceType.
            JSONArray jsonArray = jsonResult.optJSONArray("ReturnValue");
            List<MyMoneyBalanceInfo> infoList = new ArrayList<>();

            for (int i = 0, length = jsonArray.length(); i < length; i++) {
                JSONObject jsonItem = jsonArray.optJSONObject(i);
                MyMoneyBalanceInfo item = new MyMoneyBalanceInfo(jsonItem, balanceType);
                infoList.add(item);
            }

            // Removing headers drops any no-data view left by an earlier empty reply.
            adapter.removeAllHeaderView();
            adapter.addData(infoList);

            // More pages are allowed while the server total is larger than the rows held in mData.
            // Example: RecordCount 25 with 20 rows held allows another page; once 25 are held,
            // loading stops.
            load.isLoadMore(RecordCount > mData.size());
        }
    }

    /**
     * 头部标题
     */
    protected void initTitle() {

        TextView textView = (TextView) byId(R.id.titleTextView);

        //设置标题
        /**
         *  "TeamPerformanceForMonth": 团队(本月)
         "AgentPerformanceForWeek": 代理商(本周)
         "Normal": 可用
         "UserCashExpenditureForWeek": 支出(本周)
         "UserCashIncomeForDay": 收入(当天)
         "UserCashIncomeForWeek": 收入(本周)
         "Cumulative": 累积资金
         "UserCashExpenditureForMonth": 支出(本月)
         "PersonalPerformanceForMonth": 个人(本月)
         "AgentPerformanceForMonth": 代理商(本月)
         "FreezeAmount": 冻结金额
         "UserCashExpenditureForDay": 支出(当天)
         "UserCashIncomeForMonth": 收入(本月)
         "PersonalPerformanceForDay": 个人(当天)
         "TeamPerformanceForWeek": 团队(本周)
         "AgentPerformanceForDay": 代理商(当天)
         "TeamPerformanceForDay": 团队(当天)
         "PersonalPerformanceForWeek": 个人(本周)
         "SecurityDeposit": 保证金明细
         "EnterpriseRecharge": 企业账户明细
         */
        String userCashBalanceBC = SaveData.getInstance().getString("UserCashBalanceBC", "Normal");
        // A UserCashBalanceTC value other than None replaces the BC key for the title label only.
        // balanceType below is read from BC again.
        String userCashBalanceTC = SaveData.getInstance().getString("UserCashBalanceTC", "None");

        //标题
        if (!"None".equals(userCashBalanceTC)) {

            userCashBalanceBC = userCashBalanceTC;
        }

        // Known keys map to their Chinese label, and SecurityDeposit keeps its key as the label.
        // Keys with no case, such as EnterpriseRecharge, leave the field unchanged.
        switch (userCashBalanceBC) {
            case "Normal":

                this.userCashBalanceBC = "可用";
                break;
            case "UserCashIncomeForDay":

                this.userCashBalanceBC = "收入(当天)";
                break;
            case "UserCashExpenditureForDay":

                this.userCashBalanceBC = "支出(当天)";
                break;
            case "UserCashIncomeForWeek":

                this.userCashBalanceBC = "收入(本周)";
                break;
            case "UserCashExpenditureForWeek":

                this.userCashBalanceBC = "支出(本周)";
                break;
            case "UserCashIncomeForMonth":

                this.userCashBalanceBC = "收入(本月)";
                break;
            case "UserCashExpenditureForMonth":

                this.userCashBalanceBC = "支出(本月)";
                break;
            case "PersonalPerformanceForDay":

                this.userCashBalanceBC = "个人(当天)";
                break;
            case "TeamPerformanceForDay":

                this.userCashBalanceBC = "团队(当天)";
                break;
            case "AgentPerformanceForDay":

                this.userCashBalanceBC = "代理商(当天)";
                break;
            case "PersonalPerformanceForWeek":

                this.userCashBalanceBC = "个人(本周)";
                break;
            case "TeamPerformanceForWeek":

                this.userCashBalanceBC = "团队(本周)";
                break;
            case "AgentPerformanceForWeek":

                this.userCashBalanceBC = "代理商(本周)";
                break;
            case "PersonalPerformanceForMonth":

                this.userCashBalanceBC = "个人(本月)";
                break;
            case "TeamPerformanceForMonth":

                this.userCashBalanceBC = "团队(本月)";
                break;
            case "AgentPerformanceForMonth":

                this.userCashBalanceBC = "代理商(本月)";
                break;
            case "FreezeAmount":

                this.userCashBalanceBC = "冻结金额";
                break;
            case "Cumulative":

                this.userCashBalanceBC = "累积资金";
                break;
            case "SecurityDeposit":
                this.userCashBalanceBC = "SecurityDeposit";
                break;
        }

        // The list type and the tap rule use the BC key, whatever TC override was applied to the
        // label.
        balanceType = SaveData.getInstance().getString("UserCashBalanceBC", "Normal");

        if ("SecurityDeposit".equals(balanceType)) {
            textView.setText("保证金明细");
            llTop.setVisibility(View.VISIBLE);
            // Only the security deposit screen shows the top panel and requests its totals, under
            // code 2817.
            getSecurityDepositInfo();
        } else if("EnterpriseRecharge".equals(balanceType)) {
            // Enterprise recharge titles add the label only when one was set.
            textView.setText(this.userCashBalanceBC == null ? "企业账户明细" : "企业账户明细"+" - " + this.userCashBalanceBC);
            llTop.setVisibility(View.GONE);
        }else{
            textView.setText("余额明细" + " - " + this.userCashBalanceBC);
            llTop.setVisibility(View.GONE);
        }
    }

    protected void initData(int pageIndex) {

        // The key is read again on each call with an empty default, so a missing key falls through
        // to the last branch. Normal and FreezeAmount share one request, and any key not named
        // here uses httpUserNormalCashBalance.
        String userCashBalanceBC = SaveData.getInstance().getString("UserCashBalanceBC", "");

        if ("Normal".equals(userCashBalanceBC)
                || "FreezeAmount".equals(userCashBalanceBC)) {
            //接口列表
            HttpUtils.getInstance().httpUserCashBalanceFindList(pageIndex, this, this);
        } else if ("Cumulative".equals(userCashBalanceBC)) {

            //累积
            getCumulative(pageIndex);
        }
        else if("EnterpriseRecharge".equals(userCashBalanceBC)) {
            //企业账户充值明细
            HttpQCGPApi.get().getEnterpriseRechargeList(pageIndex,this,this);

        } else if ("SecurityDeposit".equals(userCashBalanceBC)) {
            //保证金明细
            getSecurityDepositInfoList(pageIndex);
        } else {
            //接口明细
            HttpUtils.getInstance().httpUserNormalCashBalance(pageIndex, this, this);
        }
    }

    @Override
    public void onClick(View v) {
    }

    //获取累计
    private void getCumulative(int pageIndex) {

        // Builds the URL from the stored root and posts the access key, the page and a page size
        // of 10 under code 2812. The reply reaches jsonToEntity through onSucceed. If building the
        // body throws, the trace is printed and no request is made.
        try {
            String WebApiRootUrlForQCGP = SaveData.getInstance().getPerpetualKey
                    ("WebApiRootUrlForQCGP");
            //接口地址
            String url = WebApiRootUrlForQCGP + "/UserCashBalance/TotalList";

            JSONObject jsonParam = new JSONObject();
            jsonParam.put("AccessKey", SaveData.getInstance().getAccessKey());
            //当前页
            jsonParam.put("PageIndex", pageIndex);
            //每页记录数
            jsonParam.put("PageSize", 10);

            HttpUtils.getInstance().queuePost(2812, jsonParam, "",
                    url, this, false, this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保证金信息
     */
    private void getSecurityDepositInfo() {
        try {
            // Posts only the access key. The reply arrives in onSucceed as code 2817 and fills the
            // top text views.
            String WebApiRootUrlForQCGP=SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP");
            String url=WebApiRootUrlForQCGP+"/UserCashBalance/GetSecurityDepositInfo";
            JSONObject jsonParam=new JSONObject();
            jsonParam.put("AccessKey",SaveData.getInstance().getAccessKey());
            HttpUtils.getInstance().queuePost(2817,jsonParam,"",url,this,false,this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getSecurityDepositInfoList(int page) {

        // Same request shape as getCumulative, with a page size of 10, under code 2818;
        // jsonToEntity parses the reply.
        try {
            String WebApiRootUrl = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP");
            String url = WebApiRootUrl + "/UserCashBalance/GetSecurityDepositInfoList";

            JSONObject jsonParam = new JSONObject();
            jsonParam.put("AccessKey", SaveData.getInstance().getAccessKey());
            jsonParam.put("PageIndex", page);
            jsonParam.put("PageSize", 10);
            HttpUtils.getInstance().queuePost(2818, jsonParam
                    , "", url, this, false, this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
