/*
 * Wraps a list of Contacts together with an access key into one request body whose shape is
 * sketched in the block comment below.
 */
package com.talvara.qcgp.entity;

import com.talvara.qcgp.config.HttpUrl;

import java.util.List;

public class ContactItemsAdd {

    /*联系电话信息表
    {
        "AccessKey": "< AccessKey >",
            "ContactItems": < ContactItemsBean >
    }*/
    private String AccessKey = HttpUrl.getAccessKey();
    /**
     * Stays null until setContactItem is called; the access key above is read from HttpUrl once
     * for each new instance, so later objects pick up a new key but existing ones keep theirs
     * unless setAccessKey is used.
     */
    public List<Contacts> ContactItems;

    public ContactItemsAdd() {
    }

    public ContactItemsAdd(Contacts contacts) {
    }

    @Override
    public String toString() {
        return "ContactItemsAdd{" +
                "AccessKey='" + AccessKey + '\'' +
                ", ContactItems=" + ContactItems +
                '}';
    }

    public String getAccessKey() {
        return AccessKey;
    }

    public void setAccessKey(String accessKey) {
        AccessKey = accessKey;
    }

    public List<Contacts> getContactItem() {
        return ContactItems;
    }

    public void setContactItem(List<Contacts> contactItem) {
        this.ContactItems = contactItem;
    }

}
