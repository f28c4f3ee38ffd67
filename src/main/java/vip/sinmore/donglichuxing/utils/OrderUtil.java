/*
 * Holds the current order's start and end locations and its status in static fields, so any screen
 * in the process can read what another screen set. Each value is null until it is set and stays
 * until it is replaced; nothing here clears them.
 */
package vip.sinmore.donglichuxing.utils;

import vip.sinmore.donglichuxing.bean.LocationInfo;
import vip.sinmore.donglichuxing.bean.OrderStatu;

public class OrderUtil {
    private static LocationInfo startLocation, endLocation;
    private static OrderStatu orderStatu;

    public static LocationInfo getStartLocation() {
        return startLocation;
    }

    public static void setStartLocation(LocationInfo startLocation) {
        OrderUtil.startLocation = startLocation;
    }

    public static LocationInfo getEndLocation() {
        return endLocation;
    }

    public static void setEndLocation(LocationInfo endLocation) {
        OrderUtil.endLocation = endLocation;
    }

    public static OrderStatu getOrderStatu() {
        return orderStatu;
    }

    public static void setOrderStatu(OrderStatu orderStatu) {
        OrderUtil.orderStatu = orderStatu;
    }
}
