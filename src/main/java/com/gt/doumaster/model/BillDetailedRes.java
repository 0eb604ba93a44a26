/*
 * Carries one ledger-style record made of an id, a user id, a numeric type code, two amounts and a
 * time string, each exposed through a plain getter and setter. The only derived value is
 * getTypeName, which turns the stored type code into a display label. Nothing here validates or
 * converts the other fields.
 */
package com.gt.doumaster.model;

public class BillDetailedRes {

    private int id;
    private int userId;
    private int type;
    private double projectAmount;
    private double totalAmount;
    private String time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getType() {
        return type;
    }

    /**
     * Reads the code through getType and picks a fixed label for codes 1 to 9. Any other value,
     * including the default 0 of a type that was never set, matches no case and returns the empty
     * string rather than null. For example, type 6 yields "拒提退款".
     */
    public String getTypeName() {
        String typeName = "";
        switch (getType()) {
            case 1:
                typeName = "分享奖";
                break;
            case 2:
                typeName = "任务奖";
                break;
            case 3:
                typeName = "转入";
                break;
            case 4:
                typeName = "转出";
                break;
            case 5:
                typeName = "提现";
                break;
            case 6:
                typeName = "拒提退款";
                break;
            case 7:
                typeName = "团队奖励";
                break;
            case 8:
                typeName = "平级奖励";
                break;
            case 9:
                typeName = "支出";
                break;
        }
        return typeName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public double getProjectAmount() {
        return projectAmount;
    }

    public void setProjectAmount(double projectAmount) {
        this.projectAmount = projectAmount;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
