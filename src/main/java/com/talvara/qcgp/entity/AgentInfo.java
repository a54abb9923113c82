/*
 * Models a reply that carries an error block, a record count and one agent record. AgentInfo holds
 * one ErrorInfoBean and one ReturnValueBean side by side with the count. The two nested classes
 * are plain holders with getters and setters and no logic. Nothing here checks Status against
 * ReturnValue, so a caller reading the agent data decides for itself whether the error block
 * allows it.
 */
package com.talvara.qcgp.entity;

public class AgentInfo {

    /**
     * Null until setErrorInfo runs; getErrorInfo hands back the same object, so changes made
     * through it show up here.
     */
    private ErrorInfoBean ErrorInfo;
    /**
     * Defaults to 0 when never set.
     */
    private int RecordCount;
    /**
     * Null until set, even when RecordCount is nonzero, since the two are stored independently.
     */
    private ReturnValueBean ReturnValue;

    public ErrorInfoBean getErrorInfo() {
        return ErrorInfo;
    }

    public void setErrorInfo(ErrorInfoBean ErrorInfo) {
        // this. is required because the parameter has the same name as the field; every setter
        // below follows the same pattern.
        this.ErrorInfo = ErrorInfo;
    }

    public int getRecordCount() {
        return RecordCount;
    }

    public void setRecordCount(int RecordCount) {
        this.RecordCount = RecordCount;
    }

    public ReturnValueBean getReturnValue() {
        return ReturnValue;
    }

    public void setReturnValue(ReturnValueBean ReturnValue) {
        this.ReturnValue = ReturnValue;
    }

    /**
     * Being static, it keeps no reference to an enclosing AgentInfo and can be created on its own
     * with new AgentInfo.ErrorInfoBean().
     */
    public static class ErrorInfoBean {

        private String Category;
        private String Message;
        /**
         * Defaults to false; its getter uses the is prefix for boolean properties, so it reads
         * isStatus rather than getStatus.
         */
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
     * Static like ErrorInfoBean, so it can be built without an AgentInfo. All fifteen fields are
     * strings that are null until set, and CreateTime and LastTime are kept as text and never
     * parsed here.
     */
    public static class ReturnValueBean {

        private String AccountName;
        private String AgentCategoryCaption;
        private String AgentInfoCode;
        private String BankAccount;
        private String BankName;
        private String BusinessLicense;
        private String CreateTime;
        /**
         * HeadImageCode and HeadImageUrl are stored separately; setting one does not change the
         * other.
         */
        private String HeadImageCode;
        private String HeadImageUrl;
        private String IDCardNumber;
        private String JoinCategoryCaption;
        private String LastTime;
        private String RealName;
        private String RegionalCaption;
        private String UseStatusCaption;

        public String getAccountName() {
            return AccountName;
        }

        public void setAccountName(String AccountName) {
            this.AccountName = AccountName;
        }

        public String getAgentCategoryCaption() {
            return AgentCategoryCaption;
        }

        public void setAgentCategoryCaption(String AgentCategoryCaption) {
            this.AgentCategoryCaption = AgentCategoryCaption;
        }

        public String getAgentInfoCode() {
            return AgentInfoCode;
        }

        public void setAgentInfoCode(String AgentInfoCode) {
            this.AgentInfoCode = AgentInfoCode;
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

        public String getBusinessLicense() {
            return BusinessLicense;
        }

        public void setBusinessLicense(String BusinessLicense) {
            this.BusinessLicense = BusinessLicense;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getHeadImageCode() {
            return HeadImageCode;
        }

        public void setHeadImageCode(String HeadImageCode) {
            this.HeadImageCode = HeadImageCode;
        }

        public String getHeadImageUrl() {
            return HeadImageUrl;
        }

        public void setHeadImageUrl(String HeadImageUrl) {
            this.HeadImageUrl = HeadImageUrl;
        }

        public String getIDCardNumber() {
            return IDCardNumber;
        }

        public void setIDCardNumber(String IDCardNumber) {
            this.IDCardNumber = IDCardNumber;
        }

        public String getJoinCategoryCaption() {
            return JoinCategoryCaption;
        }

        public void setJoinCategoryCaption(String JoinCategoryCaption) {
            this.JoinCategoryCaption = JoinCategoryCaption;
        }

        public String getLastTime() {
            return LastTime;
        }

        public void setLastTime(String LastTime) {
            this.LastTime = LastTime;
        }

        public String getRealName() {
            return RealName;
        }

        public void setRealName(String RealName) {
            this.RealName = RealName;
        }

        public String getRegionalCaption() {
            return RegionalCaption;
        }

        public void setRegionalCaption(String RegionalCaption) {
            this.RegionalCaption = RegionalCaption;
        }

        public String getUseStatusCaption() {
            return UseStatusCaption;
        }

        public void setUseStatusCaption(String UseStatusCaption) {
            this.UseStatusCaption = UseStatusCaption;
        }
    }
}
