package com.velroria.sxsmk.event;

/**
 * Result of a payment, posted on EventBus. payResult is 1 paid, 2 failed, 3 cancelled, 4 paid
 * through the bank return path; only that last one carries an orderId, which is null otherwise.
 */
public class PayResultEvent {

    private final int payResult;
    private final String orderId;

    public PayResultEvent(int payResult) {
        this(payResult, null);
    }

    public PayResultEvent(int payResult, String orderId) {
        this.payResult = payResult;
        this.orderId = orderId;
    }

    public int getPayResult() {
        return payResult;
    }

    public String getOrderId() {
        return orderId;
    }
}
