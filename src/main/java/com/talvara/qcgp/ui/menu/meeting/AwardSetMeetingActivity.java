/*
 * Grants a meeting award to one winner. It looks up the winning record for a code saved earlier,
 * shows the award caption, and when the button is pressed sends a grant request built from that
 * record and the typed explanation. The lookup answers under tag 1024 and fills the shared
 * AwardSetMeetingInfo body. The grant answers under tag 1025 and closes the screen. If the lookup
 * returns no array, or the first winner is already granted, a dialog explains why and closes the
 * screen once acknowledged.
 */
package com.talvara.qcgp.ui.menu.meeting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.AwardSetMeetingInfo;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.utils.GsonUtils;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.SelectorImage;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.ResultListener;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.durban.Durban;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AwardSetMeetingActivity extends BaseMvpActivity implements ResultListener, TextWatcher {

    TextView AwardTitleTextView;
    EditText AwardExplainEditText;
    String meetingAwardCode;
    String AwardCaption;
    /**
     * Request body for the grant, filled piece by piece: the explanation comes from the text
     * watcher, and the key, caption and certificate code come from the 1024 response.
     */
    AwardSetMeetingInfo awardSetMeetingInfo;

    @Override
    protected int initLayout() {
        return R.layout.settings_meeting_award_set_activity;
    }

    @Override
    protected void init(Bundle bundle) {
        setStatisticsValue("会议颁奖");
        AwardTitleTextView = byId(R.id.AwardTitleTextView);
        AwardExplainEditText = byId(R.id.AwardExplainEditText);
        setClick(R.id.SetAwardTextView);
        awardSetMeetingInfo = new AwardSetMeetingInfo();
        AwardExplainEditText.addTextChangedListener(this);
    }

    @Override
    protected void initData() {
        // The code read here is kept in meetingAwardCode and later becomes the certificate code of
        // the grant body.
        meetingAwardCode = SaveData.getInstance().getString("MeetingAwardCode", "");
        HttpUtils.getInstance().httpYaoHaoInfoWinningInfo(meetingAwardCode,
                this, this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (R.id.SetAwardTextView == i) {
            // Sends the body as it stands at this moment. Caption, key and certificate code are
            // only set once tag 1024 has succeeded, so nothing is sent before that.
            if (null != AwardCaption) {
                initHttpData();
            }
        }
    }

    private void initHttpData() {
        // The body is serialized to JSON at send time, so the latest explanation text is included.
        HttpUtils.getInstance().httpYaoHaoInfoAward(GsonUtils.ObjectToJson(awardSetMeetingInfo),
                this, this);
    }

    @Override
    public void onSucceed(int tag, JSONObject json) {
        if (1024 == tag) {
            JSONArray returnValue = json.optJSONArray("ReturnValue");
            // No array at all means no winner for this code. An empty array shows nothing and
            // leaves the grant button inert, because AwardCaption stays null.
            if (null != returnValue) {
                if (returnValue.length() > 0) {
                    JSONObject jsonObject = returnValue.optJSONObject(0);
                    AwardCaption = jsonObject.optString("AwardCaption");
                    AwardTitleTextView.setText("颁奖标题 : " + AwardCaption);
                    awardSetMeetingInfo.setAccessKey(SaveData.getInstance().getAccessKey());
                    awardSetMeetingInfo.setGrantCaption(AwardCaption);
                    awardSetMeetingInfo.setMeetingCertificateCode(meetingAwardCode);
                    // Only the first award and its first person are checked. If that person is
                    // already granted, the dialog ends the screen before any grant can be sent.
                    JSONArray personItems = jsonObject.optJSONArray("PersonItems");
                    JSONObject personJson = personItems.optJSONObject(0);
                    boolean IsGrant = personJson.optBoolean("IsGrant");
                    if (IsGrant) {
                        AwardHint("已颁奖");
                    }
                }
            }else{
                AwardHint("未中奖");
            }
        } else if (1025 == tag) {
            // A successful grant shows a toast and leaves the screen.
            ToastUtils.showShortHintToast("颁奖成功");
            close();
        }
    }

    @Override
    public void onFailed(int tag, String msg) {
        ToastUtils.showShortToast(msg);
    }

    /**
     * Errors are ignored here, while failures show their message.
     */
    @Override
    public void onErr(int tag, String msg) {
    }

    @Override
    public MvpBasePresenter createPresenter() {
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every edit overwrites the explanation in the body, so the body holds the full current
        // text.
        awardSetMeetingInfo.setGrantExplain(s.toString());
    }

    /**
     * Built once on first use and reused; each call only replaces the message. The dialog cannot
     * be cancelled, and its one button closes the screen.
     */
    AlertDialog.Builder normalDialog;

    /**
     * Takes a photo under request code 1 and stores its path. It then asks for a crop under
     * request code 100, which onActivityResult handles.
     */
    public void img() {
        Album.camera(this)
                .image() // Image capture.
                .requestCode(1)
                .onResult(new Action<String>() {
                    @Override
                    public void onAction(int requestCode, String result) {
                        SaveData.getInstance().savaString("AwardSetImageSDUrl", result);
                        SelectorImage.cropImage(100, result, AwardSetMeetingActivity.this);
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(int requestCode, String result) {
                        ToastUtils.showLongHintToast("取消拍照");
                    }
                })
                .start();
    }

    public void AwardHint(String message) {
        if (null == normalDialog) {
            normalDialog = new AlertDialog.Builder(this);
            normalDialog.setTitle("温馨提示:");
            normalDialog.setCancelable(false);
            normalDialog.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    close();
                }
            });
        }
        normalDialog.setMessage(message);
        normalDialog.show();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != data) {
            ArrayList<String> mPathList = Durban.parseResult(data);
            String s;
            // An empty result list becomes an empty string, so the fallback below applies.
            if (mPathList.size() > 0) {
                s = mPathList.get(0);
            } else {
                s = "";
            }
            if (requestCode == 100) {
                // When the crop returns no path, the camera path saved in img is kept, so a crop
                // with no result keeps the earlier path.
                if (s.isEmpty()) {
                    s = SaveData.getInstance().getString("AwardSetImageSDUrl", "");
                }
                SaveData.getInstance().savaString("AwardSetImageSDUrl", s);
            }
        }
    }
}
