/*
 * Lets the user edit their display alias and send it to the server. initData pre-fills the text
 * box from the "AliasName" intent extra, and the save button sends the trimmed text through
 * DataUtils with this activity as the result listener. When a reply with code 424 reports success,
 * the new value is stored locally under "LoginRealName". It is also handed back to the calling
 * screen under "upAliasName" with result code 5, and the screen closes.
 */
package com.talvara.qcgp.ui.menu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.utils.DataUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.ResultListener;

import org.json.JSONObject;

public class AliasNameActivity extends BaseMvpActivity implements ResultListener {
    /**
     * Save button; its click listener is set in init rather than routed through onClick.
     */
    private TextView tvSave;
    private EditText editAliasName;
    /**
     * Result code passed to setResult so the calling screen can tell an alias change apart from
     * other results.
     */
    private final int RESULT_CODE = 5;

    @Override
    protected int initLayout() {
        return R.layout.app_alias_name_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Views are bound here, so initData, which writes into editAliasName, depends on this
        // having run first.
        editAliasName = byId(R.id.editAliasName);
        tvSave = byId(R.id.tvSave);
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String strAliasName = editAliasName.getText().toString().trim();
                // Sends the trimmed text as-is, with no length or empty check; this activity is
                // both the context and the listener, so the reply arrives in onSucceed.
                DataUtils.getInstance().httpUpdateAliasName(strAliasName, AliasNameActivity.this, AliasNameActivity.this);
            }
        });
        setStatisticsValue("个人信息昵称修改页");
    }

    @Override
    public void onClick(View v) {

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
    protected void initData() {
        Intent intent = getIntent();
        String aliasName = intent.getStringExtra("AliasName");
        // Whatever alias the caller passed becomes the starting text; if the extra is absent the
        // box is left empty.
        editAliasName.setText(aliasName);
    }

    @Override
    public void onSucceed(int code, JSONObject ob) {

        // Only code 424 is handled; the update reply must carry a true "ReturnValue" before
        // anything is saved or the screen closes.
        if (code == 424) {
            boolean flag = ob.optBoolean("ReturnValue");
            if (flag) {
                ToastUtils.showShortHintToast("修改成功");
                // The field is re-read and re-trimmed rather than taken from the request, so any
                // edit made while the request was in flight would be the value saved and returned.
                SaveData.getInstance().savaString("LoginRealName", editAliasName.getText().toString().trim());
                Intent intent = new Intent();
                intent.putExtra("upAliasName", editAliasName.getText().toString().trim());
                setResult(RESULT_CODE, intent);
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
}
