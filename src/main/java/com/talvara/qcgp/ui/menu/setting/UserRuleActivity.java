/*
 * Customer service screen that shows a fixed list of usage rules. For three specific login phone
 * numbers, it also unlocks a hidden system panel. initData fills the rules text and, for those
 * numbers, makes the title tappable and binds the account-key field. A title tap checks the phone
 * again, reveals systemLayout and registers its buttons. Those buttons then rewrite persistent
 * SaveData values or the shared HttpUrl log flag.
 */
package com.talvara.qcgp.ui.menu.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.config.HttpUrl;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.ui.main.AdvertisingActivity;

public class UserRuleActivity extends BaseMvpActivity {

    @Override
    protected int initLayout() {
        return R.layout.settings_user_rule_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("客服中心");
        // tvInfo must be bound here, because initData writes the rules text into it.
        tvInfo = (TextView) findViewById(R.id.tvInfo);
    }

    @Override
    protected void initData() {
        String phone = SaveData.getInstance().getString("LoginPhone", "");
        tvInfo.setText("1、所有路程收费为点到点收费。\n" +
                "2、所有额外要求如携带宠物等请在下单时清楚列明，否则司机有权拒绝委任。\n" +
                "3、司机免费等候时长请查看收费标准，若涉及逾时等候费，请根据收费标准内说明进行计算。 \n" +
                "4、用户若临时改变行程，须根据千城共配收费标准调整收费。\n" +
                "5、未经司机同意，请勿在车内吸烟或饮食。\n" +
                "6、请保持车厢清洁，不要损坏、弄污车厢或弃置垃圾在车内。\n" +
                "7、用户需支付对应的清洁费。\n" +
                "8、请勿要求司机在禁止停车或泊车的地点等候，或要求司机违反交通规则。\n" +
                "9、用户托运的货物不得含有违禁品、危险品及赃物，否则用户应承担相应的法律责任。");
        // akEditText is bound only for the listed phones. For anyone else it stays null, and the
        // panel that uses it is never revealed.
        if ("13000000001".equals(phone) || "13000000002".equals(phone) || "13000000003".equals(phone)) {
            setClick(R.id.titleLayout);
            akEditText = byId(R.id.akEditText);
        }
    }

    EditText akEditText;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Both environment buttons store the perpetual string "Release": this one stores an empty
        // string, and TypeDebugTextView stores "Release". Each then clears short-term SaveData and
        // starts AdvertisingActivity.
        if (R.id.TypeReleaseTextView == i) {
            SaveData.getInstance().savePerpetualString("Release", "");
            SaveData.getInstance().clearShortTermData();
            startActivity(AdvertisingActivity.class);
        } else if (R.id.TypeDebugTextView == i) {
            SaveData.getInstance().savePerpetualString("Release", "Release");
            SaveData.getInstance().clearShortTermData();
            startActivity(AdvertisingActivity.class);
        } else if (R.id.TypeReleaseLogTextView == i) {
            // Sets the shared log flag for the whole process, regardless of build type.
            HttpUrl.isLog = true;
        } else if (R.id.saveAKTextView == i) {
            // Stores the trimmed field text as the perpetual "ak" value, then closes the screen.
            // An empty field stores an empty string.
            SaveData.getInstance().savePerpetualString("ak", akEditText.getText().toString().trim());
            ToastUtils.showLongHintToast("切换帐号成功");
            close();
        } else if (R.id.AddOrderTextView == i) {
        } else if (R.id.titleLayout == i) {
            // The phone is read again at tap time, so the panel opens only if the current login
            // still matches one of the listed numbers.
            String phone = SaveData.getInstance().getString("LoginPhone", "");
            if ("13000000001".equals(phone) || "13000000002".equals(phone) || "13000000003".equals(phone)) {
                byId(R.id.systemLayout).setVisibility(View.VISIBLE);
                setClick(R.id.TypeReleaseTextView);
                setClick(R.id.TypeDebugTextView);
                setClick(R.id.TypeReleaseLogTextView);
                setClick(R.id.saveAKTextView);
                setClick(R.id.AddOrderTextView);
            }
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

    private TextView tvInfo;
}
