/*
 * Shows a meeting attendance card with meeting title, start time, address, custom code, attendee
 * name and phone, plus either a QR code image or a button to confirm check-in. initData picks the
 * mode from a one-shot SaveData flag and sends the matching request. Every success with a code
 * other than 819 fills the same fields from the response's ReturnValue object, while 819 marks the
 * check-in as confirmed.
 */
package com.talvara.qcgp.ui.menu.meeting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.github.utils.ViewFactory;
import com.talvara.qcgp.interfaces.ResultListener;

import org.json.JSONObject;

public class MeetingCardActivity extends BaseMvpActivity implements ResultListener {
    TextView MeetingCaptionTextView, StartTimeTextView, AddressDetailTextView, CustomCodeTextView, ContactNameTextView, MobilePhoneTextView, OkCardTextView;
    ImageView QRCodeImageUrlImageView;

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("参会证");
        MeetingCaptionTextView = byId(R.id.MeetingCaptionTextView);
        StartTimeTextView = byId(R.id.StartTimeTextView);
        AddressDetailTextView = byId(R.id.AddressDetailTextView);
        CustomCodeTextView = byId(R.id.CustomCodeTextView);
        ContactNameTextView = byId(R.id.ContactNameTextView);
        MobilePhoneTextView = setClick(R.id.MobilePhoneTextView);
        OkCardTextView = setClick(R.id.OkCardTextView);
        QRCodeImageUrlImageView = byId(R.id.QRCodeImageUrlImageView);
    }

    @Override
    protected int initLayout() {
        return R.layout.meeting_card_activity;
    }

    @Override
    protected void initData() {
        // The flag is reset to false as soon as it is read as true, so the confirm-button mode
        // applies to a single opening and later openings show the QR code instead.
        boolean aBoolean = SaveData.getInstance().getBoolean("MeetingInfoCodeBoolean");
        if (aBoolean) {
            SaveData.getInstance().saveBoolean("MeetingInfoCodeBoolean", false);
            OkCardTextView.setVisibility(View.VISIBLE);
            HttpUtils.getInstance().httpPersonCertificate(this, this);
        } else {
            QRCodeImageUrlImageView.setVisibility(View.VISIBLE);
            HttpUtils.getInstance().httpMeetingCertificate(this, this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.OkCardTextView == id) {
            // onSucceed and onFailed treat request code 819 as the result of this check-in
            // request.
            HttpUtils.getInstance().httpPersonCertificatePost(this, this);
        } else if (R.id.MobilePhoneTextView == id) {
            skipPhone(MobilePhoneTextView.getText().toString());
        }
    }

    @Override
    public void onSucceed(int requestCode, JSONObject json) {
        if (819 == requestCode) {
            ToastUtils.showShortHintToast("确认签到成功");
            OkCardTextView.setText("已确认签到成功");
        } else {
            // Every other request code, whichever of the two initData requests produced it, is
            // parsed as a card; fields missing from ReturnValue become empty strings through
            // optString.
            JSONObject ReturnValue = json.optJSONObject("ReturnValue");
            MeetingCaptionTextView.setText(ReturnValue.optString("MeetingCaption"));
            StartTimeTextView.setText(ReturnValue.optString("StartTime"));
            AddressDetailTextView.setText(ReturnValue.optString("AddressDetail"));
            CustomCodeTextView.setText(ReturnValue.optString("CustomCode"));
            ContactNameTextView.setText(ReturnValue.optString("ContactName"));
            MobilePhoneTextView.setText(ReturnValue.optString("MobilePhone"));
            ViewFactory.getInstance().getHttpImageView(QRCodeImageUrlImageView, ReturnValue.optString("QRCodeImageUrl"));
        }
    }

    @Override
    public void onFailed(int requestCode, String msg) {
        // Failures of the card requests show nothing; only a check-in failure shows its message.
        if (819 == requestCode) {
            ToastUtils.showShortToast(msg);
        }
    }

    @Override
    public void onErr(int requestCode, String errcode) {
        ToastUtils.showShortHintToast(errcode);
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
