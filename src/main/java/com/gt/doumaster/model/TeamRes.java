/*
 * Plain data holder for team figures: four head counts, two amounts and a list of per-member
 * TeamFinancesBean entries, all set and read through getters and setters. No method computes,
 * checks or combines values, so any relation between the counts is left to whatever code fills the
 * object.
 */
package com.gt.doumaster.model;

import java.util.List;

public class TeamRes {

    /**
     * The setters accept any int, so nothing here ensures that an active count stays at or below
     * its matching total count.
     */
    private int ztCount;
    private int ztActiveCount;
    private int tdCount;
    private int tdActiveCount;
    private double jtPrice;
    private double myPrice;
    /**
     * Null until setTeamFinances is called. The getter returns the stored list itself, so changes
     * made through it alter this object's contents.
     */
    private List<TeamFinancesBean> teamFinances;

    public int getZtCount() {
        return ztCount;
    }

    public void setZtCount(int ztCount) {
        this.ztCount = ztCount;
    }

    public int getZtActiveCount() {
        return ztActiveCount;
    }

    public void setZtActiveCount(int ztActiveCount) {
        this.ztActiveCount = ztActiveCount;
    }

    public int getTdCount() {
        return tdCount;
    }

    public void setTdCount(int tdCount) {
        this.tdCount = tdCount;
    }

    public int getTdActiveCount() {
        return tdActiveCount;
    }

    public void setTdActiveCount(int tdActiveCount) {
        this.tdActiveCount = tdActiveCount;
    }

    public double getMyPrice() {
        return myPrice;
    }

    public void setMyPrice(double myPrice) {
        this.myPrice = myPrice;
    }

    public double getJtPrice() {
        return jtPrice;
    }

    public void setJtPrice(double jtPrice) {
        this.jtPrice = jtPrice;
    }

    public List<TeamFinancesBean> getTeamFinances() {
        return teamFinances;
    }

    /**
     * Stores the caller's list reference without copying it, so the caller and this object share
     * one list.
     */
    public void setTeamFinances(List<TeamFinancesBean> teamFinances) {
        this.teamFinances = teamFinances;
    }

    /**
     * Declared static, so entries can be created without an enclosing TeamRes, unlike the inner
     * classes of MyIncomeRes.
     */
    public static class TeamFinancesBean {

        private int userId;
        /**
         * The phone value is kept as a String with no format check.
         */
        private String phone;
        private int groupId;
        private int ztCount;
        private int ztActiveCount;
        /**
         * Alongside the zt and td counts, each entry carries a jt pair of counts, which the
         * enclosing TeamRes does not have.
         */
        private int jtCount;
        private int jtActiveCount;
        private int tdCount;
        private int tdActiveCount;
        private double tdPrice;
        /**
         * Both levels are stored as raw ints; this class applies no range check and no mapping to
         * names.
         */
        private int tdLevel;
        private int memberLevel;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public int getGroupId() {
            return groupId;
        }

        public void setGroupId(int groupId) {
            this.groupId = groupId;
        }

        public int getZtCount() {
            return ztCount;
        }

        public void setZtCount(int ztCount) {
            this.ztCount = ztCount;
        }

        public int getZtActiveCount() {
            return ztActiveCount;
        }

        public void setZtActiveCount(int ztActiveCount) {
            this.ztActiveCount = ztActiveCount;
        }

        public int getJtCount() {
            return jtCount;
        }

        public void setJtCount(int jtCount) {
            this.jtCount = jtCount;
        }

        public int getJtActiveCount() {
            return jtActiveCount;
        }

        public void setJtActiveCount(int jtActiveCount) {
            this.jtActiveCount = jtActiveCount;
        }

        public int getTdCount() {
            return tdCount;
        }

        public void setTdCount(int tdCount) {
            this.tdCount = tdCount;
        }

        public int getTdActiveCount() {
            return tdActiveCount;
        }

        public void setTdActiveCount(int tdActiveCount) {
            this.tdActiveCount = tdActiveCount;
        }

        public double getTdPrice() {
            return tdPrice;
        }

        public void setTdPrice(double tdPrice) {
            this.tdPrice = tdPrice;
        }

        public int getTdLevel() {
            return tdLevel;
        }

        public void setTdLevel(int tdLevel) {
            this.tdLevel = tdLevel;
        }

        public int getMemberLevel() {
            return memberLevel;
        }

        public void setMemberLevel(int memberLevel) {
            this.memberLevel = memberLevel;
        }
    }
}
