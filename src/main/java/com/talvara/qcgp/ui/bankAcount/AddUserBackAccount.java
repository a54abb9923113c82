/*
 * Lets the user bind a bank card by entering or recognising the card number, choosing the bank,
 * province and city, and branch, then submitting them. A photo from the camera or the album goes
 * to upLoadFile; the upload reply reaches onUpdateLoadFile, which calls putBankInfoOfPic, and the
 * recognition reply (what 226) fills the card number and bank in onSucceed. Bank names (227) and
 * branch pages (228) are fetched into lists shown in overlay layouts, and tapping an item writes
 * it into the form and hides the overlay. The province and city picker reads lists that
 * initJsonData builds from a bundled asset file, and a branch search needs a city chosen first.
 */
package com.talvara.qcgp.ui.bankAcount;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.BalanceWithdrawalCardSelAdapter;
import com.talvara.qcgp.adapter.BranchListAdapter;
import com.talvara.qcgp.config.HttpUrl;
import com.talvara.qcgp.entity.BankCardBean;
import com.talvara.qcgp.entity.ProvincesJsonBean;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.nohttp.CallServer;
import com.talvara.qcgp.github.utils.DataUtils;
import com.talvara.qcgp.github.utils.GsonUtils;
import com.talvara.qcgp.github.utils.HttpQCGPApi;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.LoadMoreRefreshUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.SelectorImage;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.ImageListener;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.mvp.view.PersonInfoView;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.nohttp.FileBinary;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加银行卡
 */

public class AddUserBackAccount extends BaseMvpActivity implements ResultListener, ImageListener, PersonInfoView {

    /**
     * Request code for a camera photo; it is passed on as the upload's what, which
     * onUpdateLoadFile ignores.
     */
    private final int OPEN_RESULT = 1;
    /**
     * Request code for an album pick; onImgSucceed reacts only to this code.
     */
    private final int PICK_RESULT = 2;
    /**
     * Read from the CardType intent extra: "Person" selects the personal texts, and any other
     * value, null included, selects the company texts and the company-name lookup.
     */
    private String cardType;//Person
    /**
     * 银行卡号
     */
    private EditText etCreditCardNumber;
    /**
     * 选择银行卡
     */
    private TextView tvBankName;
    /**
     * 说明
     */
    private TextView tvCaution;
    /**
     * 持卡人
     */
    private TextView tvCardholder;
    private TextView tvTsInfo;
    private TextView tvName;
    private RelativeLayout descriptionCardholderLayout, userAuthenticationPwdLayout;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The first helper pages the bank-name list and the second pages the branch list; only the
     * second has working load and refresh callbacks.
     */
    private LoadMoreRefreshUtils loadMoreRefreshUtils, branchListloadMore;
    /**
     * Both lists are handed to their adapters at construction, so they are cleared before each
     * fresh fetch to keep old rows from staying in the list.
     */
    private List<BankCardBean> bankCardData, branchListData;
    private BalanceWithdrawalCardSelAdapter balanceWithdrawalCardSelAdapter;
    private BranchListAdapter branchListAdapter;
    private RecyclerView bankRecyclerView, branchListRecyclerView;
    private LinearLayout bankCardSelLayout;
    private EditText etSearch;
    //所在省份
    private String provinceName;
    //所在城市
    private String cityName;
    //开户行支行所在地
    private TextView tvSsq;
    /**
     * Refresh layout around the branch list; its pull-to-refresh triggers onUpdate on
     * branchListloadMore, which reloads page 1.
     */
    private SwipeRefreshLayout branchListRefreshLayout;
    //开户支行
    private TextView tvBankSub;
    /**
     * Bottom sheet offering camera, album or cancel; it is only set by showPopupWindow, and the
     * popup-button branches in onClick dismiss it.
     */
    private PopupWindow mPopWindow;
    /**
     * Progress overlay, shown while an image upload is running and hidden again in onFinish or
     * onFailed.
     */
    private RelativeLayout llPb;
    /**
     * Static, so once set by MSG_LOAD_SUCCESS it stays true for every later instance of this
     * screen within the same process.
     */
    private static boolean isLoaded = false;

    @Override
    protected int initLayout() {
        return R.layout.add_user_back_account;
    }

