/*
 * Loads one agent's contact records, shows them in up to seven fixed sections of editable fields,
 * and sends the edited values back as an update. initData reads the agent code passed in by the
 * previous page and starts the query. The response to that query fills section i from element i of
 * the returned array, makes the section visible, and stores that record's ContactInfoCode in
 * SaveData under the key "ContactInfoCode" plus i. Pressing save rebuilds one AgentContact per
 * section that is not GONE, reading the matching stored code, and submits them. A successful
 * update closes the page.
 */
package com.talvara.qcgp.ui.agent;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.AgentContact;
import com.talvara.qcgp.entity.AgentContactList;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.utils.DataUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.ResultListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own ResultListener, so both the query and the update report back to onSucceed,
 * onFailed and onErr, and the request code tells them apart.
 */
public class UpdateAgentInfoActivity extends BaseMvpActivity implements ResultListener { //更新代理商联系信息页面

    /**
     * Section 0, filled from array element 0 and tied to the stored key ContactInfoCode0; the
     * TextView shows the contact name, and the EditTexts hold the editable channels.
     */
    TextView PersonInfoTextView;
    EditText editPersonMobile;
    EditText editPersonFax;
    EditText editPersonTel;
    EditText editPersonEmail;
    EditText editPersonWechat;
    EditText editPersonQQ;
    EditText editPersonOther;

    /**
     * Section 1, filled from array element 1 and saved with ContactInfoCode1.
     */
    TextView CompanyInfoTextView;
    EditText editCompanyMobile;
    EditText editCompanyFax;
    EditText editCompanyTel;
    EditText editCompanyEmail;
    EditText editCompanyWechat;
    EditText editCompanyQQ;
    EditText editCompanyOther;

    /**
     * Section 2, filled from array element 2 and saved with ContactInfoCode2.
     */
    TextView legalPersonInfoTextView;
    EditText legalPersonMobile;
    EditText legalPersonFax;
    EditText legalPersonTel;
    EditText legalPersonEmail;
    EditText legalPersonWechat;
    EditText legalPersonQQ;
    EditText legalPersonOther;

    /**
     * Section 3, filled from array element 3 and saved with ContactInfoCode3.
     */
    TextView principalInfoTextView;
    EditText principalMobile;
    EditText principalPersonFax;
    EditText principalPersonTel;
    EditText principalPersonEmail;
    EditText principalPersonWechat;
    EditText principalPersonQQ;
    EditText principalPersonOther;

    /**
     * Section 4, filled from array element 4 and saved with ContactInfoCode4.
     */
    TextView managerInfoTextView;
    EditText managerMobile;
    EditText managerFax;
    EditText managerTel;
    EditText managerEmail;
    EditText managerWechat;
    EditText managerQQ;
    EditText managerOther;

    /**
     * Section 5, filled from array element 5 and saved with ContactInfoCode5.
     */
    TextView serviceInfoTextView;
    EditText serviceMobile;
    EditText serviceFax;
    EditText serviceTel;
    EditText serviceEmail;
    EditText serviceWechat;
    EditText serviceQQ;
    EditText serviceOther;

    /**
     * Section 6, filled from array element 6 and saved with ContactInfoCode6; this is the last
     * index the page handles, so any eighth or later array element is ignored.
     */
    TextView extensionAgentInfoTextView;
    EditText extensionAgentMobile;
    EditText extensionAgentFax;
    EditText extensionAgentTel;
    EditText extensionAgentEmail;
    EditText extensionAgentWechat;
    EditText extensionAgentQQ;
    EditText extensionAgentOther;

    /**
     * Containers for the seven sections. Their visibility is the only thing the save step checks
     * to decide which sections to send. This class only ever sets them to VISIBLE, so any other
     * starting state comes from the layout.
     */
    LinearLayout PersonLinearLayout;
    LinearLayout CompanyLinearLayout;
    LinearLayout legalPersonLinearLayout;
    LinearLayout principalLinearLayout;
    LinearLayout managerLinearLayout;
    LinearLayout serviceLinearLayout;
    LinearLayout extensionAgentLinearLayout;

    /**
     * Its click handler is the only place an update request is started.
     */
    TextView tvSaveContact;  //保存

