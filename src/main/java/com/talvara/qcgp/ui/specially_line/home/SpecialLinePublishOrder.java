/*
 * Shows a paged list of special-line cargo orders along with the user's company verification
 * state, and sends clicks on to login, company verification, publishing or order details. onResume
 * calls getData(1) whenever isGetData is set, which asks for company info and the first order
 * page; LoadMoreRefreshUtils calls back into getData for pull-to-refresh and paging. Responses
 * come back through the ResultListener callbacks, which fill the adapter, toggle views and store
 * the "TypeItemsSpecialLine" flag that both click handlers read. companyStatus, set from the
 * company response, decides which verification screen opens and which empty-state text noData
 * shows.
 */
package com.talvara.qcgp.ui.specially_line.home;

import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.SpecialLineFindGoodsAdapter;
import com.talvara.qcgp.entity.SpecialLineFindGoodsInfo;
import com.talvara.qcgp.github.base.BaseMvpFragment;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.utils.HttpQCGPApi;
import com.talvara.qcgp.github.utils.LoadMoreRefreshUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.SkipActivity;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.ui.specially_line.SpecialLineFindGoodsDetailsActivity;
import com.talvara.qcgp.ui.specially_line.SpeciallyLineAuthenticationActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 货源
 */

public class SpecialLinePublishOrder extends BaseMvpFragment implements ResultListener {
    LoadMoreRefreshUtils moreRefreshUtils;
    /**
     * Starts true so the first onResume loads page 1; both click handlers set it again, so coming
     * back from the screen they open reloads the list.
     */
    boolean isGetData = true;
    TextView comNameTextView;
    /**
     * Stays -1 until a response supplies CompanyStatus; baseClick and noData branch on the values
     * -1, 0, 1 and 2.
     */
    int companyStatus = -1;
    RecyclerView mRecyclerView;
    private TextView skipReleaseTextView;
    TextView skipCom;
    TextView noData;
    SwipeRefreshLayout mSwipeRefreshLayout;
    private SpecialLineFindGoodsAdapter adapter;
    /**
     * Backing list handed to the adapter; reload paths clear it and notify before asking for page
     * 1, so new results are not appended after old ones.
     */
    private List<SpecialLineFindGoodsInfo> data;
    boolean isGetList;

    @Override
    protected int setContentView() {
        return R.layout.special_line_publish_order;
    }

    @Override
    protected void init() {
        skipReleaseTextView = (TextView) setClick(R.id.skipReleaseTextView);
    }

