/*
 * Holds an order's id, user, price, type and status; only the order id has a getter.
 */
package com.gt.doumaster.model;

public class OrderRes {
    private int orderId;
    private int userId;
    private double price;
    private int type;
    private int status;

    public int getOrderId() {
        return orderId;
    }
}
