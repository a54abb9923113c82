/*
 * Plain holder for int counters split four ways: Person or Team, Shipper or CarOwner, today, week
 * or month, and NoLogin or YesLogin. Every field has a matching getter and setter and nothing
 * else. No total is computed from its parts and no value is checked, so whoever fills the object
 * decides whether the numbers add up. Each counter starts at 0, which cannot be told apart from a
 * counter that was never set.
 */
package com.talvara.qcgp.entity;

public class MyGeneralizeCharts {
    /**
     * Top-level totals. TotalCount is not derived from PersonCount plus TeamCount, and each is
     * stored exactly as set. For example, 10, 6 and 3 can coexist without complaint.
     */
    private int TotalCount;
    private int PersonCount;
    private int TeamCount;

    /**
     * Totals by role across both groups, plus a today total. Nothing ties them to the per-group
     * fields below.
     */
    private int TotalShipperCount;
    private int TotalCarOwnerCount;
    private int TotalTodayCount;

    /**
     * All-time Person counts per role. The today, week and month Person counts further down are
     * separate fields, not slices of these.
     */
    private int PersonShipperCount;
    private int PersonCarOwnerCount;

    /**
     * Team counterparts of the two Person counts above, likewise independent of TeamCount.
     */
    private int TeamShipperCount;
    private int TeamCarOwnerCount;

    /**
     * Time-windowed Person shipper counts. These four blocks spell their fields CountForWeek and
     * CountForMonth, while the NoLogin and YesLogin blocks use WeekCount and MonthCount. Code that
     * addresses the fields or accessors by name must match each spelling.
     */
    private int PersonShipperTodayCount;
    private int PersonShipperCountForWeek;
    private int PersonShipperCountForMonth;

    /**
     * The same three windows for Person car owners.
     */
    private int PersonCarOwnerTodayCount;
    private int PersonCarOwnerCountForWeek;
    private int PersonCarOwnerCountForMonth;

    /**
     * The same three windows for Team shippers.
     */
    private int TeamShipperTodayCount;
    private int TeamShipperCountForWeek;
    private int TeamShipperCountForMonth;

    /**
     * The same three windows for Team car owners. This is the last of the four blocks that share
     * the CountForWeek naming.
     */
    private int TeamCarOwnerTodayCount;
    private int TeamCarOwnerCountForWeek;
    private int TeamCarOwnerCountForMonth;

    /**
     * First of eight NoLogin and YesLogin blocks, each holding today, week and month counts for
     * one group and role. Nothing here makes a NoLogin count plus its YesLogin twin equal the
     * matching windowed count above.
     */
    private int NoLoginPersonShipperTodayCount;
    private int NoLoginPersonShipperWeekCount;
    private int NoLoginPersonShipperMonthCount;

    /**
     * NoLogin counts for Person car owners, in the same today, week and month order.
     */
    private int NoLoginPersonCarOwnerTodayCount;
    private int NoLoginPersonCarOwnerWeekCount;
    private int NoLoginPersonCarOwnerMonthCount;

    /**
     * NoLogin counts for Team shippers, in the same order.
     */
    private int NoLoginTeamShipperTodayCount;
    private int NoLoginTeamShipperWeekCount;
    private int NoLoginTeamShipperMonthCount;

    /**
     * NoLogin counts for Team car owners, ending the NoLogin half.
     */
    private int NoLoginTeamCarOwnerTodayCount;
    private int NoLoginTeamCarOwnerWeekCount;
    private int NoLoginTeamCarOwnerMonthCount;

    /**
     * The YesLogin blocks mirror the four NoLogin blocks field for field, in the same group and
     * role order.
     */
    private int YesLoginPersonShipperTodayCount;
    private int YesLoginPersonShipperWeekCount;
    private int YesLoginPersonShipperMonthCount;

