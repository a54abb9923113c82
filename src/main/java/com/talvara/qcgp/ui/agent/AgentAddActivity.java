/*
 * Lets the user apply to join as a regional agent and shows where an existing application stands.
 * On opening it asks the server for the current application, and isDriverState reads the returned
 * OrderStatus to choose between the entry form (MobileLayout) and the status panel (stateLayout).
 * Submitting, withdrawing and status checks all report back through onSucceed, which branches on
 * the task id and may start a further request, so one tap can lead to two server calls before
 * anything changes on screen.
 */
package com.talvara.qcgp.ui.agent;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.ResultListener;

import org.json.JSONArray;
import org.json.JSONObject;

//区域代理加盟页面
public class AgentAddActivity extends BaseMvpActivity implements ResultListener {



    /**
     * Form inputs, bound in init and read only when the OK button is pressed.
     */
    EditText MobilePhoneEditText;
    EditText ContactNameEditText;
    EditText RecommendPersonEditText;
    EditText ApplyExplainEditText;
    /**
     * MobileLayout wraps the entry form and stateLayout the status panel. Showing a status hides
     * the form, while the cancel button and the Complete, Create and Invalid statuses bring the
     * form back.
     */
    View MobileLayout;
    View stateLayout;

    @Override
    protected int initLayout() {
        return R.layout.home_add_agency_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("区域代理加盟");
        MobilePhoneEditText = (EditText)byId(R.id.MobilePhoneEditText);
        ContactNameEditText = (EditText)byId(R.id.ContactNameEditText);
        RecommendPersonEditText = (EditText)byId(R.id.RecommendPersonEditText);
        ApplyExplainEditText = (EditText)byId(R.id.ApplyExplainEditText);
        MobileLayout = byId(R.id.MobileLayout);
        stateLayout = byId(R.id.stateLayout);
        setClick(R.id.checkStateLayout);
        setClick(R.id.okTextView);
        setClick(R.id.finishTextView);
        setClick(R.id.cancelTextView);
        // The reply arrives later in onSucceed, so until then both layouts keep the visibility set
        // in the layout file.
        HttpUtils.getInstance().httpAgentApplyOrder(this,this);
    }



    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (R.id.okTextView == vId){
            addAgentApplyOrder();
        }else if (R.id.finishTextView == vId){
            close();
        }else if (R.id.cancelTextView == vId){
            // Cancel only swaps the panels locally; no request is sent, so the application on the
            // server is unchanged.
            MobileLayout.setVisibility(View.VISIBLE);
            stateLayout.setVisibility(View.GONE);
        }else if (R.id.checkStateLayout == vId){
            HttpUtils.getInstance().httpAgentApplyOrderInvalid(this,this);
        }
    }

    private void addAgentApplyOrder() {
        String mobilePhone = MobilePhoneEditText.getText().toString().trim();
        // Only the trimmed length is checked, so isEmpty adds nothing beyond the "< 11" test: a
        // 10-character entry shows the hint and sends nothing, while 11 or more characters of any
        // kind go through.
        if (mobilePhone.isEmpty() || mobilePhone.length() < 11){
            ToastUtils.showShortHintToast("请您输入正确的手机号码");
            return;
        }
        String ContactName = ContactNameEditText.getText().toString().trim();
        String RecommendPerson = RecommendPersonEditText.getText().toString().trim();
        String ApplyExplain = ApplyExplainEditText.getText().toString().trim();
        // Contact name, referrer and explanation may be empty strings; they are sent trimmed.
        HttpUtils.getInstance().httpAgentApplyOrder(mobilePhone,ContactName,RecommendPerson,ApplyExplain,this,this);
    }

    @Override
    public void onSucceed(int taskId, JSONObject result) {
        // A 462 success changes nothing on screen; it only starts httpAgentApplyOrderCheck, whose
        // reply comes back here in turn.
        if (461 == taskId){
            isDriverState(result);
        }else if (462 == taskId){
            HttpUtils.getInstance().httpAgentApplyOrderCheck(this,this);
        }else if (463 == taskId){
            //审核中状态
            setViewGone(R.id.cancelStateLayout);
            setViewVisible(R.id.checkStateLayout);
            MobileLayout.setVisibility(View.GONE);
            stateLayout.setVisibility(View.VISIBLE);
        }else if (465 == taskId){
            // After 465 the screen closes rather than resetting, so the next visit fetches the
            // status again through init.
            ToastUtils.showLongHintToast("撤回成功");
            close();
        }
    }

    @Override
    public void onFailed(int taskId, String errorMsg) {
        ToastUtils.showShortToast(errorMsg);
    }

    @Override
    public void onErr(int taskId, String errorMsg) {
        // Network errors always show the same fixed text, and errorMsg is not shown.
        ToastUtils.showShortToast("网络超时");
    }

    //根据申请单状态切换页面显示
    public void isDriverState(JSONObject js) {
        // Any exception while reading the JSON or setting views is swallowed, leaving whatever
        // visibility was already set.
        try {
            JSONObject jsr = js.optJSONObject("ReturnValue");
            // A missing or non-object ReturnValue counts as no application: the form is shown and
            // stateLayout is left as it was.
            if (jsr == null){
                MobileLayout.setVisibility(View.VISIBLE);
                return;
            }
            String OrderStatus = jsr.optString("OrderStatus","").trim();
            // Both layouts are hidden first so each status branch only has to reveal its own; an
            // OrderStatus not listed below, including an empty one, leaves both hidden.
            MobileLayout.setVisibility(View.GONE);
            stateLayout.setVisibility(View.GONE);
            if ("Check".equals(OrderStatus)){//待审核
                setViewGone(R.id.cancelStateLayout);
                setViewVisible(R.id.checkStateLayout);
                stateLayout.setVisibility(View.VISIBLE);
            } else  if ("Complete".equals(OrderStatus)){
                MobileLayout.setVisibility(View.VISIBLE);
                stateLayout.setVisibility(View.GONE);
                // Marks the agent role where the other screens read it, and the form is shown again.
                SaveData.getInstance().saveBoolean("TypeItemsAgent",true);
            } else  if ("Handle".equals(OrderStatus)){
                // Same as Check, except that uncheckTextView is also hidden.
                setViewGone(R.id.uncheckTextView);
                setViewGone(R.id.cancelStateLayout);
                setViewVisible(R.id.checkStateLayout);
                stateLayout.setVisibility(View.VISIBLE);
            } else  if ("Cancel".equals(OrderStatus)){
                TextView cancelInfoTextView = (TextView) byId(R.id.cancelInfoTextView);
                JSONArray ExplainItems = jsr.optJSONArray("ExplainItems");
                // If ExplainItems is missing or empty, the cancel text is left empty. Only the
                // first item's ResultExplain is shown.
                JSONObject ExplainItemsJson = ExplainItems == null ? null : ExplainItems.optJSONObject(0);
                String ResultExplain = ExplainItemsJson == null ? "" : ExplainItemsJson.optString("ResultExplain");
                cancelInfoTextView.setText(ResultExplain);
                setViewGone(R.id.checkStateLayout);
                setViewVisible(R.id.cancelStateLayout);
                stateLayout.setVisibility(View.VISIBLE);
            } else  if ("Create".equals(OrderStatus) || "Invalid".equals(OrderStatus)){
                // Create and Invalid fall back to the plain form, like a missing ReturnValue.
                MobileLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public MvpBasePresenter createPresenter() {
        // Returns null; this screen works through HttpUtils callbacks rather than a presenter.
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }

}
