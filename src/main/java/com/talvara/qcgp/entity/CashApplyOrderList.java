/*
 * Models a list response of cash apply orders: a status block, a record count and the orders
 * themselves, each with its own list of allowed operations. Every field has a plain getter and
 * setter with no logic or validation. Field names match the capitalised keys shown in the sample
 * comments. The nested static classes follow the nesting of that JSON, with ReturnValueBean
 * holding OperateItemsBean. Object fields stay null and primitives stay zero or false until they
 * are set.
 */
package com.talvara.qcgp.entity;

import java.util.List;

public class CashApplyOrderList {


    /**
     * ErrorInfo : {"Category":"Desktop","Message":null,"Status":true}
     * RecordCount : 12
     */

    private ErrorInfoBean ErrorInfo;
    /**
     * RecordCount is stored apart from the list, and nothing here ties it to ReturnValue's size,
     * so it can differ from getReturnValue().size().
     */
    private int RecordCount;
    /**
     * getReturnValue returns null until setReturnValue is called, so iterating an unfilled
     * instance throws NullPointerException.
     */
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
     * Outcome block of the response. Status is a primitive, so it reads false when never set, and
     * Message can be null, as in the sample.
     */
    public static class ErrorInfoBean {
        /**
         * Category : Desktop
         * Message : null
         * Status : true
         */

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
     * One apply order row. The amounts are doubles, while the times and the status are kept as
     * plain strings, not as parsed dates or enums.
     */
    public static class ReturnValueBean {
        /**
         * ResultExplain : null
         * BankBranchName :
         * ApplyAmount : 0
         * ApplyCaption : 提现
         * ApplyExplain : null
         * BankName : 交通银行
         * CreateTime : 2017-07-04 15:58:39
         * ExtraCost : 1.5
         * LastTime : 2017-07-04 15:58:39
         * OrderStatus : PreHandle
         * OrderStatusCaption : 待处理
         * OperateItems : [{"OperateCaption":"撤销申请","OperateKey":"Cancel"},{"OperateCaption":"删除记录","OperateKey":"Delete"}]
         */

        private String ResultExplain;
        private String BankBranchName;
        private String AccountName;
        /**
         * ApplyAmount is a double reachable through two setApplyAmount overloads, one taking int
         * and one taking double.
         */
        private double ApplyAmount;
        private String ApplyCaption;
        private String ApplyExplain;
        private String BankAccount;
        private String BankName;
        private String CashApplyOrderCode;
        private String CreateTime;
        private String CustomCode;
        /**
         * ExtraCost is independent of ApplyAmount; nothing here adds one to the other, and the
         * sample pairs ApplyAmount 0 with ExtraCost 1.5.
         */
        private double ExtraCost;
        private String LastTime;
        private String OrderStatus;
        private String OrderStatusCaption;
        /**
         * Operations offered for this order, each pairing a caption with a key; the list is null
         * until set.
         */
        private List<OperateItemsBean> OperateItems;

        public String getResultExplain() {
            return ResultExplain;
        }

        public void setResultExplain(String ResultExplain) {
            this.ResultExplain = ResultExplain;
        }

        public String getBankBranchName() {
            return BankBranchName;
        }

        public void setBankBranchName(String BankBranchName) {
            this.BankBranchName = BankBranchName;
        }

        public String getAccountName() {
            return AccountName;
        }

        public void setAccountName(String AccountName) {
            this.AccountName = AccountName;
        }

        public double getApplyAmount() {
            return ApplyAmount;
        }

        /**
         * The int overload widens its argument, so setApplyAmount(5) stores 5.0. A Java call
         * passing 5.5 resolves to the double overload instead.
         */
        public void setApplyAmount(int ApplyAmount) {
            this.ApplyAmount = ApplyAmount;
        }

        public String getApplyCaption() {
            return ApplyCaption;
        }

        public void setApplyCaption(String ApplyCaption) {
            this.ApplyCaption = ApplyCaption;
        }

        public String getApplyExplain() {
            return ApplyExplain;
        }

        public void setApplyExplain(String ApplyExplain) {
            this.ApplyExplain = ApplyExplain;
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

        public String getCashApplyOrderCode() {
            return CashApplyOrderCode;
        }

        public void setCashApplyOrderCode(String CashApplyOrderCode) {
            this.CashApplyOrderCode = CashApplyOrderCode;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getCustomCode() {
            return CustomCode;
        }

        public void setCustomCode(String CustomCode) {
            this.CustomCode = CustomCode;
        }

        /**
         * Returns whatever was last set; for an instance never given one, the value is 0.0.
         */
        public double getExtraCost() {
            return ExtraCost;
        }

        public void setExtraCost(double ExtraCost) {
            this.ExtraCost = ExtraCost;
        }

        /**
         * Double overload of setApplyAmount. Both overloads write the same ApplyAmount field, so
         * the last call wins.
         */
        public void setApplyAmount(double applyAmount) {
            ApplyAmount = applyAmount;
        }

        public String getLastTime() {
            return LastTime;
        }

        public void setLastTime(String LastTime) {
            this.LastTime = LastTime;
        }

        /**
         * OrderStatus holds a code such as PreHandle, and getOrderStatusCaption returns its
         * caption. The two are stored separately and nothing keeps them in step.
         */
        public String getOrderStatus() {
            return OrderStatus;
        }

        public void setOrderStatus(String OrderStatus) {
            this.OrderStatus = OrderStatus;
        }

        public String getOrderStatusCaption() {
            return OrderStatusCaption;
        }

        public void setOrderStatusCaption(String OrderStatusCaption) {
            this.OrderStatusCaption = OrderStatusCaption;
        }

        public List<OperateItemsBean> getOperateItems() {
            return OperateItems;
        }

        public void setOperateItems(List<OperateItemsBean> OperateItems) {
            this.OperateItems = OperateItems;
        }

        /**
         * One operation entry. OperateKey holds a value such as Cancel or Delete and
         * OperateCaption holds its caption; both are null until set.
         */
        public static class OperateItemsBean {
            /**
             * OperateCaption : 撤销申请
             * OperateKey : Cancel
             */

            private String OperateCaption;
            private String OperateKey;

            public String getOperateCaption() {
                return OperateCaption;
            }

            public void setOperateCaption(String OperateCaption) {
                this.OperateCaption = OperateCaption;
            }

            public String getOperateKey() {
                return OperateKey;
            }

            public void setOperateKey(String OperateKey) {
                this.OperateKey = OperateKey;
            }
        }
    }
}
