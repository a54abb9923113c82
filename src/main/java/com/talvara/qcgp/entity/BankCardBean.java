/*
 * Holds one bank card's account, bank, branch and holder fields, plus a selection flag that a
 * caller can toggle. The fields are filled from a JSON object by one of three constructors, or
 * through setters. Three static lookups take a free-form bank name and test it against the same
 * ordered list of substrings. One returns a logo drawable id, one a background drawable id, and
 * one a canonical full bank name. Each lookup returns on the first substring that matches, so the
 * order of the tests decides the result whenever a name holds more than one key.
 */
package com.talvara.qcgp.entity;

import com.talvara.qcgp.R;

import org.json.JSONObject;

public class BankCardBean {

    private String BankAccount;
    private String BankName;
    private String BranchName;
    private String CardHolderName;
    /**
     * No constructor reads this from JSON; it holds a value only after setBranchNameKey is called.
     */
    private String BranchNameKey;
    private String BankCode;
    private String CustomCode;
    /**
     * Defaults to false and no constructor sets it, so the selection state exists only in memory
     * and changes only through setSelect.
     */
    private boolean isSelect;

    public BankCardBean() {
    }
    /**
     * Full card constructor. optString yields an empty string for any absent key, so missing
     * fields become "" rather than null. BranchNameKey and isSelect are not touched here.
     */
    public BankCardBean(JSONObject jsonObject) {
        BankAccount = jsonObject.optString("BankAccount");
        BankName = jsonObject.optString("BankName");
        BranchName = jsonObject.optString("BranchName");
        CardHolderName = jsonObject.optString("CardHolderName");
        BankCode = jsonObject.optString("BankCode");
        CustomCode = jsonObject.optString("CustomCode");
    }
    /**
     * The flag argument is not read; it only makes this signature differ from the others. Only
     * BankCode and BankName are filled, so the account, branch, holder and custom-code getters
     * return null on objects built here.
     */
    public BankCardBean(JSONObject jsonObject, String flag) {
        BankCode = jsonObject.optString("BankCode");
        BankName = jsonObject.optString("BankName");
    }
    /**
     * Putting the String first is what selects this overload over the one above. flag is again
     * unused, and only BranchName is filled, so every other string stays null.
     */
    public BankCardBean(String flag, JSONObject jsonObject) {
        BranchName = jsonObject.optString("BranchName");
    }

    public String getCustomCode() {
        return CustomCode;
    }

    public String getBankCode() {
        return BankCode;
    }

    public void setBankAccount(String BankAccount) {
        this.BankAccount = BankAccount;
    }

    public void setBranchName(String BranchName) {
        this.BranchName = BranchName;
    }

    public void setCardHolderName(String CardHolderName) {
        this.CardHolderName = CardHolderName;
    }

    public void setBranchNameKey(String BranchNameKey) {
        this.BranchNameKey = BranchNameKey;
    }

    public String getBankAccount() {
        return BankAccount;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String BankName) {
        this.BankName = BankName;
    }

    public String getBranchName() {
        return BranchName;
    }

    public String getCardHolderName() {
        return CardHolderName;
    }

