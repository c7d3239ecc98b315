package com.yandex.metrica.billing.v3.library;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

/** Stand-in for Yandex Metrica's purchases listener: the reporter reads purchase history, not updates. */
public class PurchasesUpdatedListenerImpl implements PurchasesUpdatedListener {
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
    }
}