    /**
     * YesLogin counts for Person car owners.
     */
    private int YesLoginPersonCarOwnerTodayCount;
    private int YesLoginPersonCarOwnerWeekCount;
    private int YesLoginPersonCarOwnerMonthCount;

    /**
     * YesLogin counts for Team shippers.
     */
    private int YesLoginTeamShipperTodayCount;
    private int YesLoginTeamShipperWeekCount;
    private int YesLoginTeamShipperMonthCount;

    /**
     * YesLogin counts for Team car owners, the last counter field.
     */
    private int YesLoginTeamCarOwnerTodayCount;
    private int YesLoginTeamCarOwnerWeekCount;
    private int YesLoginTeamCarOwnerMonthCount;

    /**
     * Each accessor pair below only reads or replaces its own field. Setting one counter never
     * updates a related total, so a change to a part must be followed by explicit calls for any
     * totals that should move with it.
     */
    public int getTotalCount() {
        return TotalCount;
    }

    /**
     * Any int is accepted, including negatives, because the class does no range checking. Being an
     * int, it cannot hold a value above 2,147,483,647.
     */
    public void setTotalCount(int totalCount) {
        TotalCount = totalCount;
    }

    public int getPersonCount() {
        return PersonCount;
    }

    public void setPersonCount(int personCount) {
        PersonCount = personCount;
    }

    /**
     * Independent of TeamShipperCount and TeamCarOwnerCount. Setting those does not change this
     * value.
     */
    public int getTeamCount() {
        return TeamCount;
    }

    public void setTeamCount(int teamCount) {
        TeamCount = teamCount;
    }

    /**
     * Role totals, read back exactly as stored.
     */
    public int getTotalShipperCount() {
        return TotalShipperCount;
    }

    public void setTotalShipperCount(int totalShipperCount) {
        TotalShipperCount = totalShipperCount;
    }

    public int getTotalCarOwnerCount() {
        return TotalCarOwnerCount;
    }

    public void setTotalCarOwnerCount(int totalCarOwnerCount) {
        TotalCarOwnerCount = totalCarOwnerCount;
    }

    public int getTotalTodayCount() {
        return TotalTodayCount;
    }

    /**
     * Today total across everything. It is not summed from the per-group today counts.
     */
    public void setTotalTodayCount(int totalTodayCount) {
        TotalTodayCount = totalTodayCount;
    }

    public int getPersonShipperCount() {
        return PersonShipperCount;
    }

    public void setPersonShipperCount(int personShipperCount) {
        PersonShipperCount = personShipperCount;
    }

    public int getPersonCarOwnerCount() {
        return PersonCarOwnerCount;
    }

    public void setPersonCarOwnerCount(int personCarOwnerCount) {
        PersonCarOwnerCount = personCarOwnerCount;
    }

    public int getTeamShipperCount() {
        return TeamShipperCount;
    }

    public void setTeamShipperCount(int teamShipperCount) {
        TeamShipperCount = teamShipperCount;
    }

    public int getTeamCarOwnerCount() {
        return TeamCarOwnerCount;
    }

    public void setTeamCarOwnerCount(int teamCarOwnerCount) {
        TeamCarOwnerCount = teamCarOwnerCount;
    }

    /**
     * Windowed accessors. A getter whose setter was never called returns 0.
     */
    public int getPersonShipperTodayCount() {
        return PersonShipperTodayCount;
    }

    public void setPersonShipperTodayCount(int personShipperTodayCount) {
        PersonShipperTodayCount = personShipperTodayCount;
    }

    public int getPersonShipperCountForWeek() {
        return PersonShipperCountForWeek;
    }

    public void setPersonShipperCountForWeek(int personShipperCountForWeek) {
        PersonShipperCountForWeek = personShipperCountForWeek;
    }

    public int getPersonShipperCountForMonth() {
        return PersonShipperCountForMonth;
    }

    public void setPersonShipperCountForMonth(int personShipperCountForMonth) {
        PersonShipperCountForMonth = personShipperCountForMonth;
    }

