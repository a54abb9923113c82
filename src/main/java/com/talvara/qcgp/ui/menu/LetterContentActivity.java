/*
 * Shows a single station letter and marks it as read. initData takes the letter code from the
 * intent extra and requests its content. The code 361 reply fills in the caption, which is also
 * used as the screen title, along with the creation time and the body. If the letter is flagged
 * IsNew, a mark-as-read request follows using the same code, and its reply arrives under code 363.
 */
package com.talvara.qcgp.ui.menu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.diyview.NearTextView;
import com.talvara.qcgp.github.utils.DataUtils;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.ResultListener;

import org.json.JSONObject;

public class LetterContentActivity extends BaseMvpActivity implements ResultListener {
    TextView tvLetterCaption;
    TextView tvCreateTime;
    NearTextView tvLetterContent;
    TextView tvTitle;
    /**
     * Kept as a field because the mark-as-read request after the content loads needs the same
     * code.
     */
    String stationLetterInfoCode;
    private final int RESULT_CODE = 5;

    @Override
    protected int initLayout() {
        return R.layout.app_letter_content_activity;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tvLetterCaption = byId(R.id.tvLetterCaption);
        tvCreateTime = byId(R.id.tvCreateTime);
        tvLetterContent = byId(R.id.tvLetterContent);
        tvTitle = (TextView)findViewById(R.id.tvTitle);
        setStatisticsValue("查看收件箱内容");
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        stationLetterInfoCode = intent.getStringExtra("StationLetterInfoCode");
        DataUtils.getInstance().httpLetterContent(stationLetterInfoCode, this, this);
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
    public void onSucceed(int code, JSONObject ob) {
        // The same listener receives both the content reply (361) and the mark-as-read reply
        // (363).
        if (361 == code) {
            josnLetterContent(ob);
        } else if (363 == code) {
            boolean flag = ob.optBoolean("ReturnValue");

        }
    }

    @Override
    public void onErr(int code, String msg) {
        // Only failures of the content request are shown to the user; failures of the mark-as-read
        // request pass silently.
        if (361 == code) {
            ToastUtils.showShortToast(msg);
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        if (361 == code) {
            ToastUtils.showShortToast(msg);
        }
    }

    private void josnLetterContent(JSONObject ob) {
        // The caption is shown twice, once in the body header and once as the screen title.
        JSONObject object = ob.optJSONObject("ReturnValue");

        String createTime = object.optString("CreateTime");
        tvCreateTime.setText(createTime);
        String letterCaption = object.optString("LetterCaption");
        tvLetterCaption.setText(letterCaption);
        tvTitle.setText(letterCaption);
        String letterContent = object.optString("LetterContent");
        tvLetterContent.setText(letterContent);
        boolean IsNew = object.optBoolean("IsNew");
        // The read flag is only sent for unread letters, so reopening a letter that is already
        // read makes no second request.
        if(IsNew){
            DataUtils.getInstance().httpUpdateStationAlreadyRead(stationLetterInfoCode, this, this);
        }
    }
}
