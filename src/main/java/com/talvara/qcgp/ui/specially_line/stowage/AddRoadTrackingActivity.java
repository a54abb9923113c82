/*
 * Collects a caption, content, time and user-visible flag for one tracking entry and submits them
 * against the batch code from the Code extra. initData fills the time field with the current time.
 * onClick requires a non-blank caption and content before sending. A reply under request code 3622
 * sets RESULT_OK and closes the screen, so the caller receives that result.
 */
package com.talvara.qcgp.ui.specially_line.stowage;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.talvara.qcgp.R;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.utils.HttpQCGPApi;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.ResultListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 添加在途跟踪：批次号来自 "Code"，提交成功后以 RESULT_OK 返回
 */
public class AddRoadTrackingActivity extends BaseMvpActivity implements ResultListener {

    private EditText etTrackCaption, etTrackContent, etTrackTime;
    private CheckBox cbUserSee;
    /**
     * Read once in initData; it is null when the starter gave no Code extra and is sent as is.
     */
    private String code;

    @Override
    protected int initLayout() {
        return R.layout.add_road_tracking_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        etTrackCaption = (EditText) byId(R.id.etTrackCaption);
        etTrackContent = (EditText) byId(R.id.etTrackContent);
        etTrackTime = (EditText) byId(R.id.etTrackTime);
        cbUserSee = (CheckBox) byId(R.id.cbUserSee);
        setClick(R.id.tvConfirm);
    }

    @Override
    protected void initData() {
        // The default time has minute precision and no seconds; the field stays editable and its
        // text is sent without any format check.
        code = getIntent().getStringExtra("Code");
        // 跟踪时间默认为当前时间
        etTrackTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvConfirm) {
            String caption = etTrackCaption.getText().toString().trim();
            String content = etTrackContent.getText().toString().trim();
            // Only caption and content are required, so an emptied time field is still sent.
            if (caption.isEmpty() || content.isEmpty()) {
                ToastUtils.showShortToast("请填写跟踪标题和内容");
                return;
            }
            // The flag goes as 1 when the box is ticked and 0 otherwise; the empty string fills an
            // argument this screen never sets, and the caption follows it.
            HttpQCGPApi.get().getAddLoadOrderTrack(code, content, etTrackTime.getText().toString().trim(),
                    cbUserSee.isChecked() ? 1 : 0, "", caption, this, this);
        }
    }

    @Override
    public void onSucceed(int requestCode, JSONObject jsonObject) {
        if (3622 == requestCode) {
            ToastUtils.showShortHintToast("添加成功");
            setResult(RESULT_OK);
            close();
        }
    }

    /**
     * onErr keeps the screen open with the input intact, while onFailed shows the message.
     */
    @Override
    public void onErr(int requestCode, String message) {

    }

    @Override
    public void onFailed(int requestCode, String message) {
        ToastUtils.showLongToast(message);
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