    @Override
    protected void initData() {
        data = new ArrayList<>();
        comNameTextView = (TextView) byId(R.id.comNameTextView);
        skipCom = (TextView) setClick(R.id.skipCom);
        // Draws the company link text underlined and anti-aliased so it reads as a link.
        skipCom.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        skipCom.getPaint().setAntiAlias(true);
        mSwipeRefreshLayout = (SwipeRefreshLayout) byId(R.id.mSwipeRefreshLayout);
        mRecyclerView = (RecyclerView) byId(R.id.mRecyclerView);
        noData = (TextView) byId(R.id.noData);
        adapter = new SpecialLineFindGoodsAdapter(data);
        mRecyclerView.setAdapter(adapter);
        moreRefreshUtils = new LoadMoreRefreshUtils(adapter, mRecyclerView, mSwipeRefreshLayout) {
            @Override
            protected void onUpdate(int page) {
                // A pull-to-refresh stops the indicator, empties the list and then requests the
                // page; onLoadMore below only appends the next page.
                moreRefreshUtils.updateStop();
                data.clear();
                adapter.notifyDataSetChanged();
                getData(page);
            }

            @Override
            protected void onLoadMore(int page) {
                getData(page);
            }
        };
        //订单跳转
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, final Object item) {
                // The order code is saved under "HomeDriverScoc" once logged in, even when the
                // details screen is then not opened because TypeItemsSpecialLine is false.
                if (SkipActivity.getInstance().isLogin(getActivity())) {
                    SpecialLineFindGoodsInfo info = (SpecialLineFindGoodsInfo) item;
                    SaveData.getInstance().savaString("HomeDriverScoc", info.getOrderCode());
                    if (SaveData.getInstance().getBoolean("TypeItemsSpecialLine")) {
                        startActivity(SpecialLineFindGoodsDetailsActivity.class);
                    }
                }
            }
        });
        // With an empty access key the company name and link start hidden; a later company
        // response shows the name and sets the link's visibility again.
        if (SaveData.getInstance().getAccessKey().isEmpty()) {
            comNameTextView.setVisibility(View.GONE);
            skipCom.setVisibility(View.GONE);
        }

    }

    @Override
    protected void baseClick(View view) {
        switch (view.getId()) {
            case R.id.skipCom:
                isGetData = true;
                if (SkipActivity.getInstance().isLogin(getActivity())) {
                    if (!SaveData.getInstance().getBoolean("TypeItemsSpecialLine")) {
                        // Runs only while TypeItemsSpecialLine is false; statuses 0, 1 and 2 open
                        // verification with IsCompanyInfoUpdate true, -1 opens it with no extra,
                        // and any other value does nothing.
                        switch (companyStatus) {
                            case 0:
                            case 2:
                                Intent intent = new Intent(getActivity(), SpeciallyLineAuthenticationActivity.class);
                                intent.putExtra("IsCompanyInfoUpdate", true);
                                startActivity(intent);
                                break;
                            case -1:
                                startActivity(SpeciallyLineAuthenticationActivity.class);
                                break;
                            case 1:
                                Intent intent1 = new Intent(getActivity(), SpeciallyLineAuthenticationActivity.class);
                                intent1.putExtra("IsCompanyInfoUpdate", true);
                                startActivity(intent1);
                                break;
                        }
                    }
                }
                break;
            case R.id.skipReleaseTextView:
                isGetData = true;
                if (SkipActivity.getInstance().isLogin(getActivity())) {
                    // Resets "ReleaseSpeciallyLine" to false before the publish screen opens.
                    SaveData.getInstance().saveBoolean("ReleaseSpeciallyLine", false);
                    startActivity(SpecialLinePublishActivity.class);
                }
                break;
        }
    }

    @Override
    public void onSucceed(int requestCode, JSONObject response) {
        if (63 == requestCode) {
            List<SpecialLineFindGoodsInfo> list = new ArrayList<>();
            // A missing ReturnValue gives an empty page that is still appended and turns load-more
            // off.
            JSONArray returnValue = response.optJSONArray("ReturnValue");
            if (returnValue != null) {
                int length = returnValue.length();
                for (int i = 0; i < length; i++) {
                    JSONObject obj = returnValue.optJSONObject(i);
                    SpecialLineFindGoodsInfo info = new SpecialLineFindGoodsInfo(obj);
                    list.add(info);
                }
            }
            adapter.addData(list);
            // Load-more stays on only for a full page of 8 rows: 8 items means more may follow, 5
            // items marks the last page.
            moreRefreshUtils.isLoadMore(list.size() == 8);
            noData();
        } else if (3126 == requestCode) {
            JSONObject returnValue = response.optJSONObject("ReturnValue");
            if (returnValue != null) {
                String companyName = returnValue.optString("CompanyName");
                comNameTextView.setText(companyName);
                comNameTextView.setVisibility(View.VISIBLE);
                // optInt gives 0 when CompanyStatus is missing, so that case reads as status 0;
                // status 1 stores the flag true, hides the link and shows the publish button, any
                // other status does the reverse.
                companyStatus = returnValue.optInt("CompanyStatus");
                if (companyStatus == 1) {
                    SaveData.getInstance().saveBoolean("TypeItemsSpecialLine", true);
                    skipCom.setVisibility(View.GONE);
                    skipReleaseTextView.setVisibility(View.VISIBLE);
                } else {
                    skipCom.setVisibility(View.VISIBLE);
                    skipReleaseTextView.setVisibility(View.GONE);
                    SaveData.getInstance().saveBoolean("TypeItemsSpecialLine", false);
                }
            }
            // Run again after the company response because the empty-state text depends on
            // companyStatus.
            noData();
        }

    }

    @Override
    public void onFailed(int requestCode, String msg) {
        // Only the order-list request code updates the empty state on failure; other request codes
        // leave the views as they are.
        if (63 == requestCode) {
            noData();
        }
    }

    @Override
    public void onErr(int requestCode, String msg) {
        if (63 == requestCode) {
            noData();
        }
    }

    /**
     * Page 1 also re-reads company info, so every reload and pull-to-refresh updates the
     * verification state; later pages fetch only orders, and the two replies may arrive in either
     * order.
     */
    void getData(int page) {
        if (page == 1)
            HttpQCGPApi.get().getSpecLineCompanyInfo(this, getActivity());
        HttpQCGPApi.get().httpSpecLineOrderList(getActivity(), this, page);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isGetData) {
            isGetData = false;
            data.clear();
            adapter.notifyDataSetChanged();
            getData(1);
        }

    }

    /**
     * Shows the placeholder only while the list is empty; text is set for statuses 2, -1 and 0,
     * and for 1 or any other value the view keeps the text it already had.
     */
    void noData() {
        if (data.size() == 0) {
            noData.setVisibility(View.VISIBLE);
            if (companyStatus == 2)
                noData.setText("您的认证信息已被拒绝");
            else if (companyStatus == -1)
                noData.setText("请及时提交企业信息，寻找更多货源");
            else if (companyStatus == 0)
                noData.setText("企业信息认证中，已加快为您审核");
        } else {
            noData.setVisibility(View.GONE);
        }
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
