/*
 * Lists the phone numbers of the user's subordinates, each with a select toggle, and opens an SMS
 * screen for the chosen ones. initData fetches the list, and onSucceed appends one entry per
 * MobilePhone. Toggling an item or tapping either all-select view keeps the count text and the
 * pair of all-select views in step. The Next button joins the selected numbers with commas and
 * passes them, with the stored SMSShareInfo text, to skipSMS.
 */
package com.talvara.qcgp.ui.menu.generalize;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.SelectGeneralizeAdapter;
import com.talvara.qcgp.entity.SelectPhoneInfo;
import com.talvara.qcgp.github.base.BaseMvpFragment;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.diyview.LetterView;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.SkipActivity;
import com.talvara.qcgp.interfaces.ResultListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class PhoneSelectGeneralizeFrament extends BaseMvpFragment implements ResultListener {


    RecyclerView mRecyclerView ;
    List<SelectPhoneInfo> mData ;
    SelectGeneralizeAdapter mAdapter ;
    TextView PressedAllSelectTextView ;
    TextView DefaultAllSelectTextView ;
    TextView SelectNumberTextView ;

    @Override
    protected int setContentView() {
        return R.layout.phone_select_generalize_frament;
    }

    @Override
    protected void init() {
        mData = new ArrayList<>() ;
        LetterView letterView = byId(R.id.BarLetterView);
        letterView.setVisibility(View.GONE);
        mRecyclerView = byId(R.id.mRecyclerView) ;
        mAdapter = new SelectGeneralizeAdapter(mData) ;
        mRecyclerView.setAdapter(mAdapter);

        PressedAllSelectTextView = setClick(R.id.PressedAllSelectTextView) ;
        DefaultAllSelectTextView = setClick(R.id.DefaultAllSelectTextView) ;
        SelectNumberTextView = byId(R.id.SelectNumberTextView) ;
        setClick(R.id.NextTextView) ;
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object item) {
                int isSelectImageView = view.getId();
                if(isSelectImageView == R.id.isSelectImageView){
                    SelectPhoneInfo selectPhoneInfo = (SelectPhoneInfo) item;
                    // The whole list is refreshed, then the count and the all-select views are
                    // recomputed from every entry.
                    selectPhoneInfo.setSelect(!selectPhoneInfo.isSelect());
                    adapter.notifyDataSetChanged();
                    selectNumber();
                }
            }
        });
    }
    /**
     * isAll stays true only when no entry is unselected, so an empty list also shows the pressed
     * view and clears the text. With 5 entries and 3 selected, the default view shows "您选择了3人".
     */
    private void selectNumber(){
        int selectNumber = 0 ;
        boolean isAll = true;
        for (SelectPhoneInfo selectPhoneInfo : mData){
            if(selectPhoneInfo.isSelect()){
                selectNumber += 1 ;
            }
            else {
                isAll = false ;
            }
        }
        PressedAllSelectTextView.setVisibility(isAll ? View.VISIBLE : View.GONE);
        DefaultAllSelectTextView.setVisibility(isAll ? View.GONE : View.VISIBLE);

        if(selectNumber == 0){
            SelectNumberTextView.setText("");
        }
        else {
            SelectNumberTextView.setText("您选择了"+selectNumber+"人");
        }
    }

    @Override
    protected void initData() {
        HttpUtils.getInstance().httpAllSubordinate(this, getActivity());
    }

    @Override
    protected void baseClick(View v) {
        int i = v.getId();
        // The pressed view acts as deselect all, and the default view acts as select all.
        if(i == R.id.PressedAllSelectTextView){
            for(SelectPhoneInfo selectPhoneInfo : mData){
                selectPhoneInfo.setSelect(false);
            }
            SelectNumberTextView.setText("");
            mAdapter.notifyDataSetChanged();
            PressedAllSelectTextView.setVisibility(View.GONE);
            DefaultAllSelectTextView.setVisibility(View.VISIBLE);
        }
        else if(i == R.id.DefaultAllSelectTextView){
            for(SelectPhoneInfo selectPhoneInfo : mData){
                selectPhoneInfo.setSelect(true);
            }
            SelectNumberTextView.setText("您选择了"+mData.size()+"人");
            mAdapter.notifyDataSetChanged();
            PressedAllSelectTextView.setVisibility(View.VISIBLE);
            DefaultAllSelectTextView.setVisibility(View.GONE);
        }
        else if(i == R.id.NextTextView){
            // Keying the map by phone number drops duplicates. HashMap order is undefined, so the
            // numbers may not follow list order.
            Map<String , String > map = new HashMap<>() ;
            for(SelectPhoneInfo selectPhoneInfo : mData){
                if(selectPhoneInfo.isSelect()){
                    map.put(selectPhoneInfo.getUserPhone() , selectPhoneInfo.getUserPhone()) ;
                }
            }
            StringBuilder phoneString = new StringBuilder();
            Set<String> set = map.keySet();
            // Every number gets a trailing comma, giving "a,b,". An empty selection gives "".
            for (String str : set){
                phoneString.append(str).append(",");
            }

            // An unset SMSShareInfo is sent as an empty string.
            String server = SaveData.getInstance().getPerpetualString("SMSShareInfo" , "") ;
            startActivity(SkipActivity.getInstance().skipSMS(phoneString.toString() , server));
        }
    }

    @Override
    public void onSucceed(int what, JSONObject jsonObject) {
        // Rows are appended to any already present. Load-more is turned off in both branches,
        // since the whole list arrives in one response.
        JSONArray jsonArray = jsonObject.optJSONArray("ReturnValue") ;
        if(jsonArray != null){
            int length = jsonArray.length() ;
            for (int i = 0 ; i < length ; i++){
                JSONObject object = jsonArray.optJSONObject(i) ;
                // optString gives "" when MobilePhone is missing, so such an entry shows a blank
                // number.
                String mobilePhone = object.optString("MobilePhone") ;
                mData.add(new SelectPhoneInfo(mobilePhone)) ;
            }
            mAdapter.notifyDataSetChanged();
            mAdapter.setEnableLoadMore(false);
        }
        else{
            mAdapter.setEnableLoadMore(false);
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

    /**
     * Failures and errors leave the list as it is, with no message shown.
     */
    @Override
    public void onFailed(int what, String failed) {

    }

    @Override
    public void onErr(int what, String err) {
    }
}
