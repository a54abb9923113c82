/*
 * Bundles an access key, an agent code and a list of contacts into one object. The key and the
 * code are read from HttpUrl and SaveData once, when the object is built, so later changes there
 * do not reach an existing instance.
 */
package com.talvara.qcgp.entity;

import com.talvara.qcgp.config.HttpUrl;
import com.talvara.qcgp.github.utils.SaveData;

import java.util.List;

public class AgentContactList {

    private String AccessKey = HttpUrl.getAccessKey();
    private String AgentInfoCode = SaveData.getInstance().getString("AgentInfoCode", "");


    /**
     * Starts null and stays null until it is assigned directly or through setContactItems.
     */
    public List<AgentContact> ContactItems;

    public String getAccessKey() {
        return AccessKey;
    }

    public void setAccessKey(String accessKey) {
        AccessKey = accessKey;
    }

    public String getAgentInfoCode() {
        return AgentInfoCode;
    }

    public void setAgentInfoCode(String agentInfoCode) {
        AgentInfoCode = agentInfoCode;
    }

    public List<AgentContact> getContactItems() {
        return ContactItems;
    }

    public void setContactItems(List<AgentContact> contactItems) {
        ContactItems = contactItems;
    }



}
