/*
 * Reuses the H5EJiaYouActivity web screen and changes only the address, taken from the
 * SendMoneyBaiH5Url setting or left empty.
 */
package com.talvara.qcgp.ui.menu.money;

import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.ui.rests.H5EJiaYouActivity;

/**
 * 签约：打开签约接口返回、存入 "SendMoneyBaiH5Url" 的签约页面
 */
public class SendMoneyBaiH5Activity extends H5EJiaYouActivity {

    @Override
    protected String url() {
        return SaveData.getInstance().getString("SendMoneyBaiH5Url", "");
    }
}
