/*
 * Mirrors a response envelope made of an error block, a record count and a list of tab entries,
 * with the block and the entries held in two nested static classes. The class has no parsing code,
 * and every value arrives through its setters. Until then the object fields are null and
 * RecordCount is 0.
 */
package com.talvara.qcgp.entity;

import java.util.List;

public class LogisticsLineHomeBean {

    private ErrorInfoBean ErrorInfo;
    private int RecordCount;
    /**
     * Null until setReturnValue is called; the getter hands back the same list instance that was
     * set.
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
     * Status, Message and Category of the error block, which start as false, null and null.
     */
    public static class ErrorInfoBean {

        private boolean Status;
        private String Message;
        private String Category;

        public boolean isStatus() {
            return Status;
        }

        public void setStatus(boolean Status) {
            this.Status = Status;
        }

        public String getMessage() {
            return Message;
        }

        public void setMessage(String Message) {
            this.Message = Message;
        }

        public String getCategory() {
            return Category;
        }

        public void setCategory(String Category) {
            this.Category = Category;
        }
    }

    /**
     * One tab entry: a key and name like those KeyBean holds, plus an iOS value, a menu type, a
     * description and an image URL, all strings.
     */
    public static class ReturnValueBean {

        private String TabBarKey;
        private String TabBarName;
        private String iOS;
        private String MenuType;
        private String TabBarDescript;
        private String ImageUrl;

        public String getTabBarKey() {
            return TabBarKey;
        }

        public void setTabBarKey(String TabBarKey) {
            this.TabBarKey = TabBarKey;
        }

        public String getTabBarName() {
            return TabBarName;
        }

        public void setTabBarName(String TabBarName) {
            this.TabBarName = TabBarName;
        }

        /**
         * The getter and setter spell the name as IOS while the field itself is iOS.
         */
        public String getIOS() {
            return iOS;
        }

        public void setIOS(String iOS) {
            this.iOS = iOS;
        }

        public String getMenuType() {
            return MenuType;
        }

        public void setMenuType(String MenuType) {
            this.MenuType = MenuType;
        }

        public String getTabBarDescript() {
            return TabBarDescript;
        }

        public void setTabBarDescript(String TabBarDescript) {
            this.TabBarDescript = TabBarDescript;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public void setImageUrl(String ImageUrl) {
            this.ImageUrl = ImageUrl;
        }
    }
}
