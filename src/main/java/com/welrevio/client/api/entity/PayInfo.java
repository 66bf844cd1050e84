/*
 * A plain holder for a pay order's id; orderId stays null until setOrderId runs.
 */
package com.welrevio.client.api.entity;

/**
 * Pay data passed to the channel and to onPayFinish, which hands its order id to the data
 * monitors; logs show its toString().
 */
public class PayInfo {
    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
