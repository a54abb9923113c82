/*
 * Holds the data shown for a payment: amounts, a warning, a pay category, an order code and two
 * groups of key/value lines. Nothing here parses input. Every field is filled through its setter
 * or left at its default, so strings and lists are null and IsShowOfflinePay is false until set.
 * Amounts stay strings, so formatting such as the thousands separator in the sample PayTitle is
 * kept as given, while the sample PayAmount holds the plain figure.
 */
package com.talvara.qcgp.entity;

import java.util.List;

public class PaymentFindPay {

    /**
     * PayTitle : 30,000.88元
     * PayAmount : 30000.88
     * BalanceAmount : 0
     * PayDescriptItem : {"KeyName":"货单信息：","PayDicItems":[{"KeyName":"测试","KeyValue":"测试"},{"KeyName":"","KeyValue":"物流车型：昌河"},{"KeyName":"","KeyValue":"预约时间：2017-06-16 05:00"}]}
     * PayWarnning :
     * PayCategory :
     * PayDicItems : [{"KeyName":"4s自购油-20%","KeyValue":"440.00"},{"KeyName":"4s自购油-30%","KeyValue":"220.00"},{"KeyName":"附加油卡充值-60%","KeyValue":"412.00"}]
     * OrderCode : SCOC46201706162254
     */
    private boolean IsShowOfflinePay;
    private String PayTitle;
    private String PayAmount;
    /**
     * This is the nested description block: a heading in KeyName plus its own list of lines, typed
     * as PayDescriptItemBean.PayDicItemsBean.
     */
    private PayDescriptItemBean PayDescriptItem;
    private String PayWarnning;
    private String BalanceAmount;
    private String PayCategory;
    /**
     * Top-level lines use PayDicItemsBeanX. It is a separate type with the same KeyName/KeyValue
     * shape as the nested PayDicItemsBean, and the two cannot be mixed in one List.
     */
    private List<PayDicItemsBeanX> PayDicItems;
    private String OrderCode;

    /**
     * isShowOfflinePay and setShowOfflinePay wrap the IsShowOfflinePay field, which defaults to
     * false.
     */
    public boolean isShowOfflinePay() {
        return IsShowOfflinePay;
    }

    public void setShowOfflinePay(boolean showOfflinePay) {
        IsShowOfflinePay = showOfflinePay;
    }

    public String getPayTitle() {
        return PayTitle;
    }

    public void setPayTitle(String payTitle) {
        PayTitle = payTitle;
    }

    public String getPayAmount() {
        return PayAmount;
    }

    public void setPayAmount(String payAmount) {
        PayAmount = payAmount;
    }

    public PayDescriptItemBean getPayDescriptItem() {
        return PayDescriptItem;
    }

    public void setPayDescriptItem(PayDescriptItemBean payDescriptItem) {
        PayDescriptItem = payDescriptItem;
    }

    public String getPayWarnning() {
        return PayWarnning;
    }

    public void setPayWarnning(String payWarnning) {
        PayWarnning = payWarnning;
    }

    public String getBalanceAmount() {
        return BalanceAmount;
    }

    public void setBalanceAmount(String balanceAmount) {
        BalanceAmount = balanceAmount;
    }

    public String getPayCategory() {
        return PayCategory;
    }

    public void setPayCategory(String payCategory) {
        PayCategory = payCategory;
    }

    /**
     * Returns the stored list itself, or null if none was set, so callers that iterate it need a
     * null check.
     */
    public List<PayDicItemsBeanX> getPayDicItems() {
        return PayDicItems;
    }

    public void setPayDicItems(List<PayDicItemsBeanX> payDicItems) {
        PayDicItems = payDicItems;
    }

    public String getOrderCode() {
        return OrderCode;
    }

    public void setOrderCode(String orderCode) {
        OrderCode = orderCode;
    }

    /**
     * Because this class is static, instances need no enclosing PaymentFindPay object.
     */
    public static class PayDescriptItemBean {
        /**
         * KeyName : 货单信息：
         * PayDicItems : [{"KeyName":"测试","KeyValue":"测试"},{"KeyName":"","KeyValue":"物流车型：昌河"},{"KeyName":"","KeyValue":"预约时间：2017-06-16 05:00"}]
         */

        private String KeyName;
        private List<PayDicItemsBean> PayDicItems;

        public String getKeyName() {
            return KeyName;
        }

        public void setKeyName(String keyName) {
            KeyName = keyName;
        }

        public List<PayDicItemsBean> getPayDicItems() {
            return PayDicItems;
        }

        public void setPayDicItems(List<PayDicItemsBean> payDicItems) {
            PayDicItems = payDicItems;
        }

        /**
         * One line of the description block. Some sample lines carry an empty KeyName with the
         * whole text in KeyValue.
         */
        public static class PayDicItemsBean {
            /**
             * KeyName : 测试
             * KeyValue : 测试
             */

            private String KeyName;
            private String KeyValue;

            public String getKeyName() {
                return KeyName;
            }

            public void setKeyName(String keyName) {
                KeyName = keyName;
            }

            public String getKeyValue() {
                return KeyValue;
            }

            public void setKeyValue(String keyValue) {
                KeyValue = keyValue;
            }
        }
    }


    /**
     * One entry of the top-level PayDicItems list, with both parts held as strings. For example, a
     * KeyValue of "440.00" in the sample stays text and is never parsed as a number.
     */
    public static class PayDicItemsBeanX {
        /**
         * KeyName : 4s自购油-20%
         * KeyValue : 440.00
         */

        private String KeyName;
        private String KeyValue;

        public String getKeyName() {
            return KeyName;
        }

        public void setKeyName(String keyName) {
            KeyName = keyName;
        }

        public String getKeyValue() {
            return KeyValue;
        }

        public void setKeyValue(String keyValue) {
            KeyValue = keyValue;
        }
    }
}