    public int getPersonCarOwnerTodayCount() {
        return PersonCarOwnerTodayCount;
    }

    public void setPersonCarOwnerTodayCount(int personCarOwnerTodayCount) {
        PersonCarOwnerTodayCount = personCarOwnerTodayCount;
    }

    public int getPersonCarOwnerCountForWeek() {
        return PersonCarOwnerCountForWeek;
    }

    public void setPersonCarOwnerCountForWeek(int personCarOwnerCountForWeek) {
        PersonCarOwnerCountForWeek = personCarOwnerCountForWeek;
    }

    public int getPersonCarOwnerCountForMonth() {
        return PersonCarOwnerCountForMonth;
    }

    public void setPersonCarOwnerCountForMonth(int personCarOwnerCountForMonth) {
        PersonCarOwnerCountForMonth = personCarOwnerCountForMonth;
    }

    /**
     * Team shipper windows. These accessors use the ForWeek and ForMonth spelling, like the Person
     * ones.
     */
    public int getTeamShipperTodayCount() {
        return TeamShipperTodayCount;
    }

    public void setTeamShipperTodayCount(int teamShipperTodayCount) {
        TeamShipperTodayCount = teamShipperTodayCount;
    }

    public int getTeamShipperCountForWeek() {
        return TeamShipperCountForWeek;
    }

    public void setTeamShipperCountForWeek(int teamShipperCountForWeek) {
        TeamShipperCountForWeek = teamShipperCountForWeek;
    }

    public int getTeamShipperCountForMonth() {
        return TeamShipperCountForMonth;
    }

    public void setTeamShipperCountForMonth(int teamShipperCountForMonth) {
        TeamShipperCountForMonth = teamShipperCountForMonth;
    }

    /**
     * Team car owner windows, the last of the ForWeek-style accessors.
     */
    public int getTeamCarOwnerTodayCount() {
        return TeamCarOwnerTodayCount;
    }

    public void setTeamCarOwnerTodayCount(int teamCarOwnerTodayCount) {
        TeamCarOwnerTodayCount = teamCarOwnerTodayCount;
    }

    public int getTeamCarOwnerCountForWeek() {
        return TeamCarOwnerCountForWeek;
    }

    public void setTeamCarOwnerCountForWeek(int teamCarOwnerCountForWeek) {
        TeamCarOwnerCountForWeek = teamCarOwnerCountForWeek;
    }

    public int getTeamCarOwnerCountForMonth() {
        return TeamCarOwnerCountForMonth;
    }

    public void setTeamCarOwnerCountForMonth(int teamCarOwnerCountForMonth) {
        TeamCarOwnerCountForMonth = teamCarOwnerCountForMonth;
    }

    /**
     * NoLogin accessors use Today, Week and Month naming. Their values stay independent of the
     * Person shipper windows above.
     */
    public int getNoLoginPersonShipperTodayCount() {
        return NoLoginPersonShipperTodayCount;
    }

    public void setNoLoginPersonShipperTodayCount(int noLoginPersonShipperTodayCount) {
        NoLoginPersonShipperTodayCount = noLoginPersonShipperTodayCount;
    }

    public int getNoLoginPersonShipperWeekCount() {
        return NoLoginPersonShipperWeekCount;
    }

    public void setNoLoginPersonShipperWeekCount(int noLoginPersonShipperWeekCount) {
        NoLoginPersonShipperWeekCount = noLoginPersonShipperWeekCount;
    }

    public int getNoLoginPersonShipperMonthCount() {
        return NoLoginPersonShipperMonthCount;
    }

    public void setNoLoginPersonShipperMonthCount(int noLoginPersonShipperMonthCount) {
        NoLoginPersonShipperMonthCount = noLoginPersonShipperMonthCount;
    }

