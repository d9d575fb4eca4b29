// Stand-in for the Tapjoy SDK (com.tapjoy), a library the registry does not serve, written from the
// project's callers: what earning currency reports.
package com.tapjoy;

public interface TJEarnedCurrencyListener {
    void onEarnedCurrency(String currencyName, int amount);
}
