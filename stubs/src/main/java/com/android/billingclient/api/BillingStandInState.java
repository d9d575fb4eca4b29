// Stand-in for Google Play Billing 1.x (com.android.billingclient, whose 1.x API the registry does
// not serve), written from the project's callers. What the billing service stand-in knows: the purchases and
// SKU details that a test sets here. Only tests call this class; nothing in the app may. Empty by
// default, so the service answers unpaid.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class BillingStandInState {

    private static final List<Purchase> PURCHASES = new ArrayList<>();
    private static final List<SkuDetails> SKU_DETAILS = new ArrayList<>();

    private BillingStandInState() {
    }

    /** For tests only: the in-app purchases the service reports as owned. */
    public static synchronized void setPurchases(Collection<Purchase> purchases) {
        PURCHASES.clear();
        PURCHASES.addAll(purchases);
    }

    /** For tests only: the in-app SKUs the service sells. */
    public static synchronized void setSkuDetails(Collection<SkuDetails> skuDetails) {
        SKU_DETAILS.clear();
        SKU_DETAILS.addAll(skuDetails);
    }

    /** For tests only: no purchases and no SKUs again. */
    public static synchronized void reset() {
        PURCHASES.clear();
        SKU_DETAILS.clear();
    }

    /**
     * SUBS queries always give an empty list here, unlike Play Billing, which reports owned
     * subscriptions.
     */
    static synchronized List<Purchase> purchases(String skuType) {
        return BillingClient.SkuType.INAPP.equals(skuType) ? new ArrayList<>(PURCHASES) : new ArrayList<>();
    }

    static synchronized List<SkuDetails> skuDetails(String skuType, List<String> skus) {
        List<SkuDetails> found = new ArrayList<>();
        if (BillingClient.SkuType.INAPP.equals(skuType) && skus != null) {
            for (SkuDetails details : SKU_DETAILS) {
                if (skus.contains(details.getSku())) {
                    found.add(details);
                }
            }
        }
        return found;
    }

    /** Removes the owned purchase of this token; false when none is owned. */
    static synchronized boolean consume(String purchaseToken) {
        for (int i = 0; i < PURCHASES.size(); i++) {
            if (PURCHASES.get(i).getPurchaseToken().equals(purchaseToken)) {
                PURCHASES.remove(i);
                return true;
            }
        }
        return false;
    }
}
