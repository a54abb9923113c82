/*
 * Sound settings screen with three checkboxes, each mirrored to its own boolean in the SaveData
 * preferences. init looks up the boxes and attaches listeners that save every toggle immediately.
 * It then restores each box from its stored value, so the screen and the preferences share one
 * source of truth. The listeners are attached before the restore, so restoring also rewrites a
 * value whenever it changes a box's state.
 */
package com.talvara.qcgp.ui.menu.setting;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.talvara.qcgp.R;
import com.talvara.qcgp.config.HttpUrl;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.utils.SaveData;

/**
 * 语音设置
 */

public class TTSSettingActivity extends BaseMvpActivity {

    /**
     * Bound in init; each box maps to one preference key: TTSWelcomeToUse, TTSNewMessage and
     * TTSMUSICSize.
     */
    CheckBox WelcomeToUseCheckBox;
    CheckBox NewMessageCheckBox;
    CheckBox TTSMUSICSizeCheckBox;


    @Override
    protected int initLayout() {
        return R.layout.settings_tts_setting;
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("声音设置");
        WelcomeToUseCheckBox = byId(R.id.WelcomeToUseCheckBox);
        NewMessageCheckBox = byId(R.id.NewMessageCheckBox);
        TTSMUSICSizeCheckBox = byId(R.id.TTSMUSICSizeCheckBox);
        // Each listener writes straight to SaveData, so there is no separate save step and leaving
        // the screen loses nothing.
        WelcomeToUseCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SaveData.getInstance().saveBoolean("TTSWelcomeToUse", isChecked);
            }
        });
        NewMessageCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SaveData.getInstance().saveBoolean("TTSNewMessage", isChecked);
            }
        });
        TTSMUSICSizeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SaveData.getInstance().saveBoolean("TTSMUSICSize", isChecked);
            }
        });
        // Opening this screen sets the shared HttpUrl log flag in debuggable builds only.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            HttpUrl.isLog = true;
        }
        // The first two settings default to true when never saved. The third uses the
        // single-argument getBoolean, so its default comes from SaveData.
        WelcomeToUseCheckBox.setChecked(SaveData.getInstance().getBoolean("TTSWelcomeToUse", true));
        NewMessageCheckBox.setChecked(SaveData.getInstance().getBoolean("TTSNewMessage", true));
        TTSMUSICSizeCheckBox.setChecked(SaveData.getInstance().getBoolean("TTSMUSICSize"));
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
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