    public String getBranchNameKey() {
        return BranchNameKey;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * bankName must be non-null, because String.contains on a null receiver throws
     * NullPointerException. The test order is the same as in getBankLogoBg and getBankNameAll, so
     * for one input all three pick the same entry. The exception is where getBankNameAll accepts
     * extra keys.
     */
    public static int getBankLogo(String bankName) {
        if (bankName.contains("北京银行")) {
            return R.drawable.bank_bj_logo;
        } else if (bankName.contains("工商")) {
            return R.drawable.bank_gs_logo;
        } else if (bankName.contains("光大")) {
            return R.drawable.bank_gd_logo;
        } else if (bankName.contains("广东发展")) {
            return R.drawable.bank_gdfz_logo;
        } else if (bankName.contains("国家开发")) {
            return R.drawable.bank_gjkf_logo;
        } else if (bankName.contains("华夏")) {
            return R.drawable.bank_hx_logo;
        } else if (bankName.contains("汇丰")) {
            return R.drawable.bank_hf_logo;
        } else if (bankName.contains("建设")) {
            return R.drawable.bank_js_logo;
        } else if (bankName.contains("交通")) {
            return R.drawable.bank_jt_logo;
        } else if (bankName.contains("民生")) {
            return R.drawable.bank_ms_logo;
        } else if (bankName.contains("农业")) {
            return R.drawable.bank_ny_logo;
        } else if (bankName.contains("浦东发展")) {
            return R.drawable.bank_shpf_logo;
        } else if (bankName.contains("深圳发展")) {
            return R.drawable.bank_szfz_logo;
        } else if (bankName.contains("兴业银行")) {
            return R.drawable.bank_xy_logo;
        } else if (bankName.contains("招商银行")) {
            return R.drawable.bank_zs_logo;
        } else if (bankName.contains("中国银行")) {
            return R.drawable.bank_zgyh_logo;
        } else if (bankName.contains("中信")) {
            return R.drawable.bank_zx_logo;
        } else if (bankName.contains("邮政")) {
            return R.drawable.bank_yz_logo;
        } else if (bankName.contains("平安")) {
            return R.drawable.bank_pa_logo;
        } else {
            // Reached when no substring matched. An empty name also lands here, since an empty
            // string contains none of the keys.
            return R.drawable.line_company_rz;
        }
    }

    /**
     * Mirrors getBankLogo test for test but returns the background drawable for the matched entry.
     * The same non-null precondition applies.
     */
    public static int getBankLogoBg(String bankName) {
        if (bankName.contains("北京银行")) {
            return R.drawable.bank_bj_logo_bg;
        } else if (bankName.contains("工商")) {
            return R.drawable.bank_gs_logo_bg;
        } else if (bankName.contains("光大")) {
            return R.drawable.bank_gd_logo_bg;
        } else if (bankName.contains("广东发展")) {
            return R.drawable.bank_gdfz_logo_bg;
        } else if (bankName.contains("国家开发")) {
            return R.drawable.bank_gjkf_logo_bg;
        } else if (bankName.contains("华夏")) {
            return R.drawable.bank_hx_logo_bg;
        } else if (bankName.contains("汇丰")) {
            return R.drawable.bank_hf_logo_bg;
        } else if (bankName.contains("建设")) {
            return R.drawable.bank_js_logo_bg;
        } else if (bankName.contains("交通")) {
            return R.drawable.bank_jt_logo_bg;
        } else if (bankName.contains("民生")) {
            return R.drawable.bank_ms_logo_bg;
        } else if (bankName.contains("农业")) {
            return R.drawable.bank_ny_logo_bg;
        } else if (bankName.contains("浦东发展")) {
            return R.drawable.bank_shpf_logo_bg;
        } else if (bankName.contains("深圳发展")) {
            return R.drawable.bank_szfz_logo_bg;
        } else if (bankName.contains("兴业银行")) {
            return R.drawable.bank_xy_logo_bg;
        } else if (bankName.contains("招商银行")) {
            return R.drawable.bank_zs_logo_bg;
        } else if (bankName.contains("中国银行")) {
            return R.drawable.bank_zgyh_logo_bg;
        } else if (bankName.contains("中信")) {
            return R.drawable.bank_zx_logo_bg;
        } else if (bankName.contains("邮政")) {
            return R.drawable.bank_yz_logo_bg;
        } else if (bankName.contains("平安")) {
            return R.drawable.bank_pa_logo_bg;
        } else {
            // Fallback for a name that matched nothing, including an empty one.
            return R.drawable.award_start_btn_p;
        }
    }

    /**
     * Normalises a bank name to one canonical spelling, using the same first-match order as the
     * drawable lookups. Two entries here accept an alternative key as well as the usual one. A
     * name matched only by that alternative therefore gets a canonical name here but still falls
     * to the default drawable in getBankLogo and getBankLogoBg, which test only the usual key.
     */
    public static String getBankNameAll(String bankName) {
        if (bankName.contains("北京银行")) {
            return "北京银行";
        } else if (bankName.contains("工商")) {
            return "中国工商银行";
        } else if (bankName.contains("光大")) {
            return "光大银行";
        } else if (bankName.contains("广东发展") || bankName.contains("广发银行")) {
            return "广东发展银行";
        } else if (bankName.contains("国家开发")) {
            return "国家开发银行";
        } else if (bankName.contains("华夏")) {
            return "华夏银行";
        } else if (bankName.contains("汇丰")) {
            return "汇丰银行";
        } else if (bankName.contains("建设")) {
            return "中国建设银行";
        } else if (bankName.contains("交通")) {
            return "交通银行";
        } else if (bankName.contains("民生")) {
            return "中国民生银行";
        } else if (bankName.contains("农业")) {
            return "中国农业银行";
        } else if (bankName.contains("浦东发展")) {
            return "上海浦东发展银行";
        } else if (bankName.contains("深圳发展")) {
            return "深圳发展银行";
        } else if (bankName.contains("兴业银行")) {
            return "兴业银行";
        } else if (bankName.contains("招商银行")) {
            return "招商银行";
        } else if (bankName.contains("中国银行")) {
            return "中国银行";
        } else if (bankName.contains("中信")) {
            return "中信银行";
        } else if (bankName.contains("邮政") || bankName.contains("邮储")) {
            return "中国邮政储蓄银行";
        } else if (bankName.contains("平安")) {
            return "平安银行";
        } else {
            // An empty result means no match. It cannot be told apart from the result for an input
            // that was itself empty.
            return "";
        }
    }
}