    /**
     * NoLogin Person car owner accessors, stored apart from PersonCarOwnerTodayCount and its week
     * and month siblings.
     */
    public int getNoLoginPersonCarOwnerTodayCount() {
        return NoLoginPersonCarOwnerTodayCount;
    }

    public void setNoLoginPersonCarOwnerTodayCount(int noLoginPersonCarOwnerTodayCount) {
        NoLoginPersonCarOwnerTodayCount = noLoginPersonCarOwnerTodayCount;
    }

    public int getNoLoginPersonCarOwnerWeekCount() {
        return NoLoginPersonCarOwnerWeekCount;
    }

    public void setNoLoginPersonCarOwnerWeekCount(int noLoginPersonCarOwnerWeekCount) {
        NoLoginPersonCarOwnerWeekCount = noLoginPersonCarOwnerWeekCount;
    }

    public int getNoLoginPersonCarOwnerMonthCount() {
        return NoLoginPersonCarOwnerMonthCount;
    }

    public void setNoLoginPersonCarOwnerMonthCount(int noLoginPersonCarOwnerMonthCount) {
        NoLoginPersonCarOwnerMonthCount = noLoginPersonCarOwnerMonthCount;
    }

    /**
     * NoLogin Team shipper accessors.
     */
    public int getNoLoginTeamShipperTodayCount() {
        return NoLoginTeamShipperTodayCount;
    }

    public void setNoLoginTeamShipperTodayCount(int noLoginTeamShipperTodayCount) {
        NoLoginTeamShipperTodayCount = noLoginTeamShipperTodayCount;
    }

    public int getNoLoginTeamShipperWeekCount() {
        return NoLoginTeamShipperWeekCount;
    }

    public void setNoLoginTeamShipperWeekCount(int noLoginTeamShipperWeekCount) {
        NoLoginTeamShipperWeekCount = noLoginTeamShipperWeekCount;
    }

    public int getNoLoginTeamShipperMonthCount() {
        return NoLoginTeamShipperMonthCount;
    }

    public void setNoLoginTeamShipperMonthCount(int noLoginTeamShipperMonthCount) {
        NoLoginTeamShipperMonthCount = noLoginTeamShipperMonthCount;
    }

    /**
     * NoLogin Team car owner accessors.
     */
    public int getNoLoginTeamCarOwnerTodayCount() {
        return NoLoginTeamCarOwnerTodayCount;
    }

    public void setNoLoginTeamCarOwnerTodayCount(int noLoginTeamCarOwnerTodayCount) {
        NoLoginTeamCarOwnerTodayCount = noLoginTeamCarOwnerTodayCount;
    }

    public int getNoLoginTeamCarOwnerWeekCount() {
        return NoLoginTeamCarOwnerWeekCount;
    }

    public void setNoLoginTeamCarOwnerWeekCount(int noLoginTeamCarOwnerWeekCount) {
        NoLoginTeamCarOwnerWeekCount = noLoginTeamCarOwnerWeekCount;
    }

    public int getNoLoginTeamCarOwnerMonthCount() {
        return NoLoginTeamCarOwnerMonthCount;
    }

    public void setNoLoginTeamCarOwnerMonthCount(int noLoginTeamCarOwnerMonthCount) {
        NoLoginTeamCarOwnerMonthCount = noLoginTeamCarOwnerMonthCount;
    }

    /**
     * YesLogin accessors mirror the NoLogin ones. Neither side is derived from the other or from
     * the windowed totals.
     */
    public int getYesLoginPersonShipperTodayCount() {
        return YesLoginPersonShipperTodayCount;
    }

    public void setYesLoginPersonShipperTodayCount(int yesLoginPersonShipperTodayCount) {
        YesLoginPersonShipperTodayCount = yesLoginPersonShipperTodayCount;
    }

    public int getYesLoginPersonShipperWeekCount() {
        return YesLoginPersonShipperWeekCount;
    }

