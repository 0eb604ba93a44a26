/*
 * Groups two blocks of income figures under one object: Head holds four period totals, and Detail
 * holds four per-category amounts plus a time string. Each block can be reached through its public
 * field or through its getter and setter, which read and write the same reference.
 */
package com.gt.doumaster.model;

public class MyIncomeRes {

    /**
     * Both fields stay null until they are set, so callers must check them before reading Head or
     * Detail values.
     */
    public Head head;
    public Detail detail;

    public Head getHead() {
        return head;
    }

    public void setHead(Head head) {
        this.head = head;
    }

    public Detail getDetail() {
        return detail;
    }

    public void setDetail(Detail detail) {
        this.detail = detail;
    }

    /**
     * Declared as a non-static inner class, so every Head is tied to an enclosing MyIncomeRes and
     * must be created as outer.new Head(). It cannot be built on its own.
     */
    public class Head {
        private double jinriPrice;//今日
        private double zuoriPrice; //昨日
        private double benyuePrice;// 本月
        private double leijiPrice; //累计

        public double getJinriPrice() {
            return jinriPrice;
        }

        public void setJinriPrice(double jinriPrice) {
            this.jinriPrice = jinriPrice;
        }

        public double getZuoriPrice() {
            return zuoriPrice;
        }

        public void setZuoriPrice(double zuoriPrice) {
            this.zuoriPrice = zuoriPrice;
        }

        public double getBenyuePrice() {
            return benyuePrice;
        }

        public void setBenyuePrice(double benyuePrice) {
            this.benyuePrice = benyuePrice;
        }

        public double getLeijiPrice() {
            return leijiPrice;
        }

        public void setLeijiPrice(double leijiPrice) {
            this.leijiPrice = leijiPrice;
        }
    }

    /**
     * Also non-static, so creating a Detail likewise needs an existing MyIncomeRes instance. Its
     * time is kept as an unparsed string.
     */
    public class Detail {

        private double fenxiangPrice;
        private double renwuPrice;
        private double tuanduiPrice;
        private double pingjiPrice;
        private String time;

        public double getFenxiangPrice() {
            return fenxiangPrice;
        }

        public void setFenxiangPrice(double fenxiangPrice) {
            this.fenxiangPrice = fenxiangPrice;
        }

        public double getRenwuPrice() {
            return renwuPrice;
        }

        public void setRenwuPrice(double renwuPrice) {
            this.renwuPrice = renwuPrice;
        }

        public double getTuanduiPrice() {
            return tuanduiPrice;
        }

        public void setTuanduiPrice(double tuanduiPrice) {
            this.tuanduiPrice = tuanduiPrice;
        }

        public double getPingjiPrice() {
            return pingjiPrice;
        }

        public void setPingjiPrice(double pingjiPrice) {
            this.pingjiPrice = pingjiPrice;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
