/*
 * Hosts a tab pager for SMS promotion whose first tab lists promoted people. A second, contacts
 * tab is added only after permission is granted and the device's phone rows have been read into
 * the static mData. initData requests three permissions under code 200. On success, numbers
 * starting with '1' are kept, stripped to digits and tagged with the uppercase pinyin of the
 * name's first character. On denial a settings dialog opens, and returning from it with code 200
 * requests the permissions again.
 */
package com.talvara.qcgp.ui.menu.generalize;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.ViewPagerAdapter;
import com.talvara.qcgp.entity.SelectPhoneInfo;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.interfaces.ResultListener;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;

import org.json.JSONObject;

public class PhoneActivity extends BaseMvpActivity  implements ResultListener  {
    private TabLayout mTabLayout ;
    private ViewPager mViewPager ;
    private ViewPagerAdapter mViewPagerAdapter ;

    /**
     * Public and static, so other classes reach the contacts without a reference to this activity.
     * init replaces it with an empty list each time.
     */
    public static List<SelectPhoneInfo> mData ;



    @Override
    protected int initLayout() {
        return R.layout.phone_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("短信推广");
        mTabLayout = byId(R.id.tabLayout);
        mViewPager = byId(R.id.viewPager);
        // 第一步：初始化viewPagerAdapter
        mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        // 第二步：为ViewPager绑定一个viewPagerAdapter；
        mViewPager.setAdapter(mViewPagerAdapter);
        // 第三步：绑定tabLayout和viewPager
        mTabLayout.setupWithViewPager(mViewPager);
        // 第四步：为viewPagerAdapter添加fragment标题

        mViewPagerAdapter.addItem(new PhoneSelectGeneralizeFrament() , "我推广的人");

        // Created in init, before initData starts the permission request that fills it.
        mData = new ArrayList<>() ;


    }
    @Override
    protected void initData() {
        callPhoneStatePermission();
    }



    @Override
    public void onClick(View v) {

    }
    @Override
    public void onSucceed(int what, JSONObject jsonObject) {

    }

    @Override
    public void onFailed(int what, String failed) {

    }

    @Override
    public void onErr(int what, String err) {

    }

    //通话管理权限的判定
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            // Only request code 200, the one used in callPhoneStatePermission, leads to reading
            // contacts.
            if(requestCode == 200) {
                getPhoneContacts() ;

            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
            AndPermission.defaultSettingDialog(PhoneActivity.this, 200)
                    .setNegativeButton("返回", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .show();
        }
    };
    private void getPhoneContacts() {
        try {
            String[] strings = {
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER,
                    ContactsContract.CommonDataKinds.Phone.PHOTO_ID,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID
            };
            // A null selection returns every phone row, so a contact with several numbers yields
            // several entries.
            Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,strings,null , null, null) ;
            String name = "", number = "", number1 = "";
            if (cursor != null) {
                try {
                while (cursor.moveToNext()) {
                    // Index 1 is NUMBER and index 0 is DISPLAY_NAME, following the projection
                    // order above.
                    String mobile_number = cursor.getString(1);
                    number1=mobile_number;
                    // Only numbers whose first character is '1' are kept. A number stored with a
                    // leading '+' or space is skipped.
                    if(mobile_number != null && !mobile_number.isEmpty() && '1' ==mobile_number.charAt(0)){
                        // Only digits survive, so "138 0013 8000" becomes "13800138000".
                        number = replacePhoneAll(number1);
                        name = cursor.getString(0);
                        // A row with an empty name is skipped.
                        if (name == null || name.isEmpty()) {
                            continue;
                        }
                        String str = convertHanzi2Pinyin(name.substring(0, 1)) ;


                        mData.add(new SelectPhoneInfo(str , name , number)) ;
                    }
                }
                } finally {
                    cursor.close();
                }

            }

            // Added after the loop even when the cursor is null or empty. If an exception escapes
            // earlier, the empty catch swallows it and this tab is not added.
            mViewPagerAdapter.addItem(new PhoneSelectPersonFrament() , "通讯录");

        }
        catch (Exception e){

        }

    }
    private String convertHanzi2Pinyin(String hanzi) {
        if (hanzi == null || "".equals(hanzi.trim())) {
            return "";
        }
        String pinyin = "";
        char unit = hanzi.charAt(0);
        // The first pinyin4j reading is taken and uppercased, tone digit included, so 张 becomes
        // "ZHANG1". Other characters come back unchanged, so "a" stays lowercase.
        if (match(String.valueOf(unit), "^[\u4E00-\u9FFF]+$")) {// 汉字
            pinyin = PinyinHelper.toHanyuPinyinStringArray(unit)[0].toUpperCase();
        } else {// 非汉字
            pinyin = hanzi;
        }
        return pinyin;
    }
    private boolean match(String str, String regex) {
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);
        // find() combined with the ^ and $ anchors makes the whole string match, not just part of
        // it.
        return matcher.find();
    }
    public String replacePhoneAll(String str){
        StringBuilder sb = new StringBuilder();
        // The string is split into one-character pieces, and only those matching an ASCII digit
        // are appended.
        String[] strArray = str.split("");
        int length = strArray.length;
        for (int i = 0; i < length; i++) {
            if (strArray[i].matches("[0-9]")) {
                sb.append(strArray[i]);
            }
        }
        return sb.toString() ;
    }

    private void callPhoneStatePermission() {

        // All three permissions share code 200. The rationale dialog appears when the user denied
        // before, and the request continues once it is resumed.
        AndPermission.with(this).requestCode(200).permission(

                Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.READ_PHONE_STATE
        ).callback(permissionListener)
                // rationale作用是：用户拒绝一次权限，再次申请时先征求用户同意，再打开授权对话框，这样避免用户勾选不再提示。
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        // 这里的对话框可以自定义，只要调用rationale.resume()就可以继续申请。
                        AndPermission.rationaleDialog(PhoneActivity.this, rationale).show();
                    }
                }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from the settings dialog repeats the request. If the permissions are now held,
        // the success callback reads the contacts again.
        if(requestCode == 200){
            callPhoneStatePermission();

        }
    }
}
