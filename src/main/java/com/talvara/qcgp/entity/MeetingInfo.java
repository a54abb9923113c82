/*
 * Holds one meeting's codes, caption, explanation, address, times, person count, status and the
 * list of operations offered for it, plus its apply, certificate and check-in counts. Values come
 * either from the eleven-argument constructor or from setters. That constructor leaves ApplyCount,
 * CertificateCount, CheckInCount, UseStatus and CheckInTime at 0 or null, so they need their
 * setters. Two accessors build the same "persons/certificates/check-ins" string from three of the
 * counts.
 */
package com.talvara.qcgp.entity;

import java.util.List;

public class MeetingInfo {
    /**
     * MeetingInfoCode is public, unlike the other fields, so it can be changed directly as well as
     * through its setter.
     */
    public String MeetingInfoCode;
    private String CustomCode;
    private String MeetingCaption;
    private String MeetingExplain;
    private String AddressDetail;
    private String CreateTime;
    private String StartTime;
    private String FinishTime;
    private int PersonCount;
    private String UseStatusCaption;
    /**
     * Stored by reference from the constructor or the setter. It is null for a default-constructed
     * object, which getOperateItemsSize treats as size 0.
     */
    private List<OperateItemsBean> OperateItems;

    private int ApplyCount;//申请数量
    private int CertificateCount;//证件数量
    private int CheckInCount;//入住数量

    private String UseStatus;//使用状态
    private String CheckInTime;//签到时间
    public MeetingInfo() {
    }

    /**
     * The assignments use bare field names because every parameter differs from its field only in
     * the case of its first letter.
     */
    public MeetingInfo(String meetingInfoCode, String customCode, String meetingCaption, String meetingExplain, String addressDetail, String createTime, String startTime, String finishTime, int personCount, String useStatusCaption, List<OperateItemsBean> operateItems) {
        MeetingInfoCode = meetingInfoCode;
        CustomCode = customCode;
        MeetingCaption = meetingCaption;
        MeetingExplain = meetingExplain;
        AddressDetail = addressDetail;
        CreateTime = createTime;
        StartTime = startTime;
        FinishTime = finishTime;
        PersonCount = personCount;
        UseStatusCaption = useStatusCaption;
        OperateItems = operateItems;
    }

    public int getApplyCount() {
        return ApplyCount;
    }

    public void setApplyCount(int applyCount) {
        ApplyCount = applyCount;
    }

    public int getCertificateCount() {
        return CertificateCount;
    }

    public void setCertificateCount(int certificateCount) {
        CertificateCount = certificateCount;
    }

    public String getCheckInTime() {
        return CheckInTime;
    }

    public void setCheckInTime(String checkInTime) {
        CheckInTime = checkInTime;
    }

    public String getUseStatus() {
        return UseStatus;
    }

    public void setUseStatus(String useStatus) {
        UseStatus = useStatus;
    }

    public String getMeetingInfoCode() {
        return MeetingInfoCode;
    }

    public void setMeetingInfoCode(String meetingInfoCode) {
        MeetingInfoCode = meetingInfoCode;
    }

    public int getCheckInCount() {
        return CheckInCount;
    }

    public void setCheckInCount(int checkInCount) {
        CheckInCount = checkInCount;
    }

    public String getCustomCode() {
        return CustomCode;
    }

    public void setCustomCode(String customCode) {
        CustomCode = customCode;
    }

    public String getMeetingCaption() {
        return MeetingCaption;
    }

    public void setMeetingCaption(String meetingCaption) {
        MeetingCaption = meetingCaption;
    }

    public String getMeetingExplain() {
        return MeetingExplain;
    }

    public void setMeetingExplain(String meetingExplain) {
        MeetingExplain = meetingExplain;
    }

    public String getAddressDetail() {
        return AddressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        AddressDetail = addressDetail;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getFinishTime() {
        return FinishTime;
    }

    public void setFinishTime(String finishTime) {
        FinishTime = finishTime;
    }

    public int getPersonCount() {
        return PersonCount;
    }

    /**
     * Joins three ints with slashes, so PersonCount 30, CertificateCount 12 and CheckInCount 8
     * give "30/12/8". ApplyCount is not part of the string.
     */
    public String getPersonCountInfo() {
        return PersonCount + "/" + CertificateCount + "/" + CheckInCount;
    }

    /**
     * Returns exactly the same string as getPersonCountInfo.
     */
    public String getCountInfo() {
        return PersonCount + "/" + CertificateCount + "/" + CheckInCount;
    }

    public void setPersonCount(int personCount) {
        PersonCount = personCount;
    }

    public String getUseStatusCaption() {
        return UseStatusCaption;
    }

    public void setUseStatusCaption(String useStatusCaption) {
        UseStatusCaption = useStatusCaption;
    }

    public List<OperateItemsBean> getOperateItems() {
        return OperateItems;
    }

    public int getOperateItemsSize() {
        // Lets callers size or loop over the operations without a null check: null gives 0, and a
        // list of two operations gives 2.
        return OperateItems == null ? 0 : OperateItems.size();
    }

    public void setOperateItems(List<OperateItemsBean> operateItems) {
        OperateItems = operateItems;
    }

    /**
     * Holds an operation's key and caption only. Unlike the bean in MaterialPayOrderInfo, it has
     * no JSON constructor and carries no order or product data, so both fields are null until set.
     */
    public static class OperateItemsBean {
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
