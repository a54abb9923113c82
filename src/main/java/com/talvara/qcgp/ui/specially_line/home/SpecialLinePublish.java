/*
 * Lists the special lines of the logged-in user's company and lets the user top, take down or put
 * back each line. onResume reloads page 1 whenever isGetData is set, so returning from the release
 * or authentication screen refreshes the list. getData asks for company info together with page 1,
 * and every reply is routed in onSucceed by id: 52 is the line list, 3126 is company info, and 60,
 * 61 and 62 are top, down and up. The isLineStatus flag allows only one down or up request at a
 * time.
 */
package com.talvara.qcgp.ui.specially_line.home;

import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.SpecialLinePublishAdapter;
import com.talvara.qcgp.entity.SpecialLineEntity;
import com.talvara.qcgp.github.base.BaseMvpFragment;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.utils.GsonUtils;
import com.talvara.qcgp.github.utils.HttpQCGPApi;
import com.talvara.qcgp.github.utils.LoadMoreRefreshUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.SkipActivity;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.ui.specially_line.CompanySpecLineDetailsActivity;
import com.talvara.qcgp.ui.specially_line.ReleaseSpeciallyLineActivity;
import com.talvara.qcgp.ui.specially_line.SpeciallyLineAuthenticationActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SpecialLinePublish extends BaseMvpFragment implements ResultListener {
    TextView comNameTextView,skipCom;
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    View noData;

    List<SpecialLineEntity>data;
    SpecialLinePublishAdapter adapter;
    LoadMoreRefreshUtils moreRefreshUtils;

    /**
     * Holds the id of the line in the latest down or up tap. The 61 or 62 reply uses it to find
     * which rows to update locally.
     */
    String specLineId;
    /**
     * isGetData starts true, so the first onResume loads data. isLineStatus is true while no down
     * or up request is pending.
     */
    boolean isGetList,isGetData=true,isLineStatus=true;

    @Override
    protected int setContentView() {
        return R.layout.special_line_publish;
    }

    @Override
    protected void init() {
        setClick(R.id.skipReleaseTextView);
    }

    @Override
    protected void initData() {
        data=new ArrayList<>();
        comNameTextView=byId(R.id.comNameTextView);
        skipCom=(TextView) setClick(R.id.skipCom);
        // Underlines the link text and turns on anti-aliasing for it.
        skipCom.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        skipCom.getPaint().setAntiAlias(true);
        mSwipeRefreshLayout = byId(R.id.mSwipeRefreshLayout);
        mRecyclerView =byId(R.id.mRecyclerView);
        noData =byId(R.id.noData);

        adapter =new SpecialLinePublishAdapter(data);
        mRecyclerView.setAdapter(adapter);

        // A refresh stops the spinner, empties the list and fetches pageCurrent. Load-more fetches
        // pageOld and appends to the list.
        moreRefreshUtils=new LoadMoreRefreshUtils(adapter,mRecyclerView,mSwipeRefreshLayout) {
            @Override
            protected void onUpdate(int pageCurrent) {
                moreRefreshUtils.updateStop();
                data.clear();
                adapter.notifyDataSetChanged();
                getData(pageCurrent);
            }

            @Override
            protected void onLoadMore(int pageOld) {
                getData(pageOld);
            }

        };
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object item) {
                SpecialLineEntity entity;
                switch (view.getId()){
                    case R.id.itemLayout://查看详情
                        entity= (SpecialLineEntity) item;
                        Intent intent=new Intent(getActivity(),CompanySpecLineDetailsActivity.class);
                        // The line id is sent as a string, and Type 0 goes to the details screen.
                        intent.putExtra("SpecLineId",""+entity.getSpecLineId());
                        intent.putExtra("Address",entity.getShortAddress());
                        intent.putExtra("Type",0);
                        startActivity(intent);
                        break;
                    case R.id.RefreshTop://公司专线置顶
                        entity= (SpecialLineEntity) item;
                        // Topping has no pending guard. Its success toast comes in the 60 branch.
                        HttpQCGPApi.get().httpRefreshTop(entity.getSpecLineId(),SpecialLinePublish.this);
                        break;
                    case R.id.DownLine://下架专线
                        entity= (SpecialLineEntity) item;
                            specLineId=entity.getSpecLineId();
                            // Taps are ignored while an earlier down or up request is pending. The
                            // guard is reset on success (61 or 62), in onFailed and in onErr.
                            if (isLineStatus){
                                isLineStatus=false;
                                HttpQCGPApi.get().httpDownLine(entity.getSpecLineId(),SpecialLinePublish.this);
                        }
                        break;
                    case R.id.UpLine://上架专线
                       entity= (SpecialLineEntity) item;
                            specLineId=entity.getSpecLineId();
                            if (isLineStatus){
                                isLineStatus=false;
                                HttpQCGPApi.get().httpUpLine(entity.getSpecLineId(),SpecialLinePublish.this);
                        }
                        break;
                }
            }
        });
        // With no access key, the company name and link are hidden. Only a 3126 reply with company
        // data shows them again.
        if (SaveData.getInstance().getAccessKey().isEmpty()){
            comNameTextView.setVisibility(View.GONE);
            skipCom.setVisibility(View.GONE);
        }
    }

    @Override
    protected void baseClick(View view) {
        switch (view.getId()){
            case R.id.skipReleaseTextView://发布专线
                // Setting isGetData makes onResume reload once the user returns from the opened
                // screen.
                isGetData=true;
                if (SkipActivity.getInstance().isLogin(getActivity())){
                    // If the "TypeItemsSpecialLine" flag is true, the release screen opens with
                    // "ReleaseSpeciallyLine" saved as false. Otherwise the authentication screen
                    // opens.
                    boolean property = SaveData.getInstance().getBoolean("TypeItemsSpecialLine");
                    if (property){
                        SaveData.getInstance().saveBoolean("ReleaseSpeciallyLine",false);
                        startActivity(ReleaseSpeciallyLineActivity.class);
                    }else {
                        startActivity(SpeciallyLineAuthenticationActivity.class);
                    }
                }
                break;
            case R.id.skipCom://认证与审核
                isGetData=true;
                if (SkipActivity.getInstance().isLogin(getActivity())) {
                    boolean property = SaveData.getInstance().getBoolean("TypeItemsSpecialLine");
                    if (property) {
                        Intent intent = new Intent(getActivity(), SpeciallyLineAuthenticationActivity.class);
                        // A user who has the flag opens authentication in update mode; a user
                        // without it opens the plain screen.
                        intent.putExtra("IsCompanyInfoUpdate",true);
                        startActivity(intent);
                    } else {
                        startActivity(SpeciallyLineAuthenticationActivity.class);
                    }
                    break;
                }
        }
    }

    @Override
    public void onSucceed(int whichApi, JSONObject itemJO) {
        if(52==whichApi){
            //获取某专线公司的所有专线
            JSONArray ReturnValue=itemJO.optJSONArray("ReturnValue");
            if (ReturnValue!=null){
                List<SpecialLineEntity> entityList=
                        GsonUtils.JsonToArray(ReturnValue.toString(),SpecialLineEntity.class);
                adapter.addData(entityList);
                // A full page of 12 suggests more pages may exist. For example, 12 rows turns
                // load-more on and 7 turns it off. A last page of exactly 12 costs one more
                // request before it stops.
                moreRefreshUtils.isLoadMore(entityList.size()==12);
            }else{
                moreRefreshUtils.isLoadMore(false);
            }
            // The placeholder is refreshed after every list reply, whether or not ReturnValue was
            // present.
            noData();
        }else if (3126==whichApi){
            //获取专线公司信息
            JSONObject item=itemJO.optJSONObject("ReturnValue");
            if (item==null){
                return;
            }
            comNameTextView.setText(item.optString("CompanyName"));
            comNameTextView.setVisibility(View.VISIBLE);
            // CompanyStatus 0 or 2 hides the authentication link, and any other value shows it.
            if (item.optInt("CompanyStatus")==0){
                skipCom.setVisibility(View.GONE);
            }else if (item.optInt("CompanyStatus")==2){
                skipCom.setVisibility(View.GONE);
            }else{
                skipCom.setVisibility(View.VISIBLE);
            }
        }else if (60==whichApi||61==whichApi||62==whichApi){
            if (60==whichApi){
                ToastUtils.showLongHintToast("置顶成功");
            }else if (61==whichApi){
                isLineStatus=true;
                // Every row whose id equals specLineId gets status 0 after a take-down.
                // TextUtils.equals treats two nulls as equal.
                for (SpecialLineEntity entity:data){
                    if (TextUtils.equals(entity.getSpecLineId(),specLineId)){
                        entity.setLineStatus(0);
                    }
                    }
                adapter.notifyDataSetChanged();
                ToastUtils.showLongHintToast("下架成功");
            }else if (62==whichApi){
                isLineStatus=true;
                for (SpecialLineEntity entity:data){
                    if (TextUtils.equals(entity.getSpecLineId(),specLineId)){
                        // After a put-back the matching rows get status 1, the opposite of the 61
                        // branch.
                        entity.setLineStatus(1);
                    }
                }
                adapter.notifyDataSetChanged();
                ToastUtils.showLongHintToast("上架成功");
            }
        }
    }

    @Override
    public void onFailed(int whichApi, String errDesc) {
        // A failed list request still updates the placeholder, so an empty list does not stay
        // blank.
        if(52==whichApi){
            noData();
        }
        if (60==whichApi||61==whichApi||62==whichApi){
            ToastUtils.showShortToast(errDesc);
        }
        // The guard is reset for any failed request, not only down or up.
        isLineStatus=true;

    }

    @Override
    public void onErr(int whichApi, String errDesc) {
        if(52==whichApi){
            noData();
        }
        isLineStatus=true;
    }

    /**
     *获取专线列表
     */
    void getData(int pageCurrent){
        // Company info is fetched only with page 1, so refresh and onResume update the name but
        // load-more does not.
        if (pageCurrent==1){
            //获取专线公司信息
            HttpQCGPApi.get().getSpecLineCompanyInfo(this,getActivity());
        }
        HttpQCGPApi.get().getSpecialLineGetSpecLineListOfCompany(pageCurrent,this);
    }

    @Override
    public void onResume() {
        super.onResume();
        //数据
        if(isGetData){
            isGetData=false;
            data.clear();
            adapter.notifyDataSetChanged();
            getData(1);
        }
    }
    void noData(){
        // The placeholder appears only when no lines have been loaded.
        if (data.size()==0){
            noData.setVisibility(View.VISIBLE);
        }else{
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
