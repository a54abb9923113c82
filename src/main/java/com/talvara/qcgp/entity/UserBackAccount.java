/*
 * Models a result that lists accounts: an ErrorInfo status block, a RecordCount, and a ReturnValue
 * list of account records, all with plain getters and setters. RecordCount is stored separately
 * from the list, and nothing here keeps it equal to ReturnValue.size(), so code should not assume
 * the two match.
 */
package com.talvara.qcgp.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 用户可用的交易账户实体类
 *
 */
public class UserBackAccount {

    private ErrorInfoBean ErrorInfo;
    private int RecordCount;
    private List<ReturnValueBean> ReturnValue;

    public ErrorInfoBean getErrorInfo() {
        return ErrorInfo;
    }

    public void setErrorInfo(ErrorInfoBean ErrorInfo) {
        this.ErrorInfo = ErrorInfo;
    }

    public int getRecordCount() {
        return RecordCount;
    }

    public void setRecordCount(int RecordCount) {
        this.RecordCount = RecordCount;
    }

    public List<ReturnValueBean> getReturnValue() {
        return ReturnValue;
    }

    public void setReturnValue(List<ReturnValueBean> ReturnValue) {
        this.ReturnValue = ReturnValue;
    }

    /**
     * Status is a primitive boolean read through isStatus. An unset value reads as false, the same
     * as an explicit false. Category and Message are free text with no check.
     */
    public static class ErrorInfoBean {

        private String Category;
        private String Message;
        private boolean Status;

        public String getCategory() {
            return Category;
        }

        public void setCategory(String Category) {
            this.Category = Category;
        }

        public String getMessage() {
            return Message;
        }

        public void setMessage(String Message) {
            this.Message = Message;
        }

        public boolean isStatus() {
            return Status;
        }

        public void setStatus(boolean Status) {
            this.Status = Status;
        }
    }

    /**
     * Only ReturnValueBean implements Serializable; the outer class and ErrorInfoBean do not. A
     * single account record can therefore go through Java serialization on its own, but
     * serializing the whole wrapper throws NotSerializableException. All six fields are Strings,
     * which are themselves Serializable.
     */
    public static class ReturnValueBean implements Serializable {

        private String CustomCode;
        private String CustomCaption;
        private String AccountName;
        private String AccountCategory;
        private String BankName;
        private String BankAccount;

        public String getAccountCategory() {
            return AccountCategory;
        }

        public void setAccountCategory(String AccountCategory) {
            this.AccountCategory = AccountCategory;
        }

        public String getAccountName() {
            return AccountName;
        }

        public void setAccountName(String AccountName) {
            this.AccountName = AccountName;
        }

        public String getBankAccount() {
            return BankAccount;
        }

        public void setBankAccount(String BankAccount) {
            this.BankAccount = BankAccount;
        }

        public String getBankName() {
            return BankName;
        }

        public void setBankName(String BankName) {
            this.BankName = BankName;
        }

        public String getCustomCaption() {
            return CustomCaption;
        }

        public void setCustomCaption(String CustomCaption) {
            this.CustomCaption = CustomCaption;
        }

        public String getCustomCode() {
            return CustomCode;
        }

        public void setCustomCode(String CustomCode) {
            this.CustomCode = CustomCode;
        }
    }
}
