/*
 * Shows a paged, searchable list of users filtered by useStatus and lets the user select rows to
 * grant or revoke a discount. List pages of 12 come from FindList under request code 731, and
 * onSucceed appends them. The first page also sets the remaining grant limit and broadcasts the
 * counts to the hosting activity. The grant and revoke buttons post the selected user codes to
 * Authorize (733) or Cancel (734), and success reloads from page 1. In Disable mode selection is
 * capped by residueAuthorized; in Enable mode it toggles freely.
 */
package com.talvara.qcgp.ui.agent.accredit;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.DiscountsAccreditAdapter;
import com.talvara.qcgp.entity.PersonItemInfo;
import com.talvara.qcgp.github.base.BaseMvpFragment;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.LoadMoreRefreshUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.SkipActivity;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.ResultListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 授权优惠-撤消
 */
public class DiscountsAccreditFragment extends BaseMvpFragment implements ResultListener {
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LoadMoreRefreshUtils loadMoreRefreshUtils;
    private DiscountsAccreditAdapter adapter;
    /**
     * Set to "Enable" or "Disable" by the subclasses in onActivityCreated, which runs before
     * onResume issues the first request. It is sent as UseStatus and also picks the selection
     * rules.
     */
    public String useStatus;
    /**
     * True until the first onResume, so only that resume triggers the initial page-1 load. Later
     * loads come from pull-to-refresh, load-more, search, or a finished grant or revoke.
     */
    private boolean isRefresh=true;
    private List<PersonItemInfo> data;
    private TextView tvSearch;
    private EditText etSearch;
    private TextView tvAccredit,tvAccreditRecall;
    /**
     * Page of the most recent list request; jsonListData reads the counters only when this is 1.
     */
    private int requestedPageIndex;
    /**
     * User codes of the selected rows, rebuilt by refreshSelData. Its size is the count checked
     * against residueAuthorized.
     */
    private List<String> selList;
    /**
     * Remaining grant slots, 30 minus AuthorizedQty, set from each page-1 response. It starts at
     * 0, so in Disable mode no row can be selected until the first response arrives.
     */
    private int residueAuthorized;

    @Override
    protected int setContentView() {
        return R.layout.discounts_accredit_fragment;
    }

