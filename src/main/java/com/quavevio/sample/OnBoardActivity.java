/*
 * Onboarding screen that MainActivity opens while no merchant is set up. A switch stores the
 * cassa-link setting through AppSetup, and a WebView loads the onboarding page with
 * SetupMerchantInterface exposed to it as "SetupMerchant".
 */
package com.quavevio.sample;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;

import it.milatro.paymentApp.AppSetup;

public class OnBoardActivity extends AppCompatActivity {

   private Switch switchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_on_board);

        switchView = findViewById(R.id.switch_cassa);

        AppSetup appSetup = new AppSetup(this.getApplicationContext());

        // The saved setting is applied before the listener is attached, so restoring it does not
        // trigger a save.
        switchView.setChecked(appSetup.isCassaEnabled());

        switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton switch_cassa, boolean isChecked) {

                AppSetup appSetup = new AppSetup(OnBoardActivity.this.getApplicationContext());

                // Both branches store the new isChecked value right away, so the setting persists
                // without a separate save action.
                if(isChecked){

                    appSetup.saveCassaEnabled(true, OnBoardActivity.this.getApplicationContext());

                }else{


                   appSetup.saveCassaEnabled(false, OnBoardActivity.this.getApplicationContext());



                }
            }
        });


        String webViewURl = "https://pay.example/pos/onboarding";

        WebView myWebView = findViewById(R.id.webViewOnBoarding);

        WebSettings webSettings = myWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setBlockNetworkLoads(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSaveFormData(true);
        webSettings.setEnableSmoothTransition(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setSupportZoom(true);






        // Registered before loadUrl so that page scripts can find "SetupMerchant" on the first
        // load. On API 17 and later, only methods annotated with @JavascriptInterface are
        // callable.
        myWebView.addJavascriptInterface(new SetupMerchantInterface(this), "SetupMerchant");

        myWebView.loadUrl(webViewURl);




    }
}