    /**
     * Binds the views and makes the clickable ones report to onClick, builds both adapters over
     * their empty lists, and wires the two paging helpers; it must run before initData, which uses
     * these views and adapters.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("添加银行卡");
        llPb = (RelativeLayout) setClick(R.id.llPb);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        bankRecyclerView = (RecyclerView) findViewById(R.id.bankRecyclerView);

        // Pull-to-refresh is turned off on the bank-name list, so that list is only reloaded by
        // tapping the bank field.
        swipeRefreshLayout.setEnabled(false);
        bankCardData = new ArrayList<>();
        balanceWithdrawalCardSelAdapter = new BalanceWithdrawalCardSelAdapter(bankCardData, "AddUserBackAccount");

        branchListRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.branchListRefreshLayout);
        branchListRecyclerView = (RecyclerView) findViewById(R.id.branchListRecyclerView);

        branchListData = new ArrayList<>();
        branchListAdapter = new BranchListAdapter(branchListData);
        tvCaution = (TextView) findViewById(R.id.tvCaution);
        tvTsInfo = (TextView) findViewById(R.id.tvTsInfo);
        tvName = (TextView) findViewById(R.id.tvName);
        tvCardholder = (TextView) findViewById(R.id.tvCardholder);
        etCreditCardNumber = (EditText) findViewById(R.id.etCreditCardNumber);
        tvBankName = (TextView) setClick(R.id.tvBankName);

        tvSsq = (TextView) setClick(R.id.tvSsq);//所在省份
        tvBankSub = (TextView) setClick(R.id.tvBankSub);//开户支行

        setClick(R.id.ivDescriptionCardholder);//说明镶
        setClick(R.id.ivPicture);//拍照
        setClick(R.id.tvOk);//完成
        setClick(R.id.bidOkTextView);
        userAuthenticationPwdLayout = (RelativeLayout) setClick(R.id.userAuthenticationPwdLayout);
        descriptionCardholderLayout = (RelativeLayout) setClick(R.id.descriptionCardholderLayout);
        setClick(R.id.ivLeftClose);
        setClick(R.id.tvSearchBank);//搜索银行的支行
        setClick(R.id.ivDelEditText);
        etSearch = (EditText) findViewById(R.id.etSearch);
        bankCardSelLayout = (LinearLayout) setClick(R.id.bankCardSelLayout);
        setClick(R.id.ivClose);

        // Both callbacks are empty because one request returns the whole bank-name list;
        // jsonBankCardListData also turns load-more off.
        loadMoreRefreshUtils = new LoadMoreRefreshUtils(balanceWithdrawalCardSelAdapter, bankRecyclerView, swipeRefreshLayout) {
            @Override
            protected void onLoadMore(int mNowPage) {

            }

            @Override
            protected void onUpdate(int mNowPage) {
            }
        };
        //支行列表加载更多
        branchListloadMore = new LoadMoreRefreshUtils(branchListAdapter, branchListRecyclerView, branchListRefreshLayout) {
            // Called with the next page number when the user scrolls to the end; results are
            // appended by jsonBranchListData.
            @Override
            protected void onLoadMore(int mNowPage) {
                getBankNameBranchList(mNowPage);
            }

            @Override
            protected void onUpdate(int mNowPage) {
                // Clears the shown rows first so that page 1 replaces the list instead of being
                // added after what was already loaded.
                branchListData.clear();
                getBankNameBranchList(1);

            }
        };

    }

    /**
     * Sets the cardholder texts for a personal or company card, builds the province and city data,
     * and attaches the item-tap handlers of both lists.
     */
    @Override
    protected void initData() {
        cardType = getIntent().getStringExtra("CardType");

        // Example: with CardType "Person" the holder name comes from the saved
        // UserOrderContactName value; with CardType "Company" the holder is left for the 3526
        // reply to fill.
        if ("Person".equals(cardType)) {
            tvCaution.setText("请绑定持卡人本人的银行卡");
            tvTsInfo.setText("为了你的账户资金安全，只能绑定持卡人本人的银行卡。");
            tvName.setText("姓　　名");
            tvCardholder.setText(SaveData.getInstance().getString("UserOrderContactName", ""));
        } else {
            tvCaution.setText("请绑定您公司的银行卡");
            tvTsInfo.setText("为了你的账户资金安全，只能绑定本公司的银行卡。");
            tvName.setText("企业名称");
            HttpQCGPApi.get().getInvoiceTitle(this);

        }


        //省市数据
        initJsonData();


        /** 支行列表点击监听*/
        branchListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            // The data argument is cast to String, so the adapter must pass the branch name as a
            // String for this tap.
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object data) {

                switch (view.getId()) {
                    case R.id.BranchListLayout:
                        // Clearing the search box before closing means the next branch search
                        // starts with no keyword.
                        etSearch.setText("");
                        tvBankSub.setText((String) data);
                        userAuthenticationPwdLayout.setVisibility(View.GONE);

                        break;
                }
            }
        });

        /** 银行卡列表点击监听*/
        balanceWithdrawalCardSelAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            // The tapped bank name becomes the BankName that later branch searches and putData
            // send.
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object data) {

                switch (view.getId()) {
                    case R.id.rlBankList:

                        tvBankName.setText((String) data);
                        bankCardSelLayout.setVisibility(View.GONE);


                        break;
                }
            }
        });
    }

    /**
     * Runs a chain of independent if statements, not an else-if chain; each view id matches at
     * most one branch, so one click does one action.
     */
    @Override
    public void onClick(View v) {
        int vId = v.getId();

        setClick(R.id.ivLeftClose);
        setClick(R.id.tvSearchBank);//搜索银行的支行
        setClick(R.id.ivDelEditText);
        if (vId == R.id.ivDescriptionCardholder) {//说明镶
            AddUserBackAccount.this.hideInputWindow(this);
            descriptionCardholderLayout.setVisibility(View.VISIBLE);

        }

        if (vId == R.id.bidOkTextView) {//关闭说明镶
            descriptionCardholderLayout.setVisibility(View.GONE);
        }


        // Opens the camera through the Album library; a captured photo path is saved under
        // headImageSDUrl and uploaded, while cancelling only shows a toast.
        if (vId == R.id.ivPicture) {//拍照
            AddUserBackAccount.this.hideInputWindow(this);

            Album.camera(this)
                    .image()
                    .requestCode(OPEN_RESULT)
                    .onResult(new Action<String>() {
                        @Override
                        public void onAction(int requestCode, String result) {
                            SaveData.getInstance().savaString("headImageSDUrl", result);
                            upLoadFile(OPEN_RESULT, result, AddUserBackAccount.this);

                        }
                    })
                    .onCancel(new Action<String>() {
                        @Override
                        public void onAction(int requestCode, String result) {
                            ToastUtils.showLongHintToast("\u53d6\u6d88\u62cd\u7167");
                        }
                    })
                    .start();


        }

        // Clears bankCardData before fetching so that reopening the bank overlay does not show the
        // names twice.
        if (vId == R.id.tvBankName) {//选择银行卡

            bankCardData.clear();
            getBankNameList();
            AddUserBackAccount.this.hideInputWindow(this);
            bankCardSelLayout.setVisibility(View.VISIBLE);

        }

        // Province and city come only from this picker; until it is used, provinceName and
        // cityName stay null.
        if (vId == R.id.tvSsq) {//所在省市
            showPickerView();
        }
        if (vId == R.id.tvBankSub) {//所在支行


            // The branch search needs a province and city, so an empty location field stops here
            // with a toast and no request.
            if (tvSsq.getText().toString().trim().isEmpty()) {
                ToastUtils.showLongToast("\u8bf7\u9009\u62e9\u5f00\u6237\u57ce\u5e02");
                return;
            }

            // Paging restarts at page 1 and the old rows are cleared before the first page is
            // fetched and the branch overlay is shown.
            branchListloadMore.pageIndex = 1;
            branchListData.clear();
            getBankNameBranchList(1);
            userAuthenticationPwdLayout.setVisibility(View.VISIBLE);


        }

        if (vId == R.id.ivLeftClose) {//关闭所支
            etSearch.setText("");
            userAuthenticationPwdLayout.setVisibility(View.GONE);

        }


        // Clearing the keyword reloads page 1 with no filter, so the full branch list for the
        // chosen bank, province and city comes back.
        if (vId == R.id.ivDelEditText) {//清空所支搜索框
            etSearch.setText("");
            branchListloadMore.pageIndex = 1;
            branchListData.clear();
            getBankNameBranchList(1);

        }


        // Runs a new search with the current keyword from page 1; earlier results are dropped
        // first.
        if (vId == R.id.tvSearchBank) {//搜索银行的支行
            branchListloadMore.pageIndex = 1;
            branchListData.clear();
            getBankNameBranchList(1);

        }

        if (vId == R.id.tvOk) {//完成
            putData();

        }

        if (vId == R.id.ivClose) {//关闭银行选择

            bankCardSelLayout.setVisibility(View.GONE);


        }

        // The three ids from here on belong to the bottom sheet from showPopupWindow, whose
        // buttons report to this same listener; mPopWindow must have been shown, because each of
        // these branches dismisses it.
        if (vId == R.id.tvTakePicture) {//拍照
            Album.camera(this)
                    .image()
                    .requestCode(OPEN_RESULT)
                    .onResult(new Action<String>() {
                        @Override
                        public void onAction(int requestCode, String result) {
                            SaveData.getInstance().savaString("headImageSDUrl", result);
                            upLoadFile(OPEN_RESULT, result, AddUserBackAccount.this);

                        }
                    })
                    .onCancel(new Action<String>() {
                        @Override
                        public void onAction(int requestCode, String result) {
                            ToastUtils.showLongHintToast("\u53d6\u6d88\u62cd\u7167");

                        }
                    })
                    .start();

            mPopWindow.dismiss();

        }
        if (vId == R.id.tvFromAlbum) {//从相册选择

            // The picked image comes back through onImgSucceed with PICK_RESULT.
            SelectorImage.SingleImage(PICK_RESULT, this, this);
            mPopWindow.dismiss();
        }
        if (vId == R.id.tvcancelPhoto) {//取消

            mPopWindow.dismiss();

        }
    }

    /**
     * 添加
     * AccessKey
     * BankAccount	银行账号
     * BankName	开户银行
     * BankCardDetail	开户支行
     * Holder	持卡人姓名
     * HolderCategory	持卡人类组，如个人/公司
     * Province	河北省（所在省份）
     * City	秦皇岛市（所在城市）
     */
    private void putData() {
        // Only the card number is checked; bank, branch, province and city are sent as they stand,
        // which may be empty text or null.
        String cc = etCreditCardNumber.getText().toString().trim();
        String sel = tvBankName.getText().toString().trim();
        String subbranch = tvBankSub.getText().toString().trim();
        if (cc.isEmpty()) {
            ToastUtils.showLongToast("\u8bf7\u8f93\u5165\u94f6\u884c\u5361\u53f7");
        } else {
            DataUtils.getInstance().httpAddBankCard(this, this,
                    cc,
                    sel,
                    tvCardholder.getText().toString().trim(), subbranch,
                    provinceName,
                    cityName,
                    cardType);
        }


    }

    /**
     * Sends each reply to its handler by request id: 223 closes the screen on a true ReturnValue,
     * 228 and 227 fill the branch and bank lists, 226 fills the form from the recognised card, and
     * 3526 fills the company holder name.
     */
    @Override
    public void onSucceed(int what, JSONObject jsonObject) {
        if (223 == what) {
            if (jsonObject.optBoolean("ReturnValue")) {
                ToastUtils.showLongToast("\u6dfb\u52a0\u6210\u529f");
                finish();
            }
        } else if (228 == what) {

            jsonBranchListData(jsonObject);

        } else if (227 == what) {
            jsonBankCardListData(jsonObject);
        } else if (226 == what) {
            // ReturnValue must be an object here; the recognised number overwrites whatever the
            // user typed.
            JSONObject re = jsonObject.optJSONObject("ReturnValue");
            etCreditCardNumber.setText(re.optString("BankAccount"));//银行卡号

            String BankName = re.optString("BankName");

            // The text "null" is treated like an empty name, so the bank field is cleared instead
            // of showing that word.
            if ("null".equals(BankName) || BankName.isEmpty()) {
                tvBankName.setText("");

            } else {

                tvBankName.setText(BankCardBean.getBankNameAll(BankName));//银行卡名称
            }

        } else if (3526 == what) {
            JSONObject re = jsonObject.optJSONObject("ReturnValue");
            tvCardholder.setText(re.optString("CompanyName"));//持卡人
        }


    }

    /**
     * Any failed request only shows the failure text from the server layer; no fields or overlays
     * change.
     */
    @Override
    public void onFailed(int what, String failString) {

        ToastUtils.showLongToast(failString);

    }

    /**
     * Turns one branch-list reply page into beans and appends them; an empty page changes nothing
     * and leaves the load-more state as it was.
     */
    private void jsonBranchListData(JSONObject jsonObject) {
        int recordCount = jsonObject.optInt("RecordCount");
        JSONArray jsonArray = jsonObject.optJSONArray("ReturnValue");
        List<BankCardBean> branchArrayList = new ArrayList<>();
        if (jsonArray.length() > 0) {


            int length = jsonArray.length();

            for (int i = 0; i < length; i++) {

                branchArrayList.add(new BankCardBean("", jsonArray.optJSONObject(i)));
            }

            branchListAdapter.addData(branchArrayList);
            branchListAdapter.notifyDataSetChanged();

            // Load-more stays on while the server count is larger than the rows held; example:
            // RecordCount 30 with 24 rows loaded after two pages of 12 allows a third page, while
            // 24 with 24 turns it off.
            branchListloadMore.isLoadMore(recordCount > branchListData.size() ? true : false);

        }

    }


    /**
     * Appends every bank name in the reply to the bank list; the list comes in one response, so
     * load-more is turned off even when the reply is empty.
     */
    private void jsonBankCardListData(JSONObject jsonObject) {

        JSONArray jsonArray = jsonObject.optJSONArray("ReturnValue");
        List<BankCardBean> bankCardBeanArrayList = new ArrayList<>();
        if (jsonArray.length() > 0) {


            int length = jsonArray.length();

            for (int i = 0; i < length; i++) {

                // The argument order is the reverse of the branch case, where the JSON object
                // comes second, so BankCardBean can tell a bank entry from a branch entry.
                bankCardBeanArrayList.add(new BankCardBean(jsonArray.optJSONObject(i), ""));
            }

            balanceWithdrawalCardSelAdapter.addData(bankCardBeanArrayList);
            balanceWithdrawalCardSelAdapter.notifyDataSetChanged();
        }
        loadMoreRefreshUtils.isLoadMore(false);
    }

    /**
     * 底部弹出的popupwindow
     */
    private void showPopupWindow() {

        // The bottom sheet fills the whole screen and is focusable (true), so it takes touches
        // until one of its buttons dismisses it.
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.app_popuplayout, null);
        mPopWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        final TextView tvTakePicture = (TextView) contentView.findViewById(R.id.tvTakePicture);//拍摄
        TextView tvFromAlbum = (TextView) contentView.findViewById(R.id.tvFromAlbum);//从相册选择
        TextView tvcancelPhoto = (TextView) contentView.findViewById(R.id.tvcancelPhoto);//取消
        tvTakePicture.setOnClickListener(this);
        tvFromAlbum.setOnClickListener(this);
        tvcancelPhoto.setOnClickListener(this);
        View rootView = LayoutInflater.from(this).inflate(R.layout.app_person_info_activity, null);


        mPopWindow.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0);// 0,0 分别是相对于父的x轴和y轴。不加的话是相对于父窗口的那个点

    }

    /**
     * Album picks arrive here; other request codes are ignored, and a picked path is saved and
     * uploaded like a camera photo.
     */
    @Override
    public void onImgSucceed(int requestCode, String imgPath) {
        if (PICK_RESULT == requestCode) {
            SaveData.getInstance().savaString("headImageSDUrl", imgPath);
            upLoadFile(PICK_RESULT, imgPath, this);

        }

    }

    @Override
    public void onImgFailed(int requestCode, String failString) {
        ToastUtils.showLongToast(failString);
    }

    /**
     * These callbacks are left empty; this screen acts only on onSucceed, onFailed and
     * onUpdateLoadFile.
     */
    @Override
    public void onErr(int what, String failString) {

    }

    @Override
    public void onData(int what, String result) {

    }

    @Override
    public void onSelectTime(int what, String time) {

    }

    /**
     * Receives the uploaded image code and sends it for recognition; the reply arrives in
     * onSucceed as 226.
     */
    @Override
    public void onUpdateLoadFile(int what, String ImageCode, String ImageUrl) {

        putBankInfoOfPic(ImageCode);

    }

    /**
     * 加载所有银行卡
     * AccessKey
     */

    private void getBankNameList() {
        // The root address is read from the saved WebApiRootUrlForQCGP value, and the reply
        // arrives in onSucceed as 227.
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/UserBankCard/BankNameList";//查询开户行

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("AccessKey", SaveData.getInstance().getAccessKey());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Replies come back through this activity with the given id, and a failure goes to
        // onFailed.
        HttpUtils.getInstance().queuePost(227, jsonObject, "\u52a0\u8f7d\u4e2d...", url, this, false, this);


    }

    /**
     * 加载支行列表
     * AccessKey
     * BankName	银行名称
     * Province	省份
     * City 城市
     * KeyWord	关键字
     * PageIndex	页码
     * PageSize	页面大小
     *
     * @param num 页码
     */

    private void getBankNameBranchList(int num) {

        // Sends the chosen bank, province, city and keyword together with the page number; the
        // reply is handled as 228.
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/UserBankCard/BranchList";//查询支行列表

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("AccessKey", SaveData.getInstance().getAccessKey());
            jsonObject.put("BankName", tvBankName.getText().toString().trim());
            jsonObject.put("Province", provinceName);
            jsonObject.put("City", cityName);
            jsonObject.put("KeyWord", etSearch.getText().toString().trim());
            jsonObject.put("PageIndex", num);
            // Twelve rows per page; example: num 3 asks for rows 25 to 36 of the filtered
            // branches.
            jsonObject.put("PageSize", 12);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.getInstance().queuePost(228, jsonObject, "\u52a0\u8f7d\u4e2d...", url, this, false, this);


    }

    /**
     * 识别银行卡
     * AccessKey
     * ImageFileInfoCode
     */
    private void putBankInfoOfPic(String ImageFileInfoCode) {
        // Asks the server to read the card from an image already uploaded through upLoadFile,
        // using the code that upload returned.
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/UserBankCard/BankInfoOfPic";//识别银行卡

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("AccessKey", SaveData.getInstance().getAccessKey());
            jsonObject.put("ImageFileInfoCode", ImageFileInfoCode);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.getInstance().queuePost(226, jsonObject, "\u6b63\u5728\u4e0a\u4f20...", url, this, false, this);


    }

    /**
     * 上传图片
     *
     * @param filePath
     */

    public void upLoadFile(final int what, String filePath, final PersonInfoView userDataActivity) {

        // This upload uses the WebApiRootUrlForBaseFMS root from HttpUrl, not the saved QCGP root
        // used by the other requests.
        Request<String> request = NoHttp.createStringRequest(HttpUrl.getHttpUrl("WebApiRootUrlForBaseFMS") + "/Image", RequestMethod.POST);

        File file = new File(filePath);
        // A path with no file returns at once, with no progress overlay, toast or callback.
        if (!file.exists()) {
            return;
        }
        FileBinary fileBinary = new FileBinary(file);
        request.add("AccessKey", HttpUrl.getAccessKey());
        // Sends the image code saved under upImageCode, or an empty string when none is saved.
        request.add("ImageCode", SaveData.getInstance().getString("upImageCode", ""));
        request.add("ImageCaption", file.getName());
        request.add("ImageFileName", file.getName());
        request.add("ImageContent", fileBinary);

        // Progress is shown in onStart and hidden in onFinish, and the caller is notified through
        // onUpdateLoadFile only when the reply parses.
        CallServer.getInstance().request(what, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                llPb.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    // Appending "" turns a null body into the text "null", which fails to parse
                    // and shows the upload failure message.
                    JSONObject jsonObject = new JSONObject(response.get() + "");

                    // ReturnValue must be an object; a missing ImageCode or ImageUrl key gives an
                    // empty string.
                    String ImageCode = jsonObject.optJSONObject("ReturnValue").optString("ImageCode");
                    String ImageUrl = jsonObject.optJSONObject("ReturnValue").optString("ImageUrl");

                    userDataActivity.onUpdateLoadFile(what, ImageCode, ImageUrl);
                } catch (JSONException e) {
                    ToastUtils.showLongToast("\u7f51\u7edc\u592a\u6162\u4e86!\u4e0a\u4f20\u5931\u8d25,\u8bf7\u91cd\u65b0\u9009\u62e9.");
                }

            }

            @Override
            public void onFailed(int what, Response<String> response) {
                // The overlay is hidden here as well as in onFinish, so a failure clears it even
                // before onFinish runs.
                ToastUtils.showLongToast("\u7f51\u7edc\u592a\u6162\u4e86!\u4e0a\u4f20\u5931\u8d25,\u8bf7\u91cd\u65b0\u9009\u62e9.");
                llPb.setVisibility(View.GONE);
            }

            @Override
            public void onFinish(int what) {

                llPb.setVisibility(View.GONE);
            }
        });
    }

    /**
     * No presenter or view object is supplied; this screen sends its requests itself through
     * HttpUtils, DataUtils and HttpQCGPApi.
     */
    @Override
    public MvpBasePresenter createPresenter() {
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }

    /**
     * 省市列表
     */

    private List<ProvincesJsonBean> options1Items = new ArrayList<>();
    /**
     * Index-aligned with options1Items: entry i holds the city names of province i, and
     * options3Items entry i holds those cities' area lists.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    //加载省市数据，耗时作用线程
    private void initJsonData() {//解析数据

        /**
         * 注意：assets 目录下的Json文件仅供参考，实际使用可自行替换文件
         * 关键逻辑在于循环体
         *
         * */

        String JsonData = GsonUtils.getProvincesJson(this, "province.json");//获取assets目录下的json文件数据//解析数据

        ArrayList<ProvincesJsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         *
         * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        options1Items = jsonBean;

        // The lists are appended to and never reset, so each call adds a full further set of
        // provinces, cities and areas.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String cityName = jsonBean.get(i).getCityList().get(c).getName();
                cityList.add(cityName);//添加城市

                ArrayList<String> cityArea = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据,建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                cityArea.addAll(jsonBean.get(i).getCityList().get(c).getArea());


                province_AreaList.add(cityArea);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(cityList);

            /**
             * 添加地区数据
             */
            options3Items.add(province_AreaList);
        }

        // Posts success even when parseData returned an empty list after its own failure message.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);

    }

    /**
     * Reads a JSON array and converts each element to a ProvincesJsonBean with Gson; on any
     * exception it posts MSG_LOAD_FAILED and returns the provinces parsed so far, which is an
     * empty list when the text is not a valid array.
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

    private Thread thread;

    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;

    /**
     * Built on the thread that creates the activity, so its messages are handled on the main
     * thread; that thread sets isLoaded on success.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // Only the first MSG_LOAD_DATA starts a parsing thread; later ones are ignored
                    // because thread stays set.
                    if (thread == null) {//如果已创建就不再重新创建子线程了


                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 写子线程中的操作,解析省市区数据
                                initJsonData();
                            }
                        });
                        thread.start();


                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    isLoaded = true;


                    break;

                case MSG_LOAD_FAILED:

                    break;
            }
        }
    };

    /**
     * Builds a two-level province and city picker each time it is called; options3Items is not
     * passed, so areas are not offered.
     */
    private void showPickerView() {// 弹出选择器


        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                provinceName = options1Items.size() > 0 ?
                        options1Items.get(options1).getPickerViewText() : "";

                // A province with no cities gives an empty city name instead of an index error;
                // example: choosing a province whose city list is empty sets cityName to "".
                cityName = options2Items.size() > 0
                        && options2Items.get(options1).size() > 0 ?
                        options2Items.get(options1).get(options2) : "";


                // The two names are joined without a separator, as in 河北省秦皇岛市, and this text is
                // what the branch button checks before searching.
                tvSsq.setText(provinceName + cityName);
            }
        })

                .setTitleText("\u57ce\u5e02\u9009\u62e9")
                .setSubmitColor(Color.parseColor("#ee6a12"))
                .setCancelColor(Color.parseColor("#ee6a12"))
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();


        // Both lists must be filled and aligned by index before this call, which initData ensures
        // by running initJsonData first.
        pvOptions.setPicker(options1Items, options2Items);//二级选择器
        pvOptions.show();
    }

}
