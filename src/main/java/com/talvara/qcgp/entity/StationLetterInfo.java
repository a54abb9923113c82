/*
 * Models a station letter list response with three parts. An ErrorInfoBean carries a category, a
 * message and a status, RecordCount holds a count, and ReturnValue holds a list of ReturnValueBean
 * entries. None of the classes has a constructor, so fields stay null, 0 or false until their
 * setters are called. The toString methods nest: concatenating ErrorInfo and ReturnValue calls
 * their toString, and the list's toString calls each entry's toString.
 */
package com.talvara.qcgp.entity;

import java.util.List;

public class StationLetterInfo {

    private ErrorInfoBean ErrorInfo;
    private int RecordCount;
    /**
     * Null until setReturnValue is called, so check it before iterating.
     */
    private List<ReturnValueBean> ReturnValue;

    @Override
    public String toString() {
        // String concatenation prints "null" for an unset ErrorInfo or ReturnValue instead of
        // throwing.
        return "StationLetterInfo{" +
                "ErrorInfo=" + ErrorInfo +
                ", RecordCount=" + RecordCount +
                ", ReturnValue=" + ReturnValue +
                '}';
    }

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

    public static class ErrorInfoBean {

        private String Category;
        private String Message;
        /**
         * Starts false until setStatus is called.
         */
        private boolean Status;

        @Override
        public String toString() {
            // Category and Message are wrapped in single quotes, so an unset value appears as
            // 'null'.
            return "ErrorInfoBean{" +
                    "Category='" + Category + '\'' +
                    ", Message='" + Message + '\'' +
                    ", Status=" + Status +
                    '}';
        }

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

    public static class ReturnValueBean {

        private String CreateTime;
        /**
         * Starts false until setIsNew is called.
         */
        private boolean IsNew;
        private String LetterCaption;
        private String StationLetterInfoCode;

        @Override
        public String toString() {
            return "ReturnValueBean{" +
                    "CreateTime='" + CreateTime + '\'' +
                    ", IsNew=" + IsNew +
                    ", LetterCaption='" + LetterCaption + '\'' +
                    ", StationLetterInfoCode='" + StationLetterInfoCode + '\'' +
                    '}';
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public boolean isIsNew() {
            return IsNew;
        }

        public void setIsNew(boolean IsNew) {
            this.IsNew = IsNew;
        }

        public String getLetterCaption() {
            return LetterCaption;
        }

        public void setLetterCaption(String LetterCaption) {
            this.LetterCaption = LetterCaption;
        }

        public String getStationLetterInfoCode() {
            return StationLetterInfoCode;
        }

        public void setStationLetterInfoCode(String StationLetterInfoCode) {
            this.StationLetterInfoCode = StationLetterInfoCode;
        }
    }
}
