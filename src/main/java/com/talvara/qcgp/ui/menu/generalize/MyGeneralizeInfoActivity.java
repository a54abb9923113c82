/*
 * Shows a paged list of promoted members and four period counts, filtered by a time type and a
 * person type read from SaveData. init reads both filters and builds the title, and initData
 * queues two POSTs tagged 2717 (one page of member details) and 2718 (the counts). onSucceed sends
 * each response to its parser by tag. mData is shared by the adapter and LoadMoreRefreshUtils:
 * refresh and search clear it and request page 1, while load-more appends the next page. Every
 * detail request also carries the current search keyword.
 */
package com.talvara.qcgp.ui.menu.generalize;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.GeneralizeInfoPhoneAdapter;
import com.talvara.qcgp.entity.GeneralizeInfoPhone;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.utils.GsonUtils;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.LoadMoreRefreshUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.SkipActivity;
import com.talvara.qcgp.interfaces.ResultListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyGeneralizeInfoActivity extends BaseMvpActivity implements ResultListener  {

    /**
     * Read once in init and sent with every detail request; personType also goes with the counts
     * request. Changes to the stored keys apply only when init runs again.
     */
    private String timeType ;
    private String personType ;
    private TextView tvOrderDz ;
    private TextView tvOrderBz ;
    private TextView tvOrderBy ;
    private TextView tvOrderTotal ;
    private EditText etSearch ;

    SwipeRefreshLayout mSwipeRefreshLayout ;
    RecyclerView mRecyclerView ;
    /**
     * Handed to the adapter at construction. jsonListData compares this list's size with
     * RecordCount to decide whether more pages remain.
     */
    List<GeneralizeInfoPhone> mData ;
    GeneralizeInfoPhoneAdapter mAdapter ;
    LoadMoreRefreshUtils mLoad ;

    @Override
    protected int initLayout() {
        return R.layout.my_generalize_info_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        TextView TitleTextView = byId(R.id.TitleTextView) ;

        tvOrderDz = byId(R.id.tvOrderDz) ;
        tvOrderBz = byId(R.id.tvOrderBz) ;
        tvOrderBy = byId(R.id.tvOrderBy) ;
        tvOrderTotal = byId(R.id.tvOrderTotal) ;

        setClick(R.id.tvSearch) ;
        etSearch= byId(R.id.etSearch) ;

        mData = new ArrayList<>() ;
        mAdapter = new GeneralizeInfoPhoneAdapter(mData) ;
        mSwipeRefreshLayout = byId(R.id.mSwipeRefreshLayout) ;
        mRecyclerView = byId(R.id.mRecyclerView) ;
        mLoad = new LoadMoreRefreshUtils(mAdapter, mRecyclerView, mSwipeRefreshLayout) {
            @Override
            protected void onUpdate(int page) {
                if(!mData.isEmpty()){
                    mData.clear();
                    mAdapter.notifyDataSetChanged();
                }
                getHttpTargetStatisticDetail(1, "") ;
            }

            @Override
            protected void onLoadMore(int page) {
                // The page number chosen by LoadMoreRefreshUtils goes straight into PageIndex.
                getHttpTargetStatisticDetail(page, "") ;
            }
        };

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object item) {
                // The item is cast to String and used as the number to dial or text. Any exception
                // from the cast or the launch is caught and ignored, so the tap then does nothing.
                int clickItem = view.getId();
                try {
                    if (clickItem == R.id.GeneralizePhoneImageView) {
                        String user = (String) item;
                        startActivity(SkipActivity.getInstance().skipPhone(user));
                    } else if (clickItem == R.id.GeneralizeSMSImageView) {
                        String user = (String) item;
                        startActivity(SkipActivity.getInstance().skipSMS(user));
                    }

                } catch (Exception e) {
                }
            }
        });

        // Both keys fall back to "ALL" when nothing is stored.
        timeType = SaveData.getInstance().getString("TeamMemberTC","ALL") ;
        personType = SaveData.getInstance().getString("TeamMemberPC" , "ALL") ;


        String stringTime = "" ;
        String stringPerson = "" ;
        // The time label stays empty for "ALL" or any unrecognised value, which picks the title
        // without parentheses. For example, "Week" with "Team" gives "我的推广 - 团队(本周)".
        if(!"ALL".equals(timeType)){
            if("Day".equals(timeType)){
                stringTime = "当天" ;
            }
            else if("Week".equals(timeType)){
                stringTime = "本周" ;
            }
            else if("Month".equals(timeType)){
                stringTime = "本月" ;
            }
        }

        // An unrecognised personType leaves the label empty, so the title ends at "我的推广 - ".
        if("ALL".equals(personType)){
            stringPerson = "总数" ;
        }
        else if("Person".equals(personType)){
            stringPerson =  "个人" ;
        }
        else if("Team".equals(personType)){
            stringPerson = "团队" ;
        }
        if(stringTime.isEmpty()){
            TitleTextView.setText("我的推广 - " + stringPerson);
        }
        else {
            TitleTextView.setText("我的推广 - " + stringPerson + "(" + stringTime + ")");
        }
        // The finished title, trimmed, is also passed on as the statistics value.
        setStatisticsValue(TitleTextView.getText().toString().trim());
    }




    @Override
    protected void initData() {
        // Page 1 shows a loading message, and the counts request runs silently. Each response is
        // routed by its own tag, so the two requests do not wait on each other.
        getHttpTargetStatisticDetail(1, "加载中...") ;
        getHttpTargetTwoStatistic() ;
    }
    protected void initData(String msg , int index) {
        HttpUtils.getInstance().httpTeamMember(msg, index, MyGeneralizeInfoActivity.this, MyGeneralizeInfoActivity.this);
    }



    @Override
    public void onClick(View v) {
        // Search restarts at page 1. The keyword is read from etSearch inside
        // getHttpTargetStatisticDetail, so the search button adds nothing else to the request.
        if(v.getId() == R.id.tvSearch){
            if(!mData.isEmpty()){
                mData.clear();
                mAdapter.notifyDataSetChanged();
            }
            getHttpTargetStatisticDetail(1, "搜索中...") ;
        }
    }




    @Override
    public void onSucceed(int what, JSONObject jsonObject) {

        // These tags are the ones set in getHttpTargetStatisticDetail and
        // getHttpTargetTwoStatistic.
        if(what == 2717) {
            jsonListData(jsonObject);
        }
        else if(what == 2718){
            jsonTargetTwoStatistic(jsonObject) ;
        }

    }
    private void jsonTargetTwoStatistic(JSONObject jsonObject){
        JSONObject jsonDa = jsonObject.optJSONObject("ReturnValue") ;
        // optString yields an empty string for a missing key, so a missing count blanks its field.
        String PersonConuntForDay = jsonDa.optString("PersonConuntForDay") ;
        String PersonConuntForWeek = jsonDa.optString("PersonConuntForWeek") ;
        String PersonConuntForMonth = jsonDa.optString("PersonConuntForMonth") ;
        String PersonConuntForALL = jsonDa.optString("PersonConuntForALL") ;

        tvOrderDz.setText(PersonConuntForDay);
        tvOrderBz.setText(PersonConuntForWeek);
        tvOrderBy.setText(PersonConuntForMonth);
        tvOrderTotal.setText(PersonConuntForALL);
    }
    private void jsonListData(JSONObject jsonObject){
        // RecordCount is the total across all pages. A missing value reads as 0, which shows the
        // no-data header and stops further loading.
        int recordCount = jsonObject.optInt("RecordCount") ;
        if(recordCount == 0){
            View inflate = View.inflate(this , R.layout.recyclerview_no_data, null);
            // Existing headers are removed first so that at most one no-data header is shown, and
            // a later non-empty page removes it again.
            mAdapter.removeAllHeaderView();
            mAdapter.addHeaderView(inflate);
            mAdapter.notifyDataSetChanged();
            mLoad.noUpdate();
        }
        else {
            mAdapter.removeAllHeaderView();
            JSONArray jsonArray = jsonObject.optJSONArray("ReturnValue") ;
            // A missing or non-array ReturnValue adds no rows and leaves the load-more state as it
            // was.
            if(jsonArray != null){
                List<GeneralizeInfoPhone> list = GsonUtils.JsonToArray(jsonArray.toString(), GeneralizeInfoPhone.class);
                mAdapter.addData(list);
                // With PageSize 12 and RecordCount 30, the sizes after each page are 12 and 24
                // (more remains), then 30, which is not below 30, so load-more turns off.
                mLoad.isLoadMore(mData.size() < recordCount);
            }

        }
    }
    @Override
    public void onFailed(int what, String failed) {
        // Failures and errors only stop the refresh indicator. Rows already shown stay, except
        // those cleared by a search or refresh.
        mLoad.updateStop() ;
    }

    @Override
    public void onErr(int what, String err) {
        mLoad.updateStop() ;
    }



    private void getHttpTargetStatisticDetail(int index , String msg){
        String WebApiRootUrlForQCGP = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP");
        String url = WebApiRootUrlForQCGP + "/Person/TeamMemberDetail";
        JSONObject jsonObject = new JSONObject() ;
        try {
            jsonObject.put("AccessKey", SaveData.getInstance().getAccessKey());
            jsonObject.put("TimeType", timeType);
            jsonObject.put("PersonType", personType);
            jsonObject.put("KeyWords", etSearch.getText().toString().trim());
            jsonObject.put("PageIndex", index);
            // The fixed page size of 12 is what the size check in jsonListData counts against.
            jsonObject.put("PageSize", 12);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Tag 2717 routes the response to jsonListData. msg is the progress text, empty for
        // refresh and load-more.
        HttpUtils.getInstance().queuePost(2717, jsonObject, msg, url, MyGeneralizeInfoActivity.this, false, MyGeneralizeInfoActivity.this);
    }
    private void getHttpTargetTwoStatistic(){
        String WebApiRootUrlForQCGP = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP");
        String url = WebApiRootUrlForQCGP + "/Person/TeamMemberStatistic";
        JSONObject jsonObject = new JSONObject() ;
        try {
            jsonObject.put("AccessKey", SaveData.getInstance().getAccessKey());
            // No TimeType is sent here, because the response carries all four periods at once.
            jsonObject.put("PersonType", personType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.getInstance().queuePost(2718, jsonObject, "", url, MyGeneralizeInfoActivity.this, false, MyGeneralizeInfoActivity.this);


    }

    @Override
    public MvpBasePresenter createPresenter() {
        // No presenter or view is created. Requests and responses are handled directly in this
        // activity.
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }
}
