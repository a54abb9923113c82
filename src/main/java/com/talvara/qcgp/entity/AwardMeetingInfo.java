/*
 * Describes one prize in a game: its order, caption, explanation, image URL and three counts.
 * These are read from a JSON object, and the game code and an authorization flag are passed in by
 * the caller. isCount and getCount turn the counts into a remaining-stock check and a display
 * line.
 */
package com.talvara.qcgp.entity;

import org.json.JSONObject;

/**
 * 奖品信息
 */

public class AwardMeetingInfo {

    private String GameInfoCode;
    private boolean IsAuthorize;
    private String SortIndex;           // 序号
    private String AwardCaption, AwardExplain, AwardImageUrl;   // 名称，说明，奖项图片 Url
    private int PresetCount, WinningCount, GrantCount;    //数量，中奖数量，发放数量

    public AwardMeetingInfo() {

    }

    public AwardMeetingInfo(JSONObject jsonObject, String gameInfoCode, boolean isAuthorize) {
        GameInfoCode = gameInfoCode;
        IsAuthorize = isAuthorize;

        // SortIndex is kept as text and is not parsed to a number.
        SortIndex = jsonObject.optString("SortIndex");
        AwardCaption = jsonObject.optString("AwardCaption");
        AwardExplain = jsonObject.optString("AwardExplain");
        AwardImageUrl = jsonObject.optString("AwardImageUrl");
        // optInt returns 0 for a missing or non-numeric key, so absent counts read as zero.
        PresetCount = jsonObject.optInt("PresetCount");
        WinningCount = jsonObject.optInt("WinningCount");
        GrantCount = jsonObject.optInt("GrantCount");
    }

    public String getGameInfoCode() {
        return GameInfoCode;
    }

    public void setGameInfoCode(String gameInfoCode) {
        GameInfoCode = gameInfoCode;
    }

    public boolean isIsAuthorize() {
        return IsAuthorize;
    }

    public void setIsAuthorize(boolean isAuthorize) {
        IsAuthorize = isAuthorize;
    }

    public String getSortIndex() {
        return SortIndex;
    }

    public void setSortIndex(String sortIndex) {
        SortIndex = sortIndex;
    }

    public String getAwardCaption() {
        return AwardCaption;
    }

    public boolean isCount() {
        // True while fewer prizes have been won than were preset: preset 5 and winning 3 gives
        // true, 5 and 5 gives false, and two missing counts (0 and 0) give false.
        return WinningCount < PresetCount;
    }

    public String getCount() {
        // Lists the preset, winning and grant counts in that order; counts 5, 3 and 2 give "数量 :
        // 5 / 3 / 2".
        return "数量 :  " + PresetCount + " / " + WinningCount + " / " + GrantCount;
    }

    public void setAwardCaption(String awardCaption) {
        AwardCaption = awardCaption;
    }

    public String getAwardExplain() {
        return AwardExplain;
    }

    public void setAwardExplain(String awardExplain) {
        AwardExplain = awardExplain;
    }

    public String getAwardImageUrl() {
        return AwardImageUrl;
    }

    public void setAwardImageUrl(String awardImageUrl) {
        AwardImageUrl = awardImageUrl;
    }

    public int getPresetCount() {
        return PresetCount;
    }

    public void setPresetCount(int presetCount) {
        PresetCount = presetCount;
    }

    public int getWinningCount() {
        return WinningCount;
    }

    public void setWinningCount(int winningCount) {
        WinningCount = winningCount;
    }

    public int getGrantCount() {
        return GrantCount;
    }

    public void setGrantCount(int grantCount) {
        GrantCount = grantCount;
    }

}
