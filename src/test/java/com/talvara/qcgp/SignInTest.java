package com.talvara.qcgp;

import android.view.View;

import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.ui.rests.LoginRegisterActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SignInTest extends AppTest {

    @Test
    public void signsInWithTheCodeSentToThePhoneAndKeepsTheChosenIdentity() throws Exception {
        String accessKey = signIn("13800000001", R.id.Shipper);
        assertFalse(accessKey.isEmpty());
        assertTrue(SaveData.getInstance().getBoolean("BusinessIntentionShipper"));
        assertFalse(SaveData.getInstance().getUserInfoCode().isEmpty());
    }

    @Test
    public void aWrongCodeIsRefusedAndNothingIsStored() throws Exception {
        LoginRegisterActivity login = open(LoginRegisterActivity.class);
        type(login, R.id.loginPhoneEditText, "13800000002");
        click(login, R.id.newPwdTextView);
        waitFor(codeSent("13800000002"));
        type(login, R.id.loginPassworldEditText, wrongCode("13800000002"));
        waitFor(toast("验证码错误"));
        assertEquals("", SaveData.getInstance().getAccessKey());
        assertEquals(View.GONE, login.findViewById(R.id.RadioGroupLayout).getVisibility());
        assertTrue(login.findViewById(R.id.nextTextView).isEnabled());
    }
}
