/*
 * Holds one response: an error block, a record count and a list of order rows, each row carrying
 * display strings and a list of operation key/caption pairs. Every value is put in through a
 * setter and read back through a getter, with no checks or derived values, so the object holds
 * exactly what its filler supplied.
 */
package com.talvara.qcgp.entity;

import java.util.ArrayList;
import java.util.List;

//配货单消息实体类(货源配货单里的)
public class StowageListInfo {

    /**
     * Null until setErrorInfo is called, because nothing here creates a default block; a caller
     * chaining getErrorInfo().isStatus() must handle the missing case.
     */
    private ErrorInfoBean ErrorInfo;
    /**
     * Set on its own and never compared with ReturnValue, so the count and the list's size can
     * disagree.
     */
    private int RecordCount;
    /**
     * Starts as null, unlike OperateItems in each row; getReturnValue returns this same list
     * object, so changes made through it show up in this instance.
     */
    private List<ReturnValueBean> ReturnValue;

    public ErrorInfoBean getErrorInfo() {
        return ErrorInfo;
    }

    public void setErrorInfo(ErrorInfoBean errorInfo) {
        ErrorInfo = errorInfo;
    }

    public int getRecordCount() {
        return RecordCount;
    }

    public void setRecordCount(int recordCount) {
        RecordCount = recordCount;
    }

    public List<ReturnValueBean> getReturnValue() {
        return ReturnValue;
    }

    public void setReturnValue(List<ReturnValueBean> returnValue) {
        ReturnValue = returnValue;
    }

    /**
     * Category and Message stay null until their setters run.
     */
    public static class ErrorInfoBean {

        private String Category;
        private String Message;
        /**
         * Primitive field, so a status that was never set reads as false rather than as missing.
         */
        private boolean Status;

        public String getCategory() {
            return Category;
        }

        public void setCategory(String category) {
            Category = category;
        }

        public String getMessage() {
            return Message;
        }

        public void setMessage(String message) {
            Message = message;
        }

        public boolean isStatus() {
            return Status;
        }

        public void setStatus(boolean status) {
            Status = status;
        }
    }

    /**
     * One order row; every String field is null until set, and only OperateItems starts non-null.
     */
    public static class ReturnValueBean {

        private String OrderCode;
        private String CustomCode;
        private String OrderStatus;
        private String OrderStatusCN;
        private String CompanyName;
        private String RouteInfoDescript;
        private String OrderInfoDescript;
        private String TotalAmountDescript;
        private String CarOwnerDescript;
        private String MobilePhone;
        private String RealName;
        private String PlateNumber;
        /**
         * Starts as an empty list, so a row never passed to setOperateItems still returns a usable
         * list; setOperateItems swaps in the given reference, including null.
         */
        private List<OperateBean> OperateItems=new ArrayList<>();



        public String getOrderCode() {
            return OrderCode;
        }

        public void setOrderCode(String orderCode) {
            OrderCode = orderCode;
        }

        public String getCustomCode() {
            return CustomCode;
        }

        public void setCustomCode(String customCode) {
            CustomCode = customCode;
        }

        public String getOrderStatus() {
            return OrderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            OrderStatus = orderStatus;
        }

        public String getOrderStatusCN() {
            return OrderStatusCN;
        }

        public void setOrderStatusCN(String orderStatusCN) {
            OrderStatusCN = orderStatusCN;
        }

        public String getCompanyName() {
            return CompanyName;
        }

        public void setCompanyName(String companyName) {
            CompanyName = companyName;
        }

        public String getRouteInfoDescript() {
            return RouteInfoDescript;
        }

        public void setRouteInfoDescript(String routeInfoDescript) {
            RouteInfoDescript = routeInfoDescript;
        }

        public String getOrderInfoDescript() {
            return OrderInfoDescript;
        }

        public void setOrderInfoDescript(String orderInfoDescript) {
            OrderInfoDescript = orderInfoDescript;
        }

        public String getTotalAmountDescript() {
            return TotalAmountDescript;
        }

        public void setTotalAmountDescript(String totalAmountDescript) {
            TotalAmountDescript = totalAmountDescript;
        }

        public String getCarOwnerDescript() {
            return CarOwnerDescript;
        }

        public void setCarOwnerDescript(String carOwnerDescript) {
            CarOwnerDescript = carOwnerDescript;
        }

        public String getMobilePhone() {
            return MobilePhone;
        }

        public void setMobilePhone(String mobilePhone) {
            MobilePhone = mobilePhone;
        }

        public String getRealName() {
            return RealName;
        }

        public void setRealName(String realName) {
            RealName = realName;
        }

        public String getPlateNumber() {
            return PlateNumber;
        }

        public void setPlateNumber(String plateNumber) {
            PlateNumber = plateNumber;
        }

        public List<OperateBean> getOperateItems() {
            return OperateItems;
        }

        public void setOperateItems(List<OperateBean> operateItems) {
            OperateItems = operateItems;
        }

        /**
         * Declared without static, so each OperateBean needs an enclosing ReturnValueBean instance
         * and is created from outside as row.new OperateBean(); it keeps a hidden reference to
         * that row.
         */
        public class  OperateBean {
            private String OperateKey;
            private String OperateCaption;

            public String getOperateKey() {
                return OperateKey;
            }

            public void setOperateKey(String operateKey) {
                OperateKey = operateKey;
            }

            public String getOperateCaption() {
                return OperateCaption;
            }

            public void setOperateCaption(String operateCaption) {
                OperateCaption = operateCaption;
            }
        }
    }
}
