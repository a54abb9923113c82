/*
 * Lists phone contacts whose digits-only number starts with 1, lets the user toggle each one, and
 * opens an SMS composer addressed to the selected numbers with a text read from stored settings.
 * init attaches the adapter over mData. initData wires row clicks and asks for READ_CONTACTS, and
 * only a granted request fills mData through getPhoneContacts. The send button reads each item's
 * selection flag, which a row tap flips in place.
 */
package com.talvara.qcgp.ui.agent.addAddress;

import android.Manifest;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.AddressInviteAdapter;
import com.talvara.qcgp.entity.PersonItemInfo;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.SkipActivity;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通讯录邀请：列出通讯录中的手机号，勾选后发送推广短信（内容取 "SMSShareInfo"）
 */
public class AddressInviteActivity extends BaseMvpActivity {

    /**
     * Filled only by getPhoneContacts; a row tap flips each item's selection flag and onClick
     * reads it.
     */
    private List<PersonItemInfo> mData = new ArrayList<>();
    private AddressInviteAdapter mAdapter;
    private TextView tvNoData;

    @Override
    protected int initLayout() {
        return R.layout.address_invite_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("通讯录邀请");
        RecyclerView mRecyclerView = (RecyclerView) byId(R.id.mRecyclerView);
        mAdapter = new AddressInviteAdapter(mData);
        mRecyclerView.setAdapter(mAdapter);
        tvNoData = (TextView) byId(R.id.tvNoData);
        setClick(R.id.tvInvite);
    }

    @Override
    protected void initData() {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object data) {
                // The two branches cast data to different types, so they depend on what the
                // adapter passes for each child view: a PersonItemInfo for the row and a String
                // for the phone icon.
                if (view.getId() == R.id.rlVouchers) {
                    PersonItemInfo info = (PersonItemInfo) data;
                    info.setSelect(!info.isSelect());
                    mAdapter.notifyDataSetChanged();
                } else if (view.getId() == R.id.MobilePhoneImageView) {
                    skipPhone((String) data);
                }
            }
        });
        // Contacts are read only in onSucceed; on denial getPhoneContacts never runs, so the list
        // stays empty and tvNoData keeps its layout visibility.
        AndPermission.with(this).requestCode(200).permission(Manifest.permission.READ_CONTACTS)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantedPermissions) {
                        getPhoneContacts();
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions) {
                        ToastUtils.showLongToast("请允许读取通讯录");
                    }
                }).start();
    }

    /**
     * 读取通讯录中以 1 开头的手机号（只保留数字）
     */
    private void getPhoneContacts() {
        // Column 0 is the display name and column 1 the number, following the projection order.
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // String.valueOf turns a null number into "null", which has no digits and is
                // dropped. Stripping non-digits turns "+86 138-0000-0000" into "8613800000000",
                // which does not start with 1 and is skipped, while "138 0000 0000" becomes
                // "13800000000" and is kept.
                String number = String.valueOf(cursor.getString(1)).replaceAll("[^0-9]", "");
                if (number.startsWith("1")) {
                    try {
                        // The number is wrapped under MobilePhone in a JSONObject; a contact with
                        // two numbers yields two rows, and duplicate numbers are not merged.
                        mData.add(new PersonItemInfo(new JSONObject().put("MobilePhone", number), cursor.getString(0), 0));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            cursor.close();
        }
        // This runs after the query even when the cursor is null, so a failed query also shows the
        // empty state.
        tvNoData.setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvInvite) {
            // Each selected number is followed by a comma, e.g. two picks give
            // "13800000000,13900000000,", and an empty builder means nothing is selected.
            StringBuilder sms = new StringBuilder();
            for (PersonItemInfo info : mData) {
                if (info.isSelect()) {
                    sms.append(info.getMobilePhone()).append(",");
                }
            }
            if (sms.length() == 0) {
                ToastUtils.showShortToast("请选择需要邀请的人");
                return;
            }
            // The message is an empty string when SMSShareInfo was never saved.
            String shareInfo = SaveData.getInstance().getPerpetualString("SMSShareInfo", "");
            startActivity(SkipActivity.getInstance().skipSMS(sms.toString(), shareInfo));
        }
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
