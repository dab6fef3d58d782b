package com.buongiorno.wrapper.billing;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the billing wrapper's entry point (not served by a registry). It answers unpaid:
 * each package's catalogue and purchases start empty, and only a test's own call to
 * addSkuDetail or addPurchase fills them; auth is never granted.
 */
public class dvwaa_2 {
    private static final Map<String, ArrayList<SkuDetail>> catalogue = new HashMap<>();
    private static final Map<String, ArrayList<SkuDetail>> purchases = new HashMap<>();

    /** What the last setInfo call gave, for the billing activity. */
    public static int appId;
    public static String packageName;
    public static String productId;
    public static String type;
    public static String payload;

    /** How often auth was asked for. */
    public static int authRequests;

    public static synchronized void setInfo(int appId, String packageName, String productId, String type, String payload) {
        dvwaa_2.appId = appId;
        dvwaa_2.packageName = packageName;
        dvwaa_2.productId = productId;
        dvwaa_2.type = type;
        dvwaa_2.payload = payload;
    }

    /**
     * Never grants auth.
     */
    public static synchronized boolean doAuthActions(Activity activity) {
        authRequests++;
        return false;
    }

    public static synchronized ArrayList<SkuDetail> getSkuDetails(String packageName) {
        return new ArrayList<>(list(catalogue, packageName));
    }

    public static synchronized ArrayList<SkuDetail> getPurchases(String packageName) {
        return new ArrayList<>(list(purchases, packageName));
    }

    /**
     * Removes the package's purchase of that product.
     */
    public static synchronized void consumePurchase(String packageName, String productId) {
        list(purchases, packageName).removeIf(purchase -> purchase.productId.equals(productId));
    }

    public static synchronized void addSkuDetail(String packageName, SkuDetail skuDetail) {
        list(catalogue, packageName).add(skuDetail);
    }

    public static synchronized void addPurchase(String packageName, SkuDetail purchase) {
        list(purchases, packageName).add(purchase);
    }

    private static ArrayList<SkuDetail> list(Map<String, ArrayList<SkuDetail>> lists, String packageName) {
        return lists.computeIfAbsent(packageName, key -> new ArrayList<>());
    }
}
