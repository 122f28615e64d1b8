/*
 * Lets page script save merchant credentials: it checks both values, stores them through AppSetup,
 * then opens MainActivity.
 */
package com.quavevio.sample;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import it.milatro.paymentApp.AppSetup;
import it.milatro.paymentApp.Merchant;

public class SetupMerchantInterface {

    private Context _currentContext;
    SetupMerchantInterface(Context currentContext) {
        _currentContext = currentContext;
    }
    @JavascriptInterface
    public void setMerchantData(String merchantID, String merchantApiKey) throws Exception {
        // A null or empty ID or API key throws before anything is stored or started, with the same
        // message for either field.
        if(merchantID == null || merchantID.length() <= 0 || merchantApiKey == null || merchantApiKey.length() <= 0) throw new Exception("Invalid Merchant ID");
        System.out.println(merchantID);
        AppSetup appSetup = new AppSetup(_currentContext);
        Merchant merchant = new Merchant();
        merchant.setId(merchantID);
        merchant.setApi_key(merchantApiKey);
        // The merchant is both set on this AppSetup instance and passed with the context to
        // saveMerchant.
        appSetup.setMerchant(merchant);
        appSetup.saveMerchant(merchant, _currentContext);
        Intent intent = new Intent(_currentContext, MainActivity.class);
        _currentContext.startActivity(intent);
    }
}
