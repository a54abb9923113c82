/*
 * Edits the user's real name. initData pre-fills the field from the "RealName" intent extra, and
 * the save button sends the trimmed text through DataUtils.httpUpdateRealName. A reply with code
 * 423 and a true ReturnValue returns that text to the caller under "UpRealName" with result code
 * 4, then closes the screen.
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
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.ResultListener;

import org.json.JSONObject;

public class RealNameActivity extends BaseMvpActivity implements ResultListener {
    private EditText editRealName;
    private TextView tvSave;
    /**
     * PersonInfoActivity treats result code 4 as a changed real name.
     */
    private final int RESULT_CODE = 4;

    @Override
    protected int initLayout() {
        return R.layout.app_real_name_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        editRealName = byId(R.id.editRealName);
        tvSave = byId(R.id.tvSave);
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String editTextRealName = editRealName.getText().toString().trim();
                // The trimmed text is sent as it is, with no local check, so empty input is also
                // submitted.
                DataUtils.getInstance().httpUpdateRealName(editTextRealName, RealNameActivity.this, RealNameActivity.this);
            }
        });
        setStatisticsValue("编辑真实姓名页");
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initData() {
        Intent realNameIntent = getIntent();
        String realName = realNameIntent.getStringExtra("RealName");
        editRealName.setText(realName);
    }


    @Override
    public void onSucceed(int requestCode, JSONObject response) {
        // Any other code, or a false ReturnValue, leaves the screen open with no message; failure
        // and error callbacks do nothing.
        if ((423 == requestCode) && (response.optBoolean("ReturnValue"))) {
            ToastUtils.showShortHintToast("修改成功");
            Intent intent = new Intent();
            // The field is read again at reply time rather than at click time, so the caller
            // receives whatever the field holds when the reply arrives.
            intent.putExtra("UpRealName", editRealName.getText().toString().trim());
            setResult(RESULT_CODE, intent);
            finish();
        }
    }

    @Override
    public void onFailed(int requestCode, String response) {

    }

    @Override
    public void onErr(int requestCode, String response) {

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