    /**
     * Working list that is refilled on each save and handed to AgentContactList as the request
     * payload.
     */
    List<AgentContact> ContactItems = new ArrayList<>();

    @Override
    protected int initLayout() {
        // Every id looked up in init must exist in this layout, or the casts and later calls on
        // those views fail.
        return R.layout.app_update_agent_info_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // onSucceed writes into these views, so they must be bound before a query response
        // arrives.
        PersonInfoTextView = (TextView) byId(R.id.PersonInfoTextView);
        editPersonMobile = (EditText) byId(R.id.editPersonMobile);
        editPersonFax = (EditText) byId(R.id.editPersonFax);
        editPersonTel = (EditText) byId(R.id.editPersonTel);
        editPersonEmail = (EditText) byId(R.id.editPersonEmail);
        editPersonWechat = (EditText) byId(R.id.editPersonWechat);
        editPersonQQ = (EditText) byId(R.id.editPersonQQ);
        editPersonOther = (EditText) byId(R.id.editPersonOther);
        CompanyInfoTextView = (TextView) byId(R.id.CompanyInfoTextView);
        editCompanyMobile = (EditText) byId(R.id.editCompanyMobile);
        editCompanyFax = (EditText) byId(R.id.editCompanyFax);
        editCompanyTel = (EditText) byId(R.id.editCompanyTel);
        editCompanyEmail = (EditText) byId(R.id.editCompanyEmail);
        editCompanyWechat = (EditText) byId(R.id.editCompanyWechat);
        editCompanyQQ = (EditText) byId(R.id.editCompanyQQ);
        editCompanyOther = (EditText) byId(R.id.editCompanyOther);
        legalPersonInfoTextView = (TextView) byId(R.id.legalPersonInfoTextView);
        legalPersonMobile = (EditText) byId(R.id.legalPersonMobile);
        legalPersonFax = (EditText) byId(R.id.legalPersonFax);
        legalPersonTel = (EditText) byId(R.id.legalPersonTel);
        legalPersonEmail = (EditText) byId(R.id.legalPersonEmail);
        legalPersonWechat = (EditText) byId(R.id.legalPersonWechat);
        legalPersonQQ = (EditText) byId(R.id.legalPersonQQ);
        legalPersonOther = (EditText) byId(R.id.legalPersonOther);
        principalInfoTextView = (TextView) byId(R.id.principalInfoTextView);
        principalMobile = (EditText) byId(R.id.principalMobile);
        principalPersonFax = (EditText) byId(R.id.principalPersonFax);
        principalPersonTel = (EditText) byId(R.id.principalPersonTel);
        principalPersonEmail = (EditText) byId(R.id.principalPersonEmail);
        principalPersonWechat = (EditText) byId(R.id.principalPersonWechat);
        principalPersonQQ = (EditText) byId(R.id.principalPersonQQ);
        principalPersonOther = (EditText) byId(R.id.principalPersonOther);
        managerInfoTextView = (TextView) byId(R.id.managerInfoTextView);
        managerMobile = (EditText) byId(R.id.managerMobile);
        managerFax = (EditText) byId(R.id.managerFax);
        managerTel = (EditText) byId(R.id.managerTel);
        managerEmail = (EditText) byId(R.id.managerEmail);
        managerWechat = (EditText) byId(R.id.managerWechat);
        managerQQ = (EditText) byId(R.id.managerQQ);
        managerOther = (EditText) byId(R.id.managerOther);
        serviceInfoTextView = (TextView) byId(R.id.serviceInfoTextView);
        serviceMobile = (EditText) byId(R.id.serviceMobile);
        serviceFax = (EditText) byId(R.id.serviceFax);
        serviceTel = (EditText) byId(R.id.serviceTel);
        serviceEmail = (EditText) byId(R.id.serviceEmail);
        serviceWechat = (EditText) byId(R.id.serviceWechat);
        serviceQQ = (EditText) byId(R.id.serviceQQ);
        serviceOther = (EditText) byId(R.id.serviceOther);
        extensionAgentInfoTextView = (TextView) byId(R.id.extensionAgentInfoTextView);
        extensionAgentMobile = (EditText) byId(R.id.extensionAgentMobile);
        extensionAgentFax = (EditText) byId(R.id.extensionAgentFax);
        extensionAgentTel = (EditText) byId(R.id.extensionAgentTel);
        extensionAgentEmail = (EditText) byId(R.id.extensionAgentEmail);
        extensionAgentWechat = (EditText) byId(R.id.extensionAgentWechat);
        extensionAgentQQ = (EditText) byId(R.id.extensionAgentQQ);
        extensionAgentOther = (EditText) byId(R.id.extensionAgentOther);
        // The containers are bound along with the fields because both save and load read or change
        // their visibility.
        PersonLinearLayout = (LinearLayout) byId(R.id.PersonLinearLayout);
        CompanyLinearLayout = (LinearLayout) byId(R.id.CompanyLinearLayout);
        legalPersonLinearLayout = (LinearLayout) byId(R.id.legalPersonLinearLayout);
        principalLinearLayout = (LinearLayout) byId(R.id.principalLinearLayout);
        managerLinearLayout = (LinearLayout) byId(R.id.managerLinearLayout);
        serviceLinearLayout = (LinearLayout) byId(R.id.serviceLinearLayout);
        extensionAgentLinearLayout = (LinearLayout) byId(R.id.extensionAgentLinearLayout);
        tvSaveContact = (TextView) byId(R.id.tvSaveContact);

        // The handler builds a request from the current screen contents.
        // UpdateAgentInfoActivity.this is used inside it because a bare this there would refer to
        // the anonymous listener, not the activity.
        tvSaveContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 每次保存重新收集，避免重复提交上一次的联系人
                ContactItems.clear();

                // A section is sent unless it is GONE. For example, if a query returned three
                // records, sections 0 to 2 were made VISIBLE and are sent in that order, while
                // sections 3 to 6 are sent only if the layout did not hide them.
                if (PersonLinearLayout.getVisibility() != View.GONE) {
                    AgentContact agentContact0 = new AgentContact();
                    // The code saved when this section was loaded identifies which existing record
                    // the edited values belong to. The update therefore relies on the query having
                    // filled this key first.
                    agentContact0.setContactInfoCode(SaveData.getInstance().getString("ContactInfoCode0",""));
                    // The name comes from a non-editable TextView, so it is sent back as it was
                    // loaded. Every value is trimmed, so surrounding spaces typed by the user are
                    // dropped.
                    agentContact0.setContactName(PersonInfoTextView.getText().toString().trim());
                    agentContact0.setMobilePhone(editPersonMobile.getText().toString().trim());
                    agentContact0.setFax(editPersonFax.getText().toString().trim());
                    agentContact0.setTelephone(editPersonTel.getText().toString().trim());
                    agentContact0.setEmail(editPersonEmail.getText().toString().trim());
                    agentContact0.setWeiXin(editPersonWechat.getText().toString().trim());
                    agentContact0.setQQ(editPersonQQ.getText().toString().trim());
                    agentContact0.setOther(editPersonOther.getText().toString().trim());

                    ContactItems.add(agentContact0);
                }

                // Same build as section 0, using the company-labelled fields and the
                // ContactInfoCode1 key; the list order follows the section order.
                if (CompanyLinearLayout.getVisibility() != View.GONE) {
                    AgentContact addagentContact1 = new AgentContact();
                    addagentContact1.setContactInfoCode(SaveData.getInstance().getString("ContactInfoCode1",""));
                    addagentContact1.setContactName(CompanyInfoTextView.getText().toString().trim());
                    addagentContact1.setMobilePhone(editCompanyMobile.getText().toString().trim());
                    addagentContact1.setFax(editCompanyFax.getText().toString().trim());
                    addagentContact1.setTelephone(editCompanyTel.getText().toString().trim());
                    addagentContact1.setEmail(editCompanyEmail.getText().toString().trim());
                    addagentContact1.setWeiXin(editCompanyWechat.getText().toString().trim());
                    addagentContact1.setQQ(editCompanyQQ.getText().toString().trim());
                    addagentContact1.setOther(editCompanyOther.getText().toString().trim());

                    ContactItems.add(addagentContact1);
                }

                // Same build, using the legal-person fields and the ContactInfoCode2 key.
                if (legalPersonLinearLayout.getVisibility() != View.GONE) {
                    AgentContact addagentContact2 = new AgentContact();
                    addagentContact2.setContactInfoCode(SaveData.getInstance().getString("ContactInfoCode2",""));
                    addagentContact2.setContactName(legalPersonInfoTextView.getText().toString().trim());
                    addagentContact2.setMobilePhone(legalPersonMobile.getText().toString().trim());
                    addagentContact2.setFax(legalPersonFax.getText().toString().trim());
                    addagentContact2.setTelephone(legalPersonTel.getText().toString().trim());
                    addagentContact2.setEmail(legalPersonEmail.getText().toString().trim());
                    addagentContact2.setWeiXin(legalPersonWechat.getText().toString().trim());
                    addagentContact2.setQQ(legalPersonQQ.getText().toString().trim());
                    addagentContact2.setOther(legalPersonOther.getText().toString().trim());

                    ContactItems.add(addagentContact2);
                }

                // Same build, using the principal fields and the ContactInfoCode3 key.
                if (principalLinearLayout.getVisibility() != View.GONE) {
                    AgentContact addagentContact3 = new AgentContact();
                    addagentContact3.setContactInfoCode(SaveData.getInstance().getString("ContactInfoCode3",""));
                    addagentContact3.setContactName(principalInfoTextView.getText().toString().trim());
                    addagentContact3.setMobilePhone(principalMobile.getText().toString().trim());
                    addagentContact3.setFax(principalPersonFax.getText().toString().trim());
                    addagentContact3.setTelephone(principalPersonTel.getText().toString().trim());
                    addagentContact3.setEmail(principalPersonEmail.getText().toString().trim());
                    addagentContact3.setWeiXin(principalPersonWechat.getText().toString().trim());
                    addagentContact3.setQQ(principalPersonQQ.getText().toString().trim());
                    addagentContact3.setOther(principalPersonOther.getText().toString().trim());

                    ContactItems.add(addagentContact3);
                }

                // Same build, using the manager fields and the ContactInfoCode4 key.
                if (managerLinearLayout.getVisibility() != View.GONE) {
                    AgentContact addagentContact4 = new AgentContact();
                    addagentContact4.setContactInfoCode(SaveData.getInstance().getString("ContactInfoCode4",""));
                    addagentContact4.setContactName(managerInfoTextView.getText().toString().trim());
                    addagentContact4.setMobilePhone(managerMobile.getText().toString().trim());
                    addagentContact4.setFax(managerFax.getText().toString().trim());
                    addagentContact4.setTelephone(managerTel.getText().toString().trim());
                    addagentContact4.setEmail(managerEmail.getText().toString().trim());
                    addagentContact4.setWeiXin(managerWechat.getText().toString().trim());
                    addagentContact4.setQQ(managerQQ.getText().toString().trim());
                    addagentContact4.setOther(managerOther.getText().toString().trim());

                    ContactItems.add(addagentContact4);
                }

                // Same build, using the service fields and the ContactInfoCode5 key.
                if (serviceLinearLayout.getVisibility() != View.GONE) {
                    AgentContact addagentContact5 = new AgentContact();
                    addagentContact5.setContactInfoCode(SaveData.getInstance().getString("ContactInfoCode5",""));
                    addagentContact5.setContactName(serviceInfoTextView.getText().toString().trim());
                    addagentContact5.setMobilePhone(serviceMobile.getText().toString().trim());
                    addagentContact5.setFax(serviceFax.getText().toString().trim());
                    addagentContact5.setTelephone(serviceTel.getText().toString().trim());
                    addagentContact5.setEmail(serviceEmail.getText().toString().trim());
                    addagentContact5.setWeiXin(serviceWechat.getText().toString().trim());
                    addagentContact5.setQQ(serviceQQ.getText().toString().trim());
                    addagentContact5.setOther(serviceOther.getText().toString().trim());

                    ContactItems.add(addagentContact5);
                }

                // Same build, using the extension-agent fields and the ContactInfoCode6 key.
                if (extensionAgentLinearLayout.getVisibility() != View.GONE) {
                    AgentContact addagentContact6 = new AgentContact();
                    addagentContact6.setContactInfoCode(SaveData.getInstance().getString("ContactInfoCode6",""));
                    addagentContact6.setContactName(extensionAgentInfoTextView.getText().toString().trim());
                    addagentContact6.setMobilePhone(extensionAgentMobile.getText().toString().trim());
                    addagentContact6.setFax(extensionAgentFax.getText().toString().trim());
                    addagentContact6.setTelephone(extensionAgentTel.getText().toString().trim());
                    addagentContact6.setEmail(extensionAgentEmail.getText().toString().trim());
                    addagentContact6.setWeiXin(extensionAgentWechat.getText().toString().trim());
                    addagentContact6.setQQ(extensionAgentQQ.getText().toString().trim());
                    addagentContact6.setOther(extensionAgentOther.getText().toString().trim());

                    ContactItems.add(addagentContact6);
                }


                // The request is sent even when no section qualified, in which case the list
                // handed over is empty.
                AgentContactList agentContactList = new AgentContactList();

                agentContactList.setContactItems(ContactItems);  // ContactItems List类型的，加进agentContactList

                //调用请求
                DataUtils.getInstance().httpUpdateAgentInfoContact(agentContactList, UpdateAgentInfoActivity.this, UpdateAgentInfoActivity.this);
            }
        });

        // Tags this page with a fixed label through the base class's statistics call.
        setStatisticsValue("更新代理商联系信息页");
    }

    /**
     * Starts the only load on this page; until its response arrives, the sections show whatever
     * the layout provides.
     */
    @Override
    protected void initData() {
        //获取上个页面传回来的参数
        String AgentInfoCode = getIntent().getStringExtra("agentInfoCode");

        // If the previous page sent no agentInfoCode extra, getStringExtra gives null, and that
        // null is both stored here and passed to the query below.
        SaveData.getInstance().savaString("AgentInfoCode", AgentInfoCode);  // 储存AgentInfoCode

        // The activity is passed both as the first argument and as the result listener, so the
        // query's outcome comes back to onSucceed, onFailed or onErr below.
        DataUtils.getInstance().httpAgentInfoContact("", AgentInfoCode, this, this);
    }

    /**
     * Both requests share this callback, so each branch must match its own request code. Any other
     * code is ignored.
     */
    @Override
    public void onSucceed(int requestCode, JSONObject response) {

        if (requestCode == 474) {  //查询代理商联系信息请求
            // optJSONArray yields null when ReturnValue is missing or is not an array, and then
            // nothing on screen changes.
            JSONArray jsonArray = response.optJSONArray("ReturnValue");
            if (jsonArray == null) {
                return;
            }

            // Each of the seven indexes is checked on its own, so a gap does not stop later
            // sections. For example, if index 2 is not an object but index 3 is, section 2 is left
            // as it was and section 3 is still filled.
            try {
                // optJSONObject returns null both past the end of the array and for a non-object
                // element, which makes the getJSONObject calls below safe from index errors for
                // this element.
                if (jsonArray.optJSONObject(0) != null) { //判断数组第一个数据
                    PersonLinearLayout.setVisibility(View.VISIBLE);
                    // The code is stored before the fields are filled, so a later save reads the
                    // code that matches what is shown.
                    SaveData.getInstance().savaString("ContactInfoCode0",jsonArray.getJSONObject(0).optString("ContactInfoCode"));
                    // Each field takes the value under the same key that the save step writes back
                    // through the matching AgentContact setter, so a loaded record can be sent
                    // back without changes.
                    PersonInfoTextView.setText(jsonArray.getJSONObject(0).optString("ContactName"));
                    editPersonMobile.setText(jsonArray.getJSONObject(0).optString("MobilePhone"));
                    editPersonFax.setText(jsonArray.getJSONObject(0).optString("Fax"));
                    editPersonTel.setText(jsonArray.getJSONObject(0).optString("Telephone"));
                    editPersonEmail.setText(jsonArray.getJSONObject(0).optString("Email"));
                    editPersonWechat.setText(jsonArray.getJSONObject(0).optString("WeiXin"));
                    editPersonQQ.setText(jsonArray.getJSONObject(0).optString("QQ"));
                    editPersonOther.setText(jsonArray.getJSONObject(0).optString("Other"));
                }

                // Element 1 goes to the company section, following the same pattern as element 0.
                if (jsonArray.optJSONObject(1) != null) { //判断数组第二个数据
                    CompanyLinearLayout.setVisibility(View.VISIBLE);
                    SaveData.getInstance().savaString("ContactInfoCode1",jsonArray.getJSONObject(1).optString("ContactInfoCode"));
                    CompanyInfoTextView.setText(jsonArray.getJSONObject(1).optString("ContactName"));
                    editCompanyMobile.setText(jsonArray.getJSONObject(1).optString("MobilePhone"));
                    editCompanyFax.setText(jsonArray.getJSONObject(1).optString("Fax"));
                    editCompanyTel.setText(jsonArray.getJSONObject(1).optString("Telephone"));
                    editCompanyEmail.setText(jsonArray.getJSONObject(1).optString("Email"));
                    editCompanyWechat.setText(jsonArray.getJSONObject(1).optString("WeiXin"));
                    editCompanyQQ.setText(jsonArray.getJSONObject(1).optString("QQ"));
                    editCompanyOther.setText(jsonArray.getJSONObject(1).optString("Other"));
                }

                // Element 2 goes to the legal-person section.
                if (jsonArray.optJSONObject(2) != null) { //判断数组第三个数据
                    legalPersonLinearLayout.setVisibility(View.VISIBLE);
                    SaveData.getInstance().savaString("ContactInfoCode2",jsonArray.getJSONObject(2).optString("ContactInfoCode"));
                    legalPersonInfoTextView.setText(jsonArray.getJSONObject(2).optString("ContactName"));
                    legalPersonMobile.setText(jsonArray.getJSONObject(2).optString("MobilePhone"));
                    legalPersonFax.setText(jsonArray.getJSONObject(2).optString("Fax"));
                    legalPersonTel.setText(jsonArray.getJSONObject(2).optString("Telephone"));
                    legalPersonEmail.setText(jsonArray.getJSONObject(2).optString("Email"));
                    legalPersonWechat.setText(jsonArray.getJSONObject(2).optString("WeiXin"));
                    legalPersonQQ.setText(jsonArray.getJSONObject(2).optString("QQ"));
                    legalPersonOther.setText(jsonArray.getJSONObject(2).optString("Other"));
                }

                // Element 3 goes to the principal section.
                if (jsonArray.optJSONObject(3) != null) { //判断数组第四个数据
                    principalLinearLayout.setVisibility(View.VISIBLE);
                    SaveData.getInstance().savaString("ContactInfoCode3",jsonArray.getJSONObject(3).optString("ContactInfoCode"));
                    principalInfoTextView.setText(jsonArray.getJSONObject(3).optString("ContactName"));
                    principalMobile.setText(jsonArray.getJSONObject(3).optString("MobilePhone"));
                    principalPersonFax.setText(jsonArray.getJSONObject(3).optString("Fax"));
                    principalPersonTel.setText(jsonArray.getJSONObject(3).optString("Telephone"));
                    principalPersonEmail.setText(jsonArray.getJSONObject(3).optString("Email"));
                    principalPersonWechat.setText(jsonArray.getJSONObject(3).optString("WeiXin"));
                    principalPersonQQ.setText(jsonArray.getJSONObject(3).optString("QQ"));
                    principalPersonOther.setText(jsonArray.getJSONObject(3).optString("Other"));
                }

                // Element 4 goes to the manager section.
                if (jsonArray.optJSONObject(4) != null) { //判断数组第五个数据
                    managerLinearLayout.setVisibility(View.VISIBLE);
                    SaveData.getInstance().savaString("ContactInfoCode4",jsonArray.getJSONObject(4).optString("ContactInfoCode"));
                    managerInfoTextView.setText(jsonArray.getJSONObject(4).optString("ContactName"));
                    managerMobile.setText(jsonArray.getJSONObject(4).optString("MobilePhone"));
                    managerFax.setText(jsonArray.getJSONObject(4).optString("Fax"));
                    managerTel.setText(jsonArray.getJSONObject(4).optString("Telephone"));
                    managerEmail.setText(jsonArray.getJSONObject(4).optString("Email"));
                    managerWechat.setText(jsonArray.getJSONObject(4).optString("WeiXin"));
                    managerQQ.setText(jsonArray.getJSONObject(4).optString("QQ"));
                    managerOther.setText(jsonArray.getJSONObject(4).optString("Other"));
                }

                // Element 5 goes to the service section.
                if (jsonArray.optJSONObject(5) != null) { //判断数组第六个数据
                    serviceLinearLayout.setVisibility(View.VISIBLE);
                    SaveData.getInstance().savaString("ContactInfoCode5",jsonArray.getJSONObject(5).optString("ContactInfoCode"));
                    serviceInfoTextView.setText(jsonArray.getJSONObject(5).optString("ContactName"));
                    serviceMobile.setText(jsonArray.getJSONObject(5).optString("MobilePhone"));
                    serviceFax.setText(jsonArray.getJSONObject(5).optString("Fax"));
                    serviceTel.setText(jsonArray.getJSONObject(5).optString("Telephone"));
                    serviceEmail.setText(jsonArray.getJSONObject(5).optString("Email"));
                    serviceWechat.setText(jsonArray.getJSONObject(5).optString("WeiXin"));
                    serviceQQ.setText(jsonArray.getJSONObject(5).optString("QQ"));
                    serviceOther.setText(jsonArray.getJSONObject(5).optString("Other"));
                }

                // Element 6 goes to the extension-agent section.
                if (jsonArray.optJSONObject(6) != null) { //判断数组第七个数据
                    extensionAgentLinearLayout.setVisibility(View.VISIBLE);
                    SaveData.getInstance().savaString("ContactInfoCode6",jsonArray.getJSONObject(6).optString("ContactInfoCode"));
                    extensionAgentInfoTextView.setText(jsonArray.getJSONObject(6).optString("ContactName"));
                    extensionAgentMobile.setText(jsonArray.getJSONObject(6).optString("MobilePhone"));
                    extensionAgentFax.setText(jsonArray.getJSONObject(6).optString("Fax"));
                    extensionAgentTel.setText(jsonArray.getJSONObject(6).optString("Telephone"));
                    extensionAgentEmail.setText(jsonArray.getJSONObject(6).optString("Email"));
                    extensionAgentWechat.setText(jsonArray.getJSONObject(6).optString("WeiXin"));
                    extensionAgentQQ.setText(jsonArray.getJSONObject(6).optString("QQ"));
                    extensionAgentOther.setText(jsonArray.getJSONObject(6).optString("Other"));
                }


            } catch (JSONException e) {
                // If a JSONException is thrown, the sections filled before it stay filled, and the
                // page gives no message.
                e.printStackTrace();
            }
        } else if (requestCode == 475) {  //修改代理商联系信息请求
            // optBoolean gives false when ReturnValue is missing or cannot be read as a boolean,
            // so such a response counts as not successful.
            boolean results = response.optBoolean("ReturnValue");

            // When the result is false, the page stays open with the edits in place and shows
            // nothing, so the user can press save again.
            if (results) {
                ToastUtils.showShortHintToast("修改成功");
                // Closing the page only after a confirmed update means the previous screen sees
                // this page end only on success.
                finish();
            }
        }

    }

    /**
     * Both the query and the update land here on failure, and the message is shown as received
     * whichever request failed.
     */
    @Override
    public void onFailed(int requestCode, String errMsg) {
        ToastUtils.showShortHintToast(errMsg);
    }

    /**
     * Errors reported through this callback show nothing and change no state on this page.
     */
    @Override
    public void onErr(int requestCode, String errMsg) {

    }

    /**
     * Clicks for this page are not handled here; the save button has its own listener set in init.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * No presenter is supplied; this page calls DataUtils directly instead.
     */
    @Override
    public MvpBasePresenter createPresenter() {
        return null;
    }

    /**
     * No MVP view object is supplied; results reach the page through the ResultListener callbacks.
     */
    @Override
    public MvpBaseView createView() {
        return null;
    }
}
