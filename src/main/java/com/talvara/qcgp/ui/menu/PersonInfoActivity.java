/*
 * Shows and edits the signed-in user's profile: avatar, real name, alias and certification status.
 * Start-up shows the cached avatar URL or a default drawable and requests profile data; every
 * resume requests certification data; replies arrive in onSucceed and are routed by request code.
 * An avatar change runs popup, then camera or album, then crop, then onActivityResult, then
 * DataUtils.upLoadFile, then onUpdateLoadFile (which stores the upload URL and sends the
 * head-image update), then onSucceed code 422 (which stamps and reloads the avatar). Avatar and
 * certification state is kept in SaveData keys such as "LoginHeadImageUrl", "headImageSDUrl",
 * "IdentityPersonOk" and "IdentityCompanyOk".
 */
package com.talvara.qcgp.ui.menu;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.diyview.UniqueCircleImageView;
import com.talvara.qcgp.github.utils.DataUtils;
import com.talvara.qcgp.github.utils.DialogUtils;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.SelectorImage;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.DialogUtilsInterface;
import com.talvara.qcgp.interfaces.ImageListener;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.mvp.view.PersonInfoView;
import com.talvara.qcgp.ui.rests.AuthenticationActivity;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.durban.Durban;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonInfoActivity extends BaseMvpActivity implements ResultListener, ImageListener, PersonInfoView {

    UniqueCircleImageView CarOwnerHeadImageUrl;  //头像
    TextView tvAliasName;  //昵称
    LinearLayout linearLayoutHeadPortrait, linearLayoutRealName, linearLayoutAliasName, linearLayoutContacts;
    TextView tvRealName;
    TextView tvContactItems;
    TextView tvCertification;//认证
    /**
     * Created in showPopupWindow; the dismiss calls in onClick rely on it, which holds because the
     * take-picture, album and cancel buttons exist only inside that popup.
     */
    private PopupWindow mPopWindow;
    /**
     * OPEN_RESULT tags the camera path, PICK_RESULT the album path and REQUEST_CODE the alias
     * editor; the first two also travel through cropping and uploading so later callbacks can tell
     * which branch they belong to.
     */
    private final int OPEN_RESULT = 1;
    private final int PICK_RESULT = 2;
    private final int REQUEST_CODE = 3;

    @Override
    protected int initLayout() {
        return R.layout.app_person_info_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("个人信息页");
        CarOwnerHeadImageUrl = byId(R.id.CarOwnerHeadImageUrl);
        linearLayoutHeadPortrait = setClick(R.id.linearLayoutHeadPortrait, true);
        tvRealName = byId(R.id.tvRealName);
        linearLayoutRealName = setClick(R.id.linearLayoutRealName);
        tvAliasName = byId(R.id.tvAliasName);
        linearLayoutAliasName = setClick(R.id.linearLayoutAliasName, true);
        tvContactItems = byId(R.id.tvContactItems);
        linearLayoutContacts = setClick(R.id.linearLayoutContacts, this);
        tvCertification = byId(R.id.tvCertification);
        setClick(R.id.personItemLayout);

        //设置头像
        String CarOwnerHeadImageUrlSt = SaveData.getInstance().getString("LoginHeadImageUrl", "");
        // An empty cached URL means no avatar address is stored yet, so the bundled icon is shown
        // instead of a network load.
        if (CarOwnerHeadImageUrlSt.isEmpty()) {
            CarOwnerHeadImageUrl.setImageResource(R.drawable.app_driver_icon);
        } else {
            loadHttpImageView(CarOwnerHeadImageUrl, CarOwnerHeadImageUrlSt);
        }

        // The profile reply is handled in onSucceed, where code 421 is parsed by josnPersonInfo to
        // fill the name fields.
        HttpUtils.getInstance().httpPersonInfo("加载中...", this, this);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after init, so coming back from
        // AuthenticationActivity re-reads the certification status.
        HttpUtils.getInstance().httpPersonInfoCheckCertification(this, null);
    }

    /**
     * 弹出头像选择器
     */
    private void showPopupWindow() {
        //加载popupWindow的布局文件
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.app_popuplayout, null);
        // A full-screen, focusable popup: both dimensions are MATCH_PARENT, and because it is
        // focusable the back key dismisses it.
        mPopWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, true);
        TextView tvTakePicture = contentView.findViewById(R.id.tvTakePicture);
        TextView tvFromAlbum = contentView.findViewById(R.id.tvFromAlbum);
        TextView tvcancelPhoto = contentView.findViewById(R.id.tvcancelPhoto);
        // All three buttons send their clicks to this activity's onClick, which dispatches on the
        // view id.
        tvTakePicture.setOnClickListener(this);
        tvFromAlbum.setOnClickListener(this);
        tvcancelPhoto.setOnClickListener(this);
        View rootview = LayoutInflater.from(this).inflate(R.layout.app_person_info_activity, null);
        // With NO_GRAVITY and offsets 0,0 the popup is placed at the top-left corner and, being
        // full size, covers the screen.
        mPopWindow.showAtLocation(rootview, Gravity.NO_GRAVITY, 0, 0);
    }


    @Override
    public void onData(int requestCode, String content) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linearLayoutHeadPortrait:
                showPopupWindow();
                break;
            case R.id.linearLayoutRealName:
                // The real name is not edited here directly: the dialog's positive button opens
                // AuthenticationActivity and its negative button does nothing.
                DialogUtils.getInstance().NameHint(this, new DialogUtilsInterface() {
                    @Override
                    public void onPositiveButton() {
                        startActivity(AuthenticationActivity.class);
                    }

                    @Override
                    public void onNegativeButton() {
                    }
                });
                break;
            case R.id.linearLayoutAliasName:
                Intent intent = new Intent(this, AliasNameActivity.class);
                // The current alias is trimmed and passed as "AliasName" so the editor can
                // pre-fill it; the new value returns in onActivityResult under REQUEST_CODE.
                intent.putExtra("AliasName", tvAliasName.getText().toString().trim());
                startActivityForResult(intent, REQUEST_CODE);
                break;
            case R.id.linearLayoutContacts:
                startActivity(ContactInformationActivity.class);
                break;
            case R.id.tvTakePicture:
                Album.camera(this)
                        .image()
                        .requestCode(OPEN_RESULT)
                        .onResult(new Action<String>() {
                            @Override
                            public void onAction(int requestCode, String result) {
                                // The raw photo path is stored first, so onActivityResult can fall
                                // back to it when the crop returns no path.
                                SaveData.getInstance().savaString("headImageSDUrl", result);
                                SelectorImage.cropImage(OPEN_RESULT, result, PersonInfoActivity.this);
                            }
                        })
                        .onCancel(new Action<String>() {
                            @Override
                            public void onAction(int requestCode, String result) {
                                ToastUtils.showLongHintToast("取消拍照");
                            }
                        }).start();
                // The popup closes as soon as the camera is launched; it does not wait for the
                // photo.
                mPopWindow.dismiss();
                break;
            case R.id.tvFromAlbum:
                // The album selection comes back through onImgSucceed with PICK_RESULT, which then
                // starts the crop.
                SelectorImage.SingleImage(PICK_RESULT, this, this);
                mPopWindow.dismiss();
                break;
            case R.id.tvcancelPhoto:
                mPopWindow.dismiss();
                break;

            // 跳到 我的认证页面
            case R.id.personItemLayout: {
                startActivity(AuthenticationActivity.class);
            }
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent mData) {
        super.onActivityResult(requestCode, resultCode, mData);
        switch (requestCode) {
            // Crop result for the camera branch; unlike the album branch below, only mData is
            // checked here, not resultCode.
            case OPEN_RESULT:
                //拍照
                if (mData != null) {
                    // Durban returns the cropped file paths, and only the first is used; for
                    // example, an empty list keeps pickImageUrl as "" and the path saved at the
                    // camera step is uploaded instead.
                    ArrayList<String> pathList = Durban.parseResult(mData);
                    String pickImageUrl = "";
                    if (pathList.size() > 0) {
                        pickImageUrl = pathList.get(0);
                    }
                    if (pickImageUrl.isEmpty()) {
                        pickImageUrl = SaveData.getInstance().getString("headImageSDUrl", "");
                    } else {
                        SaveData.getInstance().savaString("headImageSDUrl", pickImageUrl);
                    }
                    // The upload result arrives in onUpdateLoadFile with the same request code.
                    DataUtils.getInstance().upLoadFile(OPEN_RESULT, pickImageUrl, this);
                }
                break;
            case PICK_RESULT:
                if (resultCode == RESULT_OK) {
                    if (mData != null) {
                        ArrayList<String> pathList = Durban.parseResult(mData);
                        String pickImageUrl = "";
                        if (pathList.size() > 0) {
                            pickImageUrl = pathList.get(0);
                        }
                        if (pickImageUrl.isEmpty()) {
                            pickImageUrl = SaveData.getInstance().getString("headImageSDUrl", "");
                        } else {
                            SaveData.getInstance().savaString("headImageSDUrl", pickImageUrl);
                        }
                        DataUtils.getInstance().upLoadFile(PICK_RESULT, pickImageUrl, this);
                    }
                }
                break;
            case REQUEST_CODE:
                // Result code 4 with "UpRealName" matches what RealNameActivity sends back, and 5
                // with "upAliasName" is the alias reply. Any other code, such as a back press,
                // leaves both fields unchanged, and mData is read only in these two branches.
                if (resultCode == 4) { // 真实姓名已修改
                    String UpRealName = mData.getStringExtra("UpRealName");
                    tvRealName.setText(UpRealName);
                } else if (resultCode == 5) { // 昵称已修改
                    String upAliasName = mData.getStringExtra("upAliasName");
                    tvAliasName.setText(upAliasName);
                }

                break;
        }
    }


    @Override
    public void onSelectTime(int requestCode, String dateStr) {

    }

    @Override
    public void onSucceed(int requestCode, JSONObject response) {
        if (421 == requestCode) {
            josnPersonInfo(response);
        } else if (422 == requestCode) { // 修改头像
            // When ReturnValue is false, nothing is shown or reloaded, and "LoginHeadImageUrl"
            // keeps the plain upload URL written in onUpdateLoadFile.
            boolean returnValue = response.optBoolean("ReturnValue");
            if (returnValue) {
                ToastUtils.showShortHintToast("头像修改成功");
                String newToString = SaveData.getInstance().getString("LoginHeadImageUrl", "");
                // The prefix is the upload URL stored in onUpdateLoadFile. The "&time=" millisecond
                // suffix makes the saved address differ
                // after every successful change, so the view loads a new address rather than the
                // previous one.
                SaveData.getInstance().savaString("LoginHeadImageUrl", newToString + "&time=" + System.currentTimeMillis());
                // Reloads from the value just saved; for example, an upload URL "u" becomes
                // "u&time=12345". Because onUpdateLoadFile rewrites the plain URL before each
                // update, only one suffix is present at a time.
                loadHttpImageView(CarOwnerHeadImageUrl, SaveData.getInstance().getString("LoginHeadImageUrl", ""));
            }
        } else if (427 == requestCode) { //认证信息
            jsonCertification(response);
        }
    }

    @Override
    public void onFailed(int requestCode, String response) {

    }

    @Override
    public void onErr(int requestCode, String response) {

    }

    /**
     * 解析个人信息接口
     */
    private void josnPersonInfo(JSONObject response) {
        JSONObject returnValue = response.optJSONObject("ReturnValue");
        // Every profile load clears "upImageCode".
        SaveData.getInstance().savaString("upImageCode", "");
        String realName = returnValue.optString("RealName");
        tvRealName.setText(realName);
        String aliasName = returnValue.optString("AliasName");
        // The alias, not the real name, is what gets cached under "LoginRealName".
        SaveData.getInstance().savaString("LoginRealName", aliasName);
        tvAliasName.setText(aliasName);
    }

    /**
     * 解析认证接口
     */
    private void jsonCertification(JSONObject response) {
        // ReturnValue is an array of certification types. Non-empty means certified: the person
        // flag is set to true, the company flag is reset and then set to true if any entry equals
        // "Company". For example, ["Person","Company"] sets both flags to true and ["Person"] sets
        // only the person flag. Null or empty sets both flags to false.
        JSONArray returnValue = response.optJSONArray("ReturnValue");
        try {
            if ((null != returnValue) && (returnValue.length() > 0)) {
                tvCertification.setText("已认证");
                SaveData.getInstance().saveBoolean("IdentityPersonOk", true);
                SaveData.getInstance().saveBoolean("IdentityCompanyOk", false);
                for (int i = 0; i < returnValue.length(); i++) {
                    if ("Company".equals(returnValue.getString(i))) {
                        SaveData.getInstance().saveBoolean("IdentityCompanyOk", true);
                    }
                }
            } else {
                tvCertification.setText("未认证");

                SaveData.getInstance().saveBoolean("IdentityCompanyOk", false);
                SaveData.getInstance().saveBoolean("IdentityPersonOk", false);
            }
        } catch (JSONException e) {
            // If reading an element fails, the flags keep whatever was written before the failure.
            e.printStackTrace();
        }

    }


    @Override
    public void onImgSucceed(int requestCode, String imgUrl) {
        // Only the album request is handled; its picked path is stored as the crop fallback, then
        // cropped under the same code so the crop lands in the PICK_RESULT case of
        // onActivityResult.
        if (PICK_RESULT == requestCode) {
            SaveData.getInstance().savaString("headImageSDUrl", imgUrl);
            SelectorImage.cropImage(requestCode, imgUrl, this);
        }
    }

    @Override
    public void onImgFailed(int requestCode, String message) {

    }

    /**
     * 修改头像
     */
    @Override
    public void onUpdateLoadFile(int requestCode, String filePath, String URL) {
        // Both branches behave the same: the server URL of the uploaded file is cached as the
        // avatar address, and the local file path is sent as the head-image update, whose reply is
        // the 422 case in onSucceed.
        if (PICK_RESULT == requestCode) {
            SaveData.getInstance().savaString("LoginHeadImageUrl", URL);
            DataUtils.getInstance().httpUpdateHeadImage(filePath, this, this);
        } else if (OPEN_RESULT == requestCode) {
            SaveData.getInstance().savaString("LoginHeadImageUrl", URL);
            DataUtils.getInstance().httpUpdateHeadImage(filePath, this, this);
        }

    }

    @Override
    public MvpBasePresenter createPresenter() {
        // This screen supplies no presenter or view object; its data arrives through the listener
        // callbacks above.
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }

    @Override
    protected void initData() {

    }
}