    public void setYesLoginPersonShipperWeekCount(int yesLoginPersonShipperWeekCount) {
        YesLoginPersonShipperWeekCount = yesLoginPersonShipperWeekCount;
    }

    public int getYesLoginPersonShipperMonthCount() {
        return YesLoginPersonShipperMonthCount;
    }

    public void setYesLoginPersonShipperMonthCount(int yesLoginPersonShipperMonthCount) {
        YesLoginPersonShipperMonthCount = yesLoginPersonShipperMonthCount;
    }

    /**
     * YesLogin Person car owner accessors.
     */
    public int getYesLoginPersonCarOwnerTodayCount() {
        return YesLoginPersonCarOwnerTodayCount;
    }

    public void setYesLoginPersonCarOwnerTodayCount(int yesLoginPersonCarOwnerTodayCount) {
        YesLoginPersonCarOwnerTodayCount = yesLoginPersonCarOwnerTodayCount;
    }

    public int getYesLoginPersonCarOwnerWeekCount() {
        return YesLoginPersonCarOwnerWeekCount;
    }

    public void setYesLoginPersonCarOwnerWeekCount(int yesLoginPersonCarOwnerWeekCount) {
        YesLoginPersonCarOwnerWeekCount = yesLoginPersonCarOwnerWeekCount;
    }

    public int getYesLoginPersonCarOwnerMonthCount() {
        return YesLoginPersonCarOwnerMonthCount;
    }

    public void setYesLoginPersonCarOwnerMonthCount(int yesLoginPersonCarOwnerMonthCount) {
        YesLoginPersonCarOwnerMonthCount = yesLoginPersonCarOwnerMonthCount;
    }

    /**
     * YesLogin Team shipper accessors.
     */
    public int getYesLoginTeamShipperTodayCount() {
        return YesLoginTeamShipperTodayCount;
    }

    public void setYesLoginTeamShipperTodayCount(int yesLoginTeamShipperTodayCount) {
        YesLoginTeamShipperTodayCount = yesLoginTeamShipperTodayCount;
    }

    public int getYesLoginTeamShipperWeekCount() {
        return YesLoginTeamShipperWeekCount;
    }

    public void setYesLoginTeamShipperWeekCount(int yesLoginTeamShipperWeekCount) {
        YesLoginTeamShipperWeekCount = yesLoginTeamShipperWeekCount;
    }

    public int getYesLoginTeamShipperMonthCount() {
        return YesLoginTeamShipperMonthCount;
    }

    public void setYesLoginTeamShipperMonthCount(int yesLoginTeamShipperMonthCount) {
        YesLoginTeamShipperMonthCount = yesLoginTeamShipperMonthCount;
    }

    /**
     * YesLogin Team car owner accessors.
     */
    public int getYesLoginTeamCarOwnerTodayCount() {
        return YesLoginTeamCarOwnerTodayCount;
    }

    public void setYesLoginTeamCarOwnerTodayCount(int yesLoginTeamCarOwnerTodayCount) {
        YesLoginTeamCarOwnerTodayCount = yesLoginTeamCarOwnerTodayCount;
    }

    public int getYesLoginTeamCarOwnerWeekCount() {
        return YesLoginTeamCarOwnerWeekCount;
    }

    public void setYesLoginTeamCarOwnerWeekCount(int yesLoginTeamCarOwnerWeekCount) {
        YesLoginTeamCarOwnerWeekCount = yesLoginTeamCarOwnerWeekCount;
    }

    public int getYesLoginTeamCarOwnerMonthCount() {
        return YesLoginTeamCarOwnerMonthCount;
    }

    /**
     * The class declares no constructor, so the implicit default one leaves every counter at 0
     * until setters like this run.
     */
    public void setYesLoginTeamCarOwnerMonthCount(int yesLoginTeamCarOwnerMonthCount) {
        YesLoginTeamCarOwnerMonthCount = yesLoginTeamCarOwnerMonthCount;
    }
}
