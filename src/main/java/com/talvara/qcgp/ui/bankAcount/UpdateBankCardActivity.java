/*
 * Screen for changing the bank branch of the stored card. It shows the cached cardholder, account
 * and bank name, lets the user pick a province and city from a bundled JSON asset, search a paged
 * list of branches for that bank and place, and submit the choice. Clicks go through onClick, and
 * requests are posted through HttpUtils with this activity as the ResultListener. onSucceed then
 * routes each reply by its request code to a parser that appends rows to an adapter. provinceName
 * and cityName, set by the picker, are shared state read by both the branch query and the update
 * request.
 */
package com.talvara.qcgp.ui.bankAcount;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.BalanceWithdrawalCardSelAdapter;
import com.talvara.qcgp.adapter.BranchListAdapter;
import com.talvara.qcgp.entity.BankCardBean;
import com.talvara.qcgp.entity.ProvincesJsonBean;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.utils.DataUtils;
import com.talvara.qcgp.github.utils.GsonUtils;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.LoadMoreRefreshUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.ResultListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateBankCardActivity extends BaseMvpActivity implements ResultListener {
    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("修改银行卡");
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        bankRecyclerView = (RecyclerView) findViewById(R.id.bankRecyclerView);

        // Pull-to-refresh is turned off for the bank-name list; its load-more helper below has
        // empty callbacks.
        swipeRefreshLayout.setEnabled(false);
        bankCardData = new ArrayList<>();
        balanceWithdrawalCardSelAdapter = new BalanceWithdrawalCardSelAdapter(bankCardData, "UpdateBankCardActivity");

        branchListRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.branchListRefreshLayout);
        branchListRecyclerView = (RecyclerView) findViewById(R.id.branchListRecyclerView);
        branchListData = new ArrayList<>();
        branchListAdapter = new BranchListAdapter(branchListData);


        tvCardholder = (TextView) findViewById(R.id.tvCardholder);
        tvCreditCardNumber = (TextView) findViewById(R.id.tvCreditCardNumber);
        tvBankName = (TextView) findViewById(R.id.tvBankName);
        // setClick both finds the view and routes its taps to onClick.
        tvSsq = (TextView) setClick(R.id.tvSsq);

        tvBankSub = (TextView) setClick(R.id.tvBankSub);
        setClick(R.id.tvOk);

        userAuthenticationPwdLayout = (RelativeLayout) setClick(R.id.userAuthenticationPwdLayout);
        setClick(R.id.ivLeftClose);
        setClick(R.id.tvSearchBank);
        setClick(R.id.ivDelEditText);
        etSearch = (EditText) findViewById(R.id.etSearch);
        bankCardSelLayout = (LinearLayout) setClick(R.id.bankCardSelLayout);
        setClick(R.id.ivClose);
        // Both callbacks are empty, so this helper never requests pages; jsonBankCardListData
        // turns load-more off after each reply.
        loadMoreRefreshUtils = new LoadMoreRefreshUtils(balanceWithdrawalCardSelAdapter, bankRecyclerView, swipeRefreshLayout) {
            @Override
            protected void onUpdate(int index) {

            }

            @Override
            protected void onLoadMore(int index) {

            }
        };

        branchListloadMore = new LoadMoreRefreshUtils(branchListAdapter, branchListRecyclerView, branchListRefreshLayout) {
            // Rows are cleared before page 1 is requested again, because jsonBranchListData
            // appends to whatever the list already holds.
            @Override
            protected void onUpdate(int page) {
                branchListData.clear();
                getBankNameBranchList(1);
            }

            @Override
            protected void onLoadMore(int index) {
                // Passes on the page number the helper supplies.
                getBankNameBranchList(index);
            }
        };

    }


    @Override
    protected void initData() {
        //获取银行卡-缓存
        cardHolderName = SaveData.getInstance().getString("CardHolderName", "");
        bankAccount = SaveData.getInstance().getString("BankAccount", "");
        bankName = SaveData.getInstance().getString("BankName", "");
        tvCardholder.setText(cardHolderName);
        tvCreditCardNumber.setText(bankAccount);
        tvBankName.setText(bankName);

        //省市数据加载
        initJsonData();


        // Picking a branch puts its text into tvBankSub, which putData sends later. It also clears
        // the search keyword and closes the branch panel.
        branchListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object item) {
                switch (view.getId()) {
                    case R.id.BranchListLayout: {
                        etSearch.setText("");
                        tvBankSub.setText((String) item);
                        userAuthenticationPwdLayout.setVisibility(View.GONE);
                        break;
                    }
                }
            }
        });
        // Picking a bank here changes only the label; the bankName field used by branch queries
        // keeps its cached value.
        balanceWithdrawalCardSelAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object item) {
                switch (view.getId()) {
                    case R.id.rlBankList: {
                        tvBankName.setText((String) item);
                        bankCardSelLayout.setVisibility(View.GONE);
                        break;
                    }
                }
            }
        });

    }


    @Override
    protected int initLayout() {
        return R.layout.update_bank_card_activity;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();

        setClick(R.id.ivLeftClose);
        setClick(R.id.tvSearchBank);
        setClick(R.id.ivDelEditText);
        if (i == R.id.tvSsq) {
            //城市联动
            showPickerView();

        } else if (i == R.id.tvBankSub) {
            // provinceName and cityName are set together with tvSsq's text by the picker, so empty
            // text means no place has been chosen yet and a branch query would lack them.
            if (tvSsq.getText().toString().trim().isEmpty()) {
                ToastUtils.showLongToast("请选择开户城市");
                return;
            }
            // The pager is reset to page 1 and the rows are cleared, so the new results replace
            // the old list instead of being appended to it.
            branchListloadMore.pageIndex = 1;
            branchListData.clear();
            getBankNameBranchList(1);
            userAuthenticationPwdLayout.setVisibility(View.VISIBLE);

        } else if (i == R.id.ivLeftClose) {
            // The keyword is cleared on close, so the next time the panel opens the search starts
            // without it.
            etSearch.setText("");
            userAuthenticationPwdLayout.setVisibility(View.GONE);

        } else if (i == R.id.ivDelEditText) {
            etSearch.setText("");
            branchListloadMore.pageIndex = 1;
            branchListData.clear();
            getBankNameBranchList(1);

        } else if (i == R.id.tvSearchBank) { //查询银支行
            branchListloadMore.pageIndex = 1;
            branchListData.clear();
            getBankNameBranchList(1);

        } else if (i == R.id.tvOk) { //更新银行卡信息
            putData();

        } else if (i == R.id.ivClose) { //关闭-隐藏
            bankCardSelLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 更新银行卡信息
     */
    private void putData() {
        // Sends the customer code, the branch text and the picked province and city; the reply
        // comes back through this activity's ResultListener methods.
        String customCode = SaveData.getInstance().getString("CustomCode", "");
        String bankSub = tvBankSub.getText().toString().trim();
        DataUtils.getInstance().httpUpdateBankCard(this, this, customCode, bankSub, provinceName, cityName);
    }

    @Override
    public void onSucceed(int what, JSONObject jsonObject) {
        // Dispatches on the request code the reply was tagged with; 227 and 228 are the codes used
        // by getBankNameList and getBankNameBranchList.
        if (224 == what) {
            // optBoolean yields false for a missing key, so a missing or false ReturnValue leaves
            // the screen open with no message.
            boolean returnValue = jsonObject.optBoolean("ReturnValue");
            if (returnValue) {
                ToastUtils.showLongToast("修改成功");
                finish();
            }


        } else if (228 == what) {
            jsonBranchListData(jsonObject);

        } else if (227 == what) {
            jsonBankCardListData(jsonObject);

        } else if (921 == what) {
            getUserBackAccount(jsonObject);
        }

    }

    @Override
    public void onErr(int what, String msg) {
    }

    @Override
    public void onFailed(int what, String s) {
        // Shows the failure text as given, for every request code.
        ToastUtils.showLongToast(s);
    }

    private void getUserBackAccount(JSONObject jsonObject) {
        JSONObject returnValue = jsonObject.optJSONObject("ReturnValue");

        // optString yields an empty string for an absent key, so a missing field blanks its label.
        tvCardholder.setText(returnValue.optString("AccountName"));
        tvCreditCardNumber.setText(returnValue.optString("BankAccount"));
        tvBankName.setText(returnValue.optString("BankName"));
    }

    /**
     * 支行列表
     */
    private void jsonBranchListData(JSONObject jsonObject) {
        // RecordCount is the server's total. Load-more stays on while branchListData, the list
        // handed to the adapter, holds fewer rows than that total. Example: with a total of 30,
        // pages 1 and 2 give 24 rows, so load-more stays on; page 3 brings it to 30 and turns it
        // off. An empty page leaves the load-more state unchanged.
        int recordCount = jsonObject.optInt("RecordCount");
        JSONArray jsonArray = jsonObject.optJSONArray("ReturnValue");

        List<BankCardBean> list = new ArrayList<>();
        if (jsonArray.length() > 0) {
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                BankCardBean bankCardBean = new BankCardBean("", jsonArray.optJSONObject(i));
                list.add(bankCardBean);
            }
            branchListAdapter.addData(list);
            branchListAdapter.notifyDataSetChanged();
            branchListloadMore.isLoadMore(recordCount > branchListData.size());
        }

    }

    /**
     * 银行卡列表
     */
    private void jsonBankCardListData(JSONObject jsonObject) {
        JSONArray jsonArray = jsonObject.optJSONArray("ReturnValue");

        List<BankCardBean> list = new ArrayList<>();
        if (jsonArray.length() > 0) {
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                BankCardBean bankCardBean = new BankCardBean(jsonArray.optJSONObject(i), "");
                list.add(bankCardBean);
            }
            balanceWithdrawalCardSelAdapter.addData(list);
            balanceWithdrawalCardSelAdapter.notifyDataSetChanged();

        }
        // The bank list has no paging, so load-more is switched off after every reply, even an
        // empty one.
        loadMoreRefreshUtils.isLoadMore(false);
    }


    private void getBankNameList() {
        // The endpoint is the stored API root plus a fixed path, and the access key is the only
        // parameter.
        String perpetualKey = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP");
        String url = perpetualKey + "/UserBankCard/BankNameList";
        JSONObject hashMap = new JSONObject();
        try {
            hashMap.put("AccessKey", SaveData.getInstance().getAccessKey());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpUtils.getInstance().queuePost(227, hashMap, "加载中...", url, this, false, this);
    }

    /**
     * 分页查询支行列表
     */
    private void getBankNameBranchList(int pageIndex) {
        String perpetualKey = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP");
        String url = perpetualKey + "/UserBankCard/BranchList";
        JSONObject hashMap = new JSONObject();
        try {
            hashMap.put("AccessKey", SaveData.getInstance().getAccessKey());
            hashMap.put("BankName", bankName); //银行名
            hashMap.put("Province", provinceName); //省
            hashMap.put("City", cityName); //市
            // The keyword is read from the search box at call time, so paging uses whatever text
            // is typed now.
            hashMap.put("KeyWord", etSearch.getText().toString().trim()); //关键字

            hashMap.put("PageIndex", pageIndex);
            // The page size of 12 sets how many rows each page adds toward the RecordCount check
            // in jsonBranchListData.
            hashMap.put("PageSize", 12);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpUtils.getInstance().queuePost(228, hashMap, "加载中...", url, this, false, this);
    }


    /**
     * 显示城市选择器
     */
    private void showPickerView() {// 弹出选择器

        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                provinceName = options1Items.size() > 0 ?
                        options1Items.get(options1).getPickerViewText() : "";

                cityName = options2Items.size() > 0
                        && options2Items.get(options1).size() > 0 ?
                        options2Items.get(options1).get(options2) : "";

                // The names are joined with no separator, so a non-empty result means a place was
                // chosen.
                tvSsq.setText(provinceName + cityName);
            }
        })

                .setTitleText("城市选择")
                .setSubmitColor(Color.parseColor("#ee6a12"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#ee6a12"))//取消按钮文字颜色
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();
        // The picker gets two levels, province and then city.
        pvOptions.setPicker(options1Items, options2Items);
        pvOptions.show();
    }

    private void initJsonData() {//解析数据

        // Reads the province.json asset as a string and parses it into beans.
        String JsonData = GsonUtils.getProvincesJson(this, "province.json");//获取assets目录下的json文件数
        ArrayList<ProvincesJsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         *
         * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        options1Items = jsonBean;

        // Builds lists that run parallel to the provinces. options2Items.get(i) holds the city
        // names of province i, and options3Items.get(i).get(c) holds the areas of city c in that
        // province. Example: province 0 with cities A and B adds [A, B] and [[areas of A], [areas
        // of B]].
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> provinceAreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                cityList.add(jsonBean.get(i).getCityList().get(c).getName());
                ArrayList<String> areas = new ArrayList<>();
                areas.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                //该城市对应地区所有数据
                provinceAreaList.add(areas);

            }
            options2Items.add(cityList);
            options3Items.add(provinceAreaList);
        }

        // Posts success to mHandler, which sets isLoaded on the thread the handler belongs to.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }


    /**
     * Each array element is turned into a bean with Gson. On an exception, the entries parsed
     * before it are still returned and MSG_LOAD_FAILED is posted to mHandler.
     */
    public ArrayList<ProvincesJsonBean> parseData(String result) {//Gson 解析
        ArrayList<ProvincesJsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                ProvincesJsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), ProvincesJsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    /**
     * Being static, the flag is shared by every instance of this activity and stays true for the
     * process once a load succeeds.
     */
    private static boolean isLoaded = false;

    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;
    private BalanceWithdrawalCardSelAdapter balanceWithdrawalCardSelAdapter;

    private SwipeRefreshLayout swipeRefreshLayout;

    private List<BankCardBean> branchListData;
    private BranchListAdapter branchListAdapter;
    private LoadMoreRefreshUtils branchListloadMore;

    private SwipeRefreshLayout branchListRefreshLayout;
    private RecyclerView branchListRecyclerView;
    private LoadMoreRefreshUtils loadMoreRefreshUtils;
    private RecyclerView bankRecyclerView;
    private Thread thread;
    private List<BankCardBean> bankCardData;

    /**
     * The no-argument Handler binds to the Looper of the creating thread, here the main thread.
     * MSG_LOAD_DATA starts at most one background thread running initJsonData, because the thread
     * field guards against a second, and MSG_LOAD_SUCCESS sets isLoaded.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_LOAD_DATA: {
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;
                }

                case MSG_LOAD_SUCCESS: {
                    isLoaded = true;
                    break;
                }


            }
        }
    };

    private String cardHolderName;
    private String bankAccount; //账号
    private String bankName; //银行名
    private String provinceName; //省
    private String cityName; //市
    private RelativeLayout userAuthenticationPwdLayout;

    private TextView tvBankSub;
    private TextView tvSsq; //省市区
    private EditText etSearch;
    private LinearLayout bankCardSelLayout;
    private TextView tvCardholder; //持卡人
    private TextView tvCreditCardNumber; //卡号
    private TextView tvBankName; //银行名


    /**
     * Picker data, with province beans at the first level and the parallel city and area lists
     * that initJsonData fills.
     */
    private List<ProvincesJsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();


}
