/*
 * Runs a lottery draw with a rolling six-digit display. A start request (tag 1023) begins two
 * loops on the main-thread handler: every 3 seconds it polls the draw state (tag 1022), and every
 * 100 ms it redraws random digits. When the state turns Enable, polling stops and a reveal loop
 * fixes one more digit of the winning code every 3 seconds. After six steps the full code and the
 * winner's name are shown and the button is enabled again. A failed start or poll, an error, or a
 * state other than Lock or Enable goes through stopDraw, which cancels the loops and resets the
 * button.
 */
package com.talvara.qcgp.ui.menu.meeting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.ResultListener;

import org.json.JSONObject;

public class AwardStartMeetingActivity extends BaseMvpActivity implements ResultListener {

    RadioButton StartAwardRadioButton;
    TextView AwardStartInfo;
    TextView AwardPersonName;
    /**
     * True from a successful start until the reveal ends or stopDraw runs. Back or exit while it
     * is true only clears the flag and shows a hint, so a second press closes the screen.
     */
    boolean isStartAward;

    @Override
    protected int initLayout() {
        return R.layout.settings_meeting_award_start_activity;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void init(Bundle bundle) {
        setStatisticsValue("会议开始抽奖");
        StartAwardRadioButton = setClick(R.id.StartAwardRadioButton);
        AwardStartInfo = byId(R.id.AwardStartInfo);
        AwardPersonName = byId(R.id.AwardPersonName);
        StartAwardRadioButton.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (R.id.StartAwardRadioButton == i) {
            // Disabled while a draw runs so a second start cannot be sent. The final reveal step,
            // or a failed start or poll, enables it again.
            StartAwardRadioButton.setEnabled(false);
            StartAwardRadioButton.setText("准备抽奖");
            AwardStartInfo.setText("");
            AwardPersonName.setText("");
            // Resets the reveal so the rolling display starts with no fixed digits.
            CustomCodeIndex = 0;
            RandomCustoCode = "";
            HttpUtils.getInstance().httpYaoHaoInfoStart(this, this);
        } else if (R.id.exitImageButton == i) {
            if (isStartAward) {
                isStartAward = false;
                ToastUtils.showShortHintToast("正在抽奖中,请等待结果");
            } else {
                close();
            }
        }
    }

    @Override
    public void onSucceed(int tag, JSONObject json) {
        if (1023 == tag) {
            isStartAward = true;
            StartAwardRadioButton.setText("进行中...");
            sendMessage();
            randomCustomCode();
        } else if (1022 == tag) {
            jsonToEntity(json);
        }
    }

    @Override
    public void onFailed(int tag, String msg) {
        ToastUtils.showShortHintToast(msg);
        if (1023 == tag || 1022 == tag) {
            stopDraw();
        }
    }

    @Override
    public void onErr(int tag, String msg) {
        stopDraw();
    }

    private void stopDraw() {
        handler.removeMessages(1);
        handler.removeMessages(2);
        isStartAward = false;
        StartAwardRadioButton.setEnabled(true);
        StartAwardRadioButton.setChecked(false);
        StartAwardRadioButton.setText("立即抽奖");
    }

    @Override
    public MvpBasePresenter createPresenter() {
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }

    String CustomCode = "";
    String ContactName = "";

    public void jsonToEntity(JSONObject json) {
        JSONObject returnValue = json.optJSONObject("ReturnValue");
        String UseStatus = returnValue.optString("UseStatus");
        // Lock schedules another poll. Enable stops polling and starts the reveal at once. Any
        // other status ends the draw, so polling and rolling stop.
        if ("Lock".equals(UseStatus)) {
            sendMessage();
        } else if ("Enable".equals(UseStatus)) {
            removeMessage();
            // Message 3 is handled on the same thread after this callback returns. So CustomCode
            // and ContactName below are already set when the first digit is revealed.
            handler.sendEmptyMessageDelayed(3, 1);
        } else {
            stopDraw();
        }
        CustomCode = returnValue.optString("CustomCode");
        ContactName = returnValue.optString("ContactName");
    }

    int CustomCodeIndex;
    String RandomCustoCode = "";

    private void randomResult() {
        CustomCodeIndex++;
        // Scheduled before the check, so on the sixth step the removeMessages(3) below cancels it
        // and the reveal stops.
        handler.sendEmptyMessageDelayed(3, 3000);
        if (CustomCodeIndex == 6) {
            handler.removeMessages(2);
            handler.removeMessages(3);
            StartAwardRadioButton.setEnabled(true);
            StartAwardRadioButton.setChecked(false);
            StartAwardRadioButton.setText("立即抽奖");
            AwardStartInfo.setText(CustomCode);
            AwardPersonName.setText(ContactName);
            isStartAward = false;
        }
        // Needs CustomCode to have at least six characters. For example, on the third step this is
        // its first three characters, and on the sixth it is the whole code, matching the text
        // just shown.
        RandomCustoCode = CustomCode.substring(0, CustomCodeIndex);
    }

    private void randomCustomCode() {
        // Math.random() plus 0.1 lies from 0.1 up to 1.1, so the number has six or seven digits;
        // 0.4523 gives 552300. Only characters CustomCodeIndex to 5 are used, after the fixed
        // prefix, so the display stays six characters long.
        String s = "" + (int) ((Math.random() + 0.1) * 1000000);
        String substring = s.substring(CustomCodeIndex, 6);
        AwardStartInfo.setText(RandomCustoCode + substring);
        // Reschedules itself, so rolling goes on until the sixth reveal step or stopDraw removes
        // message 2.
        handler.sendEmptyMessageDelayed(2, 100);
    }

    // 1: poll the draw result, 2: roll the random digits, 3: reveal the next digit
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    getAwardResult();
                    break;
                case 2:
                    randomCustomCode();
                    break;
                case 3:
                    randomResult();
                    break;
            }
        }
    };

    private void removeMessage() {
        handler.removeMessages(1);
    }

    private void sendMessage() {
        // Polls three seconds later. A Lock answer calls this again, which forms the poll loop.
        handler.sendEmptyMessageDelayed(1, 3000);
    }

    void getAwardResult() {
        HttpUtils.getInstance().httpYaoHaoInfoProcess(this, this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops all pending poll, roll and reveal messages so that none runs after the screen is
        // gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (isStartAward) {
                isStartAward = false;
                ToastUtils.showShortHintToast("正在抽奖中,请等待结果");
            } else {
                close();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
