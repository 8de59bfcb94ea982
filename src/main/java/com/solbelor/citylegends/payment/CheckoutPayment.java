package com.solbelor.citylegends.payment;

import android.app.Activity;
import android.os.Bundle;

import com.solbelor.billing.BillingService;
import com.solbelor.citylegends.network.NetworkCenter;

/**
 * Buys row buy_gems_index of the gem price list (GameConfig.iapPrices) through the store's billing
 * service. Only a paid purchase credits the gems on the server (ecBuyGems); then it finishes.
 */
public class CheckoutPayment extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int index = getIntent().getIntExtra("buy_gems_index", 0);
        if (BillingService.purchase(index) == BillingService.PAID) {
            try {
                NetworkCenter.getInstance().buyGems(index);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        finish();
    }
}
