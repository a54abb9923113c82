/*
 * Carries one appraisal: an access key, the source it refers to by category and code, a score, and
 * a list of explanation strings. The class has plain getters and setters and a toString that
 * prints every field.
 */
package com.talvara.qcgp.entity;

import java.util.List;

/**
 * 用户评价相关信息
 *
 */
public class UserAppraiseInfo {

    private String AccessKey;
    private String SourceCategory;
    private String SourceCode;
    /**
     * AppraiseScore is a boxed Byte. It can be null when unset and only holds -128 to 127, so 200
     * cannot be stored.
     */
    private Byte AppraiseScore;
    private List<String> ExplainItems;

    public String getAccessKey() {
        return AccessKey;
    }

    public void setAccessKey(String accessKey) {
        AccessKey = accessKey;
    }

    public String getSourceCategory() {
        return SourceCategory;
    }

    public void setSourceCategory(String sourceCategory) {
        SourceCategory = sourceCategory;
    }

    public String getSourceCode() {
        return SourceCode;
    }

    public void setSourceCode(String sourceCode) {
        SourceCode = sourceCode;
    }

    public Byte getAppraiseScore() {
        return AppraiseScore;
    }

    public void setAppraiseScore(Byte appraiseScore) {
        AppraiseScore = appraiseScore;
    }

    public List<String> getExplainItems() {
        return ExplainItems;
    }

    public void setExplainItems(List<String> explainItems) {
        ExplainItems = explainItems;
    }

    @Override
    public String toString() {
        // String fields are printed inside quotes, so an unset AccessKey shows as
        // AccessKey='null'. A standard JDK list prints ExplainItems as, for example, [good, fast].
        return "UserAppraiseInfo{" +
                "AccessKey='" + AccessKey + '\'' +
                ", SourceCategory='" + SourceCategory + '\'' +
                ", SourceCode='" + SourceCode + '\'' +
                ", AppraiseScore=" + AppraiseScore +
                ", ExplainItems=" + ExplainItems +
                '}';
    }
}
