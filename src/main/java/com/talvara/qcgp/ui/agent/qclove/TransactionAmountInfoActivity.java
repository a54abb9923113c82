/*
 * Lists care-fund ledger entries page by page, in either order-money mode or bonus mode, under a
 * header of period totals and a filter panel for time and direction. The mode and the starting
 * filters come from the SaveData keys ISCareFundOrderMoney, TeamMemberTC and TeamMemberPC. The
 * radio listener writes choices back to those keys right away, and showSelect copies the keys into
 * timeType and personType and updates the title. initHttpData picks CareFundOrderMoneyList (816)
 * or CareFundBonusList (815) by mode, and onSucceed sends 814 replies to jsondata and every other
 * code to jsonListdata. LoadMoreRefreshUtils handles paging: pull-to-refresh calls refreshData,
 * and scrolling calls initHttpData with the next page.
 */
package com.talvara.qcgp.ui.agent.qclove;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.TransactionAmountInfoAdapter;
import com.talvara.qcgp.entity.MyMoneyBalanceInfo;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.LoadMoreRefreshUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.ResultListener;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransactionAmountInfoActivity extends BaseMvpActivity implements ResultListener {
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private TransactionAmountInfoAdapter mAdapter;
    private LoadMoreRefreshUtils loadMoreRefreshUtils;
    private List<MyMoneyBalanceInfo> data;

    /**
     * These are the filter values actually sent in list requests. Only showSelect changes them, so
     * radio choices take effect when OK runs showSelect.
     */
    private String timeType = "", personType = "";
    private String timeTitle = "", personTitle = "";// ["Day","Week","Month"]::人:["Expense奖励","Income乐捐"]


    /**
     * The filter panel. Tapping its background hides it without applying the choices.
     */
    View itemLayout;
    TextView titleTextView;
    private TextView tvTotalMoney;
    private String titalLeft;
    private boolean isCareFundOrderMoney;// true 交易 false 关爱

    /**
     * init relabels rbMoneySR and rbMoneyZC by mode, and in the two modes they map to opposite
     * personType values.
     */
    private RadioButton timeAll, timeDay, timeWeek, timeM, rbMoneyAll, rbMoneySR, rbMoneyZC;
    private TextView orderDT01, orderBZ01;
    /**
     * The incomeX cells show the Income figures and the expendX cells show the Expenses figures,
     * taken from the OrderMoney or the SanctionMoney set of keys depending on mode.
     */
    private TextView incomeDT, incomeBZ, incomeBY, incomeTotal;
    private TextView expendDT, expendBZ, expendBY, expendTotal;
    @Override
    protected void init(Bundle savedInstanceState) {
        itemLayout = setClick(R.id.itemLayout);
        setClick(R.id.typeItemsTextView);
        titleTextView = (TextView) byId(R.id.titleTextView);
        setClick(R.id.okTextView);
        tvTotalMoney = (TextView) setClick(R.id.tvTotalMoney);
        orderDT01 = (TextView) findViewById(R.id.orderDT01);
        orderBZ01 = (TextView) findViewById(R.id.orderBZ01);
        incomeDT = (TextView) setClick(R.id.incomeDT);
        incomeBZ = (TextView) setClick(R.id.incomeBZ);
        incomeBY = (TextView) setClick(R.id.incomeBY);
        incomeTotal = (TextView) setClick(R.id.incomeTotal);
        expendDT = (TextView) setClick(R.id.expendDT);
        expendBZ = (TextView) setClick(R.id.expendBZ);
        expendBY = (TextView) setClick(R.id.expendBY);
        expendTotal = (TextView) setClick(R.id.expendTotal);

        data = new ArrayList<>();
        // The mode is read once, with false as the default, so if the key was never stored the
        // screen opens in bonus mode. The adapter gets the same flag.
        isCareFundOrderMoney = SaveData.getInstance().getBoolean("ISCareFundOrderMoney", false);
        mAdapter = new TransactionAmountInfoAdapter(data, isCareFundOrderMoney);

        mSwipeRefreshLayout = (SwipeRefreshLayout) byId(R.id.mSwipeRefreshLayout);
        mRecyclerView = (RecyclerView) byId(R.id.mRecyclerView);


        RadioGroup identityRg = (RadioGroup) findViewById(R.id.identityRadioGroup);// 时间
        RadioGroup userTypeRg = (RadioGroup) findViewById(R.id.userRadioGroup);// 人员
        timeAll = (RadioButton) findViewById(R.id.timeAll);
        timeDay = (RadioButton) findViewById(R.id.timeDay);
        timeWeek = (RadioButton) findViewById(R.id.timeWeek);
        timeM = (RadioButton) findViewById(R.id.timeM);
        rbMoneyAll = (RadioButton) findViewById(R.id.rbMoneyAll);
        rbMoneySR = (RadioButton) findViewById(R.id.rbMoneySR);
        rbMoneyZC = (RadioButton) findViewById(R.id.rbMoneyZC);

        // Both groups share one listener, which tells them apart by the checked button id. It only
        // writes SaveData and never sends a request.
        identityRg.setOnCheckedChangeListener(listener);
        userTypeRg.setOnCheckedChangeListener(listener);

        if (isCareFundOrderMoney) {
            titalLeft = "交易金额";
            rbMoneySR.setText("收入");
            rbMoneyZC.setText("支出");
            orderDT01.setText("收入");
            orderBZ01.setText("支出");
        } else {
            titalLeft = "奖励/乐捐余额";
            rbMoneySR.setText("奖励");
            rbMoneyZC.setText("乐捐");
            orderDT01.setText("奖励");
            orderBZ01.setText("乐捐");
        }

        // showSelect has to run after titalLeft is set, because it builds the title from it. Its
        // setChecked calls fire the listener, which writes the same values back to SaveData. It
        // runs before loadMoreRefreshUtils exists; the listener never touches that object.
        showSelect();
        loadMoreRefreshUtils = new LoadMoreRefreshUtils(mAdapter, mRecyclerView, mSwipeRefreshLayout) {
            @Override
            protected void onUpdate(int pageIndex) {
                refreshData();
            }

            @Override
            protected void onLoadMore(int pageIndex) {
                // Later pages send no loading text. Each page uses whatever filter fields are set
                // when it is requested.
                initHttpData(pageIndex, "");
            }
        };
    }

    @Override
    protected int initLayout() {
        return R.layout.transaction_amount_info_activity;
    }


    @Override
    protected void initData() {
        // The header totals come from the same CareFundIndex endpoint QcLoveActivity uses, sent
        // with empty loading text. Page 1 uses the filter fields that showSelect filled during
        // init.
        getHttpCareFundIndex();//获取顶部金额
        initHttpData(1, "");
    }

    /**
     * The page counter is reset and data, the list given to the adapter, is emptied before page 1
     * is requested, so new rows do not follow rows from the previous filter.
     */
    private void refreshData() {
        loadMoreRefreshUtils.pageIndex = 1;
        data.clear();
        mAdapter.notifyDataSetChanged();
        initHttpData(1, "加载中...");
    }

    private void initHttpData(int pageIndex, String loading) {
        if (isCareFundOrderMoney) {
            getCareFundOrderMoneyList(pageIndex, loading);
        } else {
            getCareFundBonusList(pageIndex, loading);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.typeItemsTextView) {
            // Opening the panel turns pull-to-refresh back on after an empty result turned it off.
            // It also writes the applied timeType and personType back to SaveData before
            // showSelect. Choices left unconfirmed when the panel was closed through itemLayout
            // are therefore dropped, and the radios show the filter actually in use.
            itemLayout.setVisibility(View.VISIBLE);
            mSwipeRefreshLayout.setEnabled(true);
            SaveData.getInstance().savaString("TeamMemberTC", timeType);
            SaveData.getInstance().savaString("TeamMemberPC", personType);
            showSelect();
        } else if (v.getId() == R.id.itemLayout) {
            itemLayout.setVisibility(View.GONE);
        } else if (v.getId() == R.id.okTextView) {// 确定
            // showSelect must run before refreshData, because it copies the radio choices from
            // SaveData into the fields that the list request reads.
            itemLayout.setVisibility(View.GONE);
            showSelect();
            refreshData();
        }
    }

    /**
     * A stored value that matches no branch leaves that radio group and that half of the title
     * unchanged. For example, order mode with Week and Income gives the title 交易金额(收入) - 本周.
     */
    private void showSelect() {
        timeType = SaveData.getInstance().getString("TeamMemberTC", "");
        personType = SaveData.getInstance().getString("TeamMemberPC", "");
        if (timeType.isEmpty()) {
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
        if (isCareFundOrderMoney) {
            if (personType.isEmpty()) {
                personTitle = "全部";
                rbMoneyAll.setChecked(true);
            } else if ("Income".equals(personType)) {
                personTitle = "收入";
                rbMoneySR.setChecked(true);
            } else if ("Expense".equals(personType)) {
                personTitle = "支出";
                rbMoneyZC.setChecked(true);
            }
        } else {
            if (personType.isEmpty()) {
                personTitle = "全部";
                rbMoneyAll.setChecked(true);
            } else if ("Expense".equals(personType)) {
                personTitle = "奖励";
                rbMoneySR.setChecked(true);
            } else if ("Income".equals(personType)) {
                personTitle = "乐捐";
                rbMoneyZC.setChecked(true);
            }
        }
        String title = titalLeft + "(" + personTitle + ")" + " - " + timeTitle;
        titleTextView.setText(title);
    }

    /**
     * Each check change goes straight to SaveData, while timeType and personType stay as they are.
     * The listener fires both for user taps and for the setChecked calls in showSelect.
     */
    RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            if (i == R.id.timeAll) {
                SaveData.getInstance().savaString("TeamMemberTC", "");
            } else if (i == R.id.timeDay) {
                SaveData.getInstance().savaString("TeamMemberTC", "Day");
            } else if (i == R.id.timeWeek) {
                SaveData.getInstance().savaString("TeamMemberTC", "Week");
            } else if (i == R.id.timeM) {
                SaveData.getInstance().savaString("TeamMemberTC", "Month");
            } else if (i == R.id.rbMoneyAll) {
                SaveData.getInstance().savaString("TeamMemberPC", "");
            } else if (i == R.id.rbMoneySR) {
                if (isCareFundOrderMoney) {
                    SaveData.getInstance().savaString("TeamMemberPC", "Income");
                } else {
                    SaveData.getInstance().savaString("TeamMemberPC", "Expense");
                }
            } else if (i == R.id.rbMoneyZC) {
                if (isCareFundOrderMoney) {
                    SaveData.getInstance().savaString("TeamMemberPC", "Expense");
                } else {
                    SaveData.getInstance().savaString("TeamMemberPC", "Income");
                }
            }
        }
    };

    @Override
    public void onSucceed(int what, JSONObject jsonObject) {
        // Only 814 is the header request. Both list codes, 815 and 816, share one parser, because
        // both replies carry RecordCount and a ReturnValue array.
        if (what == 814) {
            jsondata(jsonObject);
        } else {
            jsonListdata(jsonObject);
        }
    }

    @Override
    public void onErr(int what, String e) {

    }

    @Override
    public void onFailed(int what, String e) {
        ToastUtils.showLongToast(e);
    }


    /**
     * Fills the header from one set of keys: OrderMoney values in order mode and SanctionMoney
     * values in bonus mode. The same cells serve both modes under the labels set in init.
     */
    private void jsondata(JSONObject jsonObject) {
        JSONObject j = jsonObject.optJSONObject("ReturnValue");
        if (isCareFundOrderMoney) {
            tvTotalMoney.setText(format(j.optDouble("OrderMoney")));
            incomeDT.setText(format(j.optDouble("OrderMoneyIncomeToday")));
            incomeBZ.setText(format(j.optDouble("OrderMoneyIncomeWeek")));
            incomeBY.setText(format(j.optDouble("OrderMoneyIncomeMonth")));
            incomeTotal.setText(format(j.optDouble("OrderMoneyIncome")));

            expendDT.setText(format(j.optDouble("OrderMoneyExpensesToday")));
            expendBZ.setText(format(j.optDouble("OrderMoneyExpensesWeek")));
            expendBY.setText(format(j.optDouble("OrderMoneyExpensesMonth")));
            expendTotal.setText(format(j.optDouble("OrderMoneyExpenses")));
        } else {
            tvTotalMoney.setText(format(j.optDouble("SanctionMoney")));
            incomeDT.setText(format(j.optDouble("SanctionMoneyIncomeToday")));
            incomeBZ.setText(format(j.optDouble("SanctionMoneyIncomeWeek")));
            incomeBY.setText(format(j.optDouble("SanctionMoneyIncomeMonth")));
            incomeTotal.setText(format(j.optDouble("SanctionMoneyIncome")));

            expendDT.setText(format(j.optDouble("SanctionMoneyExpensesToday")));
            expendBZ.setText(format(j.optDouble("SanctionMoneyExpensesWeek")));
            expendBY.setText(format(j.optDouble("SanctionMoneyExpensesMonth")));
            expendTotal.setText(format(j.optDouble("SanctionMoneyExpenses")));
        }
    }


    private void jsonListdata(JSONObject jsonObject) {
        // optInt gives 0 when RecordCount is missing or not a number, so such a reply is handled
        // as an empty result.
        int count = jsonObject.optInt("RecordCount");
        // Stops load-more, turns off pull-to-refresh until the filter panel is opened again, and
        // replaces any header with the no-data view. Rows are not cleared here; refreshData clears
        // them before it requests page 1.
        if (count == 0) {// 空内容
            loadMoreRefreshUtils.isLoadMore(false);
            mSwipeRefreshLayout.setEnabled(false);
            View headerView = View.inflate(this, R.layout.recyclerview_no_data, null);
            mAdapter.removeAllHeaderView();
            mAdapter.addHeaderView(headerView);
            mAdapter.notifyDataSetChanged();
            return;
        }
        // Removes a no-data header left over from an earlier empty result.
        mAdapter.removeAllHeaderView();

        JSONArray jsonArray = jsonObject.optJSONArray("ReturnValue");
        // If ReturnValue is not an array, no rows are added and the load-more state stays as it
        // was.
        if (jsonArray != null) {
            List<MyMoneyBalanceInfo> list = new ArrayList<>();
            for (int i = 0, length = jsonArray.length(); i < length; i++) {
                MyMoneyBalanceInfo item = new MyMoneyBalanceInfo(jsonArray.optJSONObject(i), 1);
                list.add(item);
            }
            mAdapter.addData(list);
            // Load-more stays on while data holds fewer rows than RecordCount. With RecordCount 30
            // and 12 rows per page, the sizes 12 and 24 keep it on, and the third page brings the
            // size to 30 and turns it off.
            loadMoreRefreshUtils.isLoadMore(data.size() < count);// 是否可以加载更多
        }
    }

    /**
     * 关爱列表
     */
    private void getCareFundBonusList(int pageIndex, String loading) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/UserCashBalance/CareFundBonusList";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("AccessKey",SaveData.getInstance().getAccessKey());
            jsonObject.put("TimeType", timeType);// "":全部账目, "Day":一天之内, "Week"一周内, "Month"一月内
            jsonObject.put("BonusType", personType);// "":全部账目, "Expense":奖励, "Income":乐捐


            jsonObject.put("PageIndex", pageIndex);// 当前索引
            // Each page asks for 12 rows, so with RecordCount 30 the pages return 12, 12 and 6
            // rows.
            jsonObject.put("PageSize", 12);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Code 815 makes onSucceed pass the reply to jsonListdata.
        HttpUtils.getInstance().queuePost(815, jsonObject, loading, url, this, false, this);
    }


    /**
     * 交易列表
     */
    private void getCareFundOrderMoneyList(int pageIndex, String loading) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/UserCashBalance/CareFundOrderMoneyList";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("AccessKey",SaveData.getInstance().getAccessKey());
            jsonObject.put("TimeType", timeType);// "":全部账目, "Day":一天之内, "Week"一周内, "Month"一月内
            jsonObject.put("BonusType", personType);// "":全部账目, "Income":收入, "Expense":支出


            jsonObject.put("PageIndex", pageIndex);// 当前索引
            jsonObject.put("PageSize", 12);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Code 816 also goes to jsonListdata. Only the endpoint and the meaning of BonusType
        // differ from the bonus list.
        HttpUtils.getInstance().queuePost(816, jsonObject, loading, url, this, false, this);
    }

    /**
     * 获取顶部金额  814
     */
    private void getHttpCareFundIndex() {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/UserCashBalance/CareFundIndex";
        Request<JSONObject> mRequest = NoHttp.createJsonObjectRequest(url);// 获取数据
        mRequest.add("ak", SaveData.getInstance().getAccessKey());
        // Empty loading text is passed here, while QcLoveActivity passes 加载中... for the same
        // endpoint.
        HttpUtils.getInstance().queueGet(814, mRequest, "", url, this, false, this);
    }

    /**
     * No presenter or view object is created; requests go straight through HttpUtils.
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
