/*
 * Loads and edits two contact records, one personal and one company, each holding mobile,
 * telephone, email, WeChat and QQ. init binds ten text fields and asks the server for the current
 * records. The code 425 reply fills the fields and stores each record's ContactInfoCode in
 * SaveData. On save, updateContactInfo rebuilds both records from the fields and reuses those
 * stored codes. The code 426 reply closes the screen when it reports success. Saving therefore
 * depends on the load reply having stored the codes first.
 */
package com.talvara.qcgp.ui.menu;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.ContactItemsAdd;
import com.talvara.qcgp.entity.Contacts;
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
import org.json.JSONObject;

public class ContactInformationActivity extends BaseMvpActivity implements ResultListener {
    EditText editPersonMobile;
    EditText editPersonTel;
    EditText editPersonEmail;
    EditText editPersonWechat;
    EditText editPersonQQ;
    EditText editCompanyMobile;
    EditText editCompanyTel;
    EditText editCompanyEmail;
    EditText editCompanyWechat;
    EditText editCompanyQQ;
    TextView tvSaveContact;
    /**
     * Reusable request list; it is cleared on every save so repeated taps never send more than the
     * two records.
     */
    List<Contacts> ContactItems = new ArrayList<>();

    @Override
    protected int initLayout() {
        return R.layout.app_contact_information_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tvSaveContact = byId(R.id.tvSaveContact);
        tvSaveContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateContactInfo();
            }
        });

        editPersonMobile = byId(R.id.editPersonMobile);
        editPersonTel = byId(R.id.editPersonTel);
        editPersonEmail = byId(R.id.editPersonEmail);
        editPersonWechat = byId(R.id.editPersonWechat);
        editPersonQQ = byId(R.id.editPersonQQ);
        editCompanyMobile = byId(R.id.editCompanyMobile);
        editCompanyTel = byId(R.id.editCompanyTel);
        editCompanyEmail = byId(R.id.editCompanyEmail);
        editCompanyWechat = byId(R.id.editCompanyWechat);
        editCompanyQQ = byId(R.id.editCompanyQQ);
        // Starts the load as soon as the views are bound; the reply is handled in onSucceed under
        // code 425.
        DataUtils.getInstance().httpContactInfo(this, this);
        setStatisticsValue("修改个人联系信息页");

    }

    /**
     * Builds the payload from the current field text, with the personal record first and the
     * company record second. Each record is tagged with the code saved by jsonContactInfo, so the
     * server can tell which existing record to update. If no load reply has been stored yet, the
     * code falls back to an empty string.
     */
    private void updateContactInfo() {
        Contacts person = new Contacts();
        person.setContactInfoCode(SaveData.getInstance().getString("PersonContactInfoCode", ""));
        person.setContactName("个人");
        person.setMobilePhone(editPersonMobile.getText().toString().trim());
        person.setTelephone(editPersonTel.getText().toString().trim());
        person.setEmail(editPersonEmail.getText().toString().trim());
        person.setWeiXin(editPersonWechat.getText().toString().trim());
        person.setQQ(editPersonQQ.getText().toString().trim());

        Contacts company = new Contacts();
        company.setContactInfoCode(SaveData.getInstance().getString("CompanyContactInfoCode", ""));
        company.setContactName("公司");
        company.setMobilePhone(editCompanyMobile.getText().toString().trim());
        company.setTelephone(editCompanyTel.getText().toString().trim());
        company.setEmail(editCompanyEmail.getText().toString().trim());
        company.setWeiXin(editCompanyWechat.getText().toString().trim());
        company.setQQ(editCompanyQQ.getText().toString().trim());

        ContactItems.clear();
        ContactItems.add(person);
        ContactItems.add(company);

        // The two records are wrapped in ContactItemsAdd because the update call takes that
        // wrapper, not the bare list.
        ContactItemsAdd contactItemsAdd = new ContactItemsAdd();
        contactItemsAdd.setContactItem(ContactItems);

        DataUtils.getInstance().httpUpdateContactInfo(contactItemsAdd, this, this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public MvpBaseView createView() {
        return null;
    }

    @Override
    public MvpBasePresenter createPresenter() {
        return null;
    }


    @Override
    public void onClick(View v) {

    }

    /**
     * One listener serves both requests, and the reply code tells them apart: 425 is the initial
     * load, 426 is the save.
     */
    @Override
    public void onSucceed(int code, JSONObject ob) {
        if (425 == code) {
            jsonContactInfo(ob);
        } else if (426 == code) {
            boolean flag = ob.optBoolean("ReturnValue");
            // The screen only closes when the server returns a true "ReturnValue"; otherwise it
            // stays open with the user's edits intact.
            if (flag) {
                ToastUtils.showShortHintToast("保存成功");
                finish();
            }
        }
    }

    @Override
    public void onErr(int code, String msg) {

    }

    @Override
    public void onFailed(int code, String msg) {

    }

    /**
     * Expects "ReturnValue" to be an array whose index 0 is the personal record and index 1 is the
     * company record. This is the same order updateContactInfo sends them in. Missing string keys
     * come back from optString as empty text.
     */
    private void jsonContactInfo(JSONObject ob) {
        JSONArray arr = ob.optJSONArray("ReturnValue");
        JSONObject object = arr.optJSONObject(0);
        String personContactInfoCode = object.optString("ContactInfoCode");
        // The code is persisted so that updateContactInfo can tag the outgoing personal record
        // with it.
        SaveData.getInstance().savaString("PersonContactInfoCode", personContactInfoCode);
        editPersonMobile.setText(object.optString("MobilePhone"));
        editPersonTel.setText(object.optString("Telephone"));
        editPersonEmail.setText(object.optString("Email"));
        editPersonWechat.setText(object.optString("WeiXin"));
        editPersonQQ.setText(object.optString("QQ"));
        JSONObject objectCompany = arr.optJSONObject(1);
        String companyContactInfoCode = objectCompany.optString("ContactInfoCode");
        // Likewise stored for the company record's update.
        SaveData.getInstance().savaString("CompanyContactInfoCode", companyContactInfoCode);
        editCompanyMobile.setText(objectCompany.optString("MobilePhone"));
        editCompanyTel.setText(objectCompany.optString("Telephone"));
        editCompanyEmail.setText(objectCompany.optString("Email"));
        editCompanyWechat.setText(objectCompany.optString("WeiXin"));
        editCompanyQQ.setText(objectCompany.optString("QQ"));
    }

}
