// Stand-in for Google Play Billing 1.x (com.android.billingclient, whose 1.x API the registry does
// not serve), written from the project's callers. It is a billing service stand-in that answers unpaid: it
// connects, lists only the SKU details and purchases a test set through BillingStandInState, and its
// purchase flow never takes a payment (it ends as cancelled). Results come on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public abstract class BillingClient {

    /** Response codes of the billing service. */
    public static final class BillingResponse {
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponse() {
        }
    }

    /** Kinds of SKU. */
    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private SkuType() {
        }
    }

    public static Builder newBuilder(@NonNull Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(@NonNull PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new StandInBillingClient(listener);
        }
    }

    public abstract boolean isReady();

    public abstract void startConnection(@NonNull BillingClientStateListener listener);

    public abstract void endConnection();

    public abstract int launchBillingFlow(Activity activity, BillingFlowParams params);

    public abstract void consumeAsync(String purchaseToken, ConsumeResponseListener listener);

    public abstract void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener);

    public abstract Purchase.PurchasesResult queryPurchases(String skuType);

    /** The service: connected or not, it knows only what BillingStandInState holds. */
    private static final class StandInBillingClient extends BillingClient {
        private final Handler main = new Handler(Looper.getMainLooper());
        private final PurchasesUpdatedListener purchasesListener;
        private volatile boolean ready;

        StandInBillingClient(PurchasesUpdatedListener purchasesListener) {
            this.purchasesListener = purchasesListener;
        }

        @Override
        public boolean isReady() {
            return ready;
        }

        /**
         * Always answers OK without reaching any service and never calls
         * onBillingServiceDisconnected, unlike Play Billing, which can answer BILLING_UNAVAILABLE
         * or drop the connection later.
         */
        @Override
        public void startConnection(@NonNull BillingClientStateListener listener) {
            ready = true;
            main.post(() -> listener.onBillingSetupFinished(BillingResponse.OK));
        }

        @Override
        public void endConnection() {
            ready = false;
        }

        @Override
        public int launchBillingFlow(Activity activity, BillingFlowParams params) {
            if (!ready) {
                return BillingResponse.SERVICE_DISCONNECTED;
            }
            if (BillingStandInState.skuDetails(params.getSkuType(), singleSku(params.getSku())).isEmpty()) {
                main.post(() -> purchasesListener.onPurchasesUpdated(BillingResponse.ITEM_UNAVAILABLE, null));
                return BillingResponse.ITEM_UNAVAILABLE;
            }
            // No payment is ever taken: the flow closes as if the user cancelled it.
            main.post(() -> purchasesListener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null));
            return BillingResponse.OK;
        }

        @Override
        public void consumeAsync(String purchaseToken, ConsumeResponseListener listener) {
            final int code;
            if (!ready) {
                code = BillingResponse.SERVICE_DISCONNECTED;
            } else {
                code = BillingStandInState.consume(purchaseToken) ? BillingResponse.OK : BillingResponse.ITEM_NOT_OWNED;
            }
            main.post(() -> listener.onConsumeResponse(code, purchaseToken));
        }

        @Override
        public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
            if (!ready) {
                main.post(() -> listener.onSkuDetailsResponse(BillingResponse.SERVICE_DISCONNECTED, null));
                return;
            }
            final List<SkuDetails> details = BillingStandInState.skuDetails(params.getSkuType(), params.getSkusList());
            main.post(() -> listener.onSkuDetailsResponse(BillingResponse.OK, details));
        }

        @Override
        public Purchase.PurchasesResult queryPurchases(String skuType) {
            if (!ready) {
                return new Purchase.PurchasesResult(BillingResponse.SERVICE_DISCONNECTED, null);
            }
            return new Purchase.PurchasesResult(BillingResponse.OK, BillingStandInState.purchases(skuType));
        }

        private static List<String> singleSku(String sku) {
            List<String> skus = new ArrayList<>();
            skus.add(sku);
            return skus;
        }
    }
}