    @Override
    protected void init() {
        tvSearch= (TextView) setClick(R.id.tvSearch);

        selList=new ArrayList<>();
        etSearch= (EditText) byId(R.id.etSearch);
        data=new ArrayList<>();
        // data is the list handed to the adapter; the grant, revoke and selection code scan it for
        // selected rows.
        adapter=new DiscountsAccreditAdapter(data);
        mSwipeRefreshLayout= (SwipeRefreshLayout) byId(R.id.mSwipeRefreshLayout);
        mRecyclerView= (RecyclerView) byId(R.id.mRecyclerView);
        tvAccreditRecall= (TextView) setClick(R.id.tvAccreditRecall);
        tvAccredit=(TextView) setClick(R.id.tvAccredit);
        // Pull-to-refresh restarts from page 1 through refreshData. Load-more requests the
        // helper's page with no loading text.
        loadMoreRefreshUtils=new LoadMoreRefreshUtils(adapter,mRecyclerView,mSwipeRefreshLayout) {

            @Override
            protected void onUpdate(int page) {
                refreshData();
            }

            @Override
            protected void onLoadMore(int page) {
                getAuthorizeUserInfo(page,"");
            }
        };

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object obj) {
                // The object passed depends on the child view: the phone icon expects a phone
                // number string, and the voucher area expects the row's PersonItemInfo.
                if (view.getId()==R.id.MobilePhoneImageView){ //去通话
                    startActivity(SkipActivity.getInstance().skipPhone((String) obj));
                }else if (view.getId()==R.id.rlVouchers){ //选择选中
                    PersonItemInfo info= (PersonItemInfo) obj;
                    // In Disable mode a row can be selected only while fewer than
                    // residueAuthorized rows are selected; deselecting is always allowed. For
                    // example, with a limit of 18 and 18 rows selected, tapping a 19th row leaves
                    // it unselected and shows the limit toast.
                    if ("Disable".equals(useStatus)){ //流失优惠授权
                        if (!info.isSelect()){
                            if (selList.size()<residueAuthorized){
                                info.setSelect(true);
                                adapter.notifyDataSetChanged();
                                refreshSelData();
                            }else{
                                info.setSelect(false);
                                adapter.notifyDataSetChanged();
                                ToastUtils.showLongToast("最多可授权"+residueAuthorized+"人");
                            }
                        }else{
                            info.setSelect(false);
                            adapter.notifyDataSetChanged();
                            refreshSelData();
                        }
                    }else{   //已授权优惠 撤消
                        // In Enable mode selection toggles with no cap, and the grant count label
                        // is not updated.
                        info.setSelect(!info.isSelect());
                        adapter.notifyDataSetChanged();
                    }

                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void refreshData() {
        // Resets the helper's page counter and clears the rows and the selection, so the label
        // shows 0 of the remaining slots. It then requests page 1.
        loadMoreRefreshUtils.pageIndex=1;
        data.clear();
        adapter.notifyDataSetChanged();
        refreshSelData();

        getAuthorizeUserInfo(1,"");
    }

    @Override
    protected void baseClick(View view) {
        switch (view.getId()) {
            case R.id.tvAccreditRecall://撤消
                cancelAuthorize();
                break;
            case R.id.tvAccredit://授权优惠
                addAuthorize();
                break;
            case R.id.tvSearch://搜索
                // A blank keyword is rejected. The keyword is read again at every request, so
                // load-more pages use whatever is in the box at that moment.
                if (etSearch.getText().toString().trim().isEmpty()){
                    ToastUtils.showLongToast("请输入搜索内容");
                }else{
                    refreshData();
                }
                break;
        }
    }

    //撤消
    private void cancelAuthorize() {
        JSONArray UserInfoCodeItems=new JSONArray();
        // Codes come from the selected rows in data, not from selList, so this also works in
        // Enable mode, where taps do not update selList.
        for (PersonItemInfo info:data){
            if (info.isSelect()){
                UserInfoCodeItems.put(info.getUserInfoCode());
            }
        }
        if (UserInfoCodeItems.length()>0){
            cancelAuthorizeUserInfo(UserInfoCodeItems);
        }else{
            ToastUtils.showLongToast("请选择需要撤销优惠的用户");
        }
    }

    //授权优惠
    private void addAuthorize() {
        JSONArray UserInfoCodeItems=new JSONArray();
        for (PersonItemInfo info:data){
            if (info.isSelect()){
                UserInfoCodeItems.put(info.getUserInfoCode());
            }
        }
        // Nothing is sent when no row is selected; a toast asks for a selection instead.
        if (UserInfoCodeItems.length()>0){
            addAuthorizeUserInfo(UserInfoCodeItems);
        }else{
            ToastUtils.showLongToast("请选择需要授权优惠的用户");
        }
    }

    //获取选中的数据
    private void refreshSelData() {
        selList.clear();
        for (PersonItemInfo info:data){
            if (info.isSelect()){
                selList.add(info.getUserInfoCode());
            }
        }
        // The label format is count/limit. For example, 3 selected with 18 slots gives 授权优惠(3/18).
        tvAccredit.setText("授权优惠("+selList.size()+"/"+residueAuthorized+")");
    }

    @Override
    public void onSucceed(int what, JSONObject result) {
        // Request codes route the responses: 731 is a list page, 733 a finished grant and 734 a
        // finished revoke. Both of the latter reload from page 1 so the rows and counters reflect
        // the change.
        if (what==731) {
           jsonListData(result);
        }else if (what==733) { //添加授权
            refreshData();
            ToastUtils.showLongToast("授权成功！");
        }else if (what==734) { //撤权
            refreshData();
            ToastUtils.showLongToast("撤权成功！");
        }
    }

    @Override
    public void onFailed(int what, String msg) {
        // Both failure paths stop the refresh spinner, but only onFailed shows the server message.
        ToastUtils.showLongToast(msg);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onErr(int what, String msg) {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    void jsonListData(JSONObject result){
        JSONObject returnObject = result.optJSONObject("ReturnValue");

        // A RecordCount of 0 or an absent one goes straight to the empty state.
        if (result.optInt("RecordCount")>0) {
            if (requestedPageIndex==1){
                // Counters are taken only from the first page, so the remaining-slot limit is set
                // once per reload.
                jsonTargetStatistic(returnObject);
            }

            JSONArray array = returnObject.optJSONArray("NewAuthorizeUserItems");
            if (array!=null){
                List<PersonItemInfo> stateItemInfos = new ArrayList<>();
                int length = array.length();
                for (int i=0;i<length;i++){
                    stateItemInfos.add(new PersonItemInfo(array.optJSONObject(i),1));
                }
                adapter.addData(stateItemInfos);
                // A full page of 12, the PageSize sent in getAuthorizeUserInfo, means more may
                // follow. With 24 records, pages 1 and 2 hold 12 each and keep load-more on; page
                // 3 returns none and turns it off.
                if (stateItemInfos.size() == 12) {
                    loadMoreRefreshUtils.isLoadMore(true);
                } else {
                    loadMoreRefreshUtils.isLoadMore(false);
                }
            }else{
                loadMoreRefreshUtils.isLoadMore(false);
            }
            // If no rows exist after appending, a single no-data header replaces any earlier one
            // and pull-to-refresh is disabled. Otherwise the header is removed.
            if (data.size()<1){
                mSwipeRefreshLayout.setEnabled(false);
                View inflate = View.inflate(getActivity(), R.layout.recyclerview_no_data, null);
                adapter.removeAllHeaderView();
                adapter.addHeaderView(inflate);
                adapter.notifyDataSetChanged();
            }else{
                mSwipeRefreshLayout.setEnabled(true);
                adapter.removeAllHeaderView();
            }
        } else {
            mSwipeRefreshLayout.setEnabled(false);
            View inflate = View.inflate(getActivity(), R.layout.recyclerview_no_data, null);
            adapter.removeAllHeaderView();
            adapter.addHeaderView(inflate);
            adapter.notifyDataSetChanged();
        }
    }

    //处理授权统计的 Num
    private void jsonTargetStatistic(JSONObject returnObj) {
        String AuthorizableQty = returnObj.optString("AuthorizableQty");
        String AuthorizedQty = returnObj.optString("AuthorizedQty");
        // AuthorizedQty must be a numeric string, or Integer.valueOf throws. With 12 authorized,
        // the remaining limit is 30 - 12 = 18.
        int i = 30- Integer.valueOf(AuthorizedQty);
        residueAuthorized=i;
        // The broadcast carries both counts to the hosting activity's receiver, which shows them
        // in its header.
        Intent intent=new Intent();
        intent.putExtra("AuthorizableQty",AuthorizableQty);
        intent.putExtra("AuthorizedQty",AuthorizedQty);
        intent.setAction("AuthorizedNum");
        getActivity().sendBroadcast(intent);

        // The label restarts at 0 selected out of the new limit.
        tvAccredit.setText("授权优惠(0/"+i+")");

    }

    @Override
    public void onResume() {
        super.onResume();
        if (isRefresh){
            isRefresh=false;
            getAuthorizeUserInfo(1, "");
        }
    }

    /**
     * 切换底部View
     */
    void changedBottomView(int tag){
        // Called by the activity on page changes and tab taps. A value of 1 shows only the revoke
        // button; any other value shows only the grant button.
        if (tag==1){
            tvAccreditRecall.setVisibility(View.VISIBLE);
            tvAccredit.setVisibility(View.GONE);
        }else{
            tvAccreditRecall.setVisibility(View.GONE);
            tvAccredit.setVisibility(View.VISIBLE);
        }
    }


    /*
        ==============================Http Request==========================================
         */


    /**
     * Description 获取优惠人员
     *
     */
    private void getAuthorizeUserInfo(int page,String loadText) {
        // Recorded before sending so jsonListData knows whether this response is for page 1.
        requestedPageIndex=page;
        String url= SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP")
                +"/AuthorizeUserInfo/FindList";
        JSONObject object=new JSONObject();
        try {
            object.put("AccessKey",SaveData.getInstance().getAccessKey());
            object.put("UseStatus",useStatus);//授权状态（Enable:已授权   Disable：未授权）
            object.put("PageIndex",page); //当前页码
            // Must stay equal to the 12 checked in jsonListData, which treats a full page as a
            // sign that more records exist.
            object.put("PageSize", 12);
            object.put("SearchKeyWord",etSearch.getText().toString().trim());
        } catch (JSONException e) {
            // A JSONException is only printed, and the request is still queued with whatever
            // fields were set.
            e.printStackTrace();
        }
        // The response arrives in onSucceed, onFailed or onErr with code 731.
        HttpUtils.getInstance().queuePost(731,object,loadText, url, getActivity(), false, this);
    }


    /**
     * Description 授权
     */
    private void addAuthorizeUserInfo(JSONArray UserInfoCodeItems) {
        String url= SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP")
                +"/AuthorizeUserInfo/Authorize";
        JSONObject object=new JSONObject();
        try {
            object.put("AccessKey",SaveData.getInstance().getAccessKey());
            // The body carries only the selected user codes. Updated counts come back with the
            // page-1 reload that onSucceed starts.
            object.put("UserInfoCodeItems",UserInfoCodeItems);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.getInstance().queuePost(733,object,"授权中...", url, getActivity(), false, this);
    }


    /**
     * Description 撤权
     */
    private void cancelAuthorizeUserInfo(JSONArray UserInfoCodeItems) {
        String url= SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP")
                +"/AuthorizeUserInfo/Cancel";
        JSONObject object=new JSONObject();
        try {
            object.put("AccessKey",SaveData.getInstance().getAccessKey());
            object.put("UserInfoCodeItems",UserInfoCodeItems);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Uses code 734 so that onSucceed reloads and shows the revoke message.
        HttpUtils.getInstance().queuePost(734,object,"撤权中...", url, getActivity(), false, this);
    }

}
