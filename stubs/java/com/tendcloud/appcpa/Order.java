// Stand-in for TalkingData's ad-tracking Order (vendor jar only, not on Maven Central): an order description passed to TalkingDataAppCpa.
package com.tendcloud.appcpa;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** An order and its items, as reported to ad tracking. Amounts are in the currency's minor unit. */
public class Order {

    private final String orderId;
    private final double total;
    private final String currency;
    private final List<String> items = new ArrayList<String>();

    private Order(String orderId, double total, String currency) {
        this.orderId = orderId;
        this.total = total;
        this.currency = currency;
    }

    public static Order createOrder(String orderId, double total, String currency) {
        return new Order(orderId, total, currency);
    }

    /** Adds one item; returns this order. */
    public Order addItem(String id, String category, String name, int unitPrice, int count) {
        items.add(id + "|" + category + "|" + name + "|" + unitPrice + "x" + count);
        return this;
    }

    @Override
    public String toString() {
        return "Order{" + orderId + ", " + total + " " + currency + ", items=" + Collections.unmodifiableList(items) + "}";
    }
}
