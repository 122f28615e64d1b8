/*
 * Receives payment results from a web page through JavaScript bridge methods, shows a toast, and
 * then starts MainActivity. Each bridge method builds an AppSetup from the stored context. When
 * isCassaEnabled is true, it first calls paymentCassa_return, which connects a Socket.IO client,
 * joins "POS", waits, emits a "refresh" message and closes.
 */
package com.quavevio.sample;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import io.socket.client.IO;
import io.socket.client.Socket;

import it.milatro.paymentApp.AppSetup;

import java.net.URISyntaxException;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentAppInterface {
    /**
     * Set once by the constructor and used for toasts, AppSetup and starting the activity.
     */
    private Context _currentContext;

    PaymentAppInterface(Context currentContext) {
        _currentContext = currentContext;
    }

    /**
     * On success, the payment hash is what goes out as the report's data.
     */
    @JavascriptInterface
    public void payment_ok(String hash) {
        Toast.makeText(_currentContext, "Payment OK\nhash: "+hash, Toast.LENGTH_LONG).show();
        AppSetup appSetup = new AppSetup(_currentContext);
        if(appSetup.isCassaEnabled()) paymentCassa_return(true, hash);
        Intent intent = new Intent(_currentContext, MainActivity.class);
        _currentContext.startActivity(intent);
    }

    @JavascriptInterface
    public void payment_ko(String hash, String reason) {
        Toast.makeText(_currentContext, "Payment KO: "+reason, Toast.LENGTH_LONG).show();
        AppSetup appSetup = new AppSetup(_currentContext);
        // On failure, the reason is sent as data, not the hash.
        if(appSetup.isCassaEnabled()) paymentCassa_return(false, reason);
        Intent intent = new Intent(_currentContext, MainActivity.class);
        _currentContext.startActivity(intent);
    }

    /**
     * Emits, for example,
     * {"event":"paymentSuccess","merchant":{"merchantID":…,"merchantApiKey":…},"data":hash,"room":"POS"}.
     */
    void paymentCassa_return(boolean paymentOk, String data) {
        try {
            Socket cassaSocket = IO.socket(new AppSetup(_currentContext).getCassaUrl());
            cassaSocket.connect();
            cassaSocket.emit("join","POS");
            try {
                // Fixed 3000 ms pause between join and refresh that blocks the calling thread, so
                // the activity starts about three seconds later.
                TimeUnit.MILLISECONDS.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();}
            JSONObject job = new JSONObject();
            AppSetup appSetup = new AppSetup(_currentContext);
            try
            {
                if(paymentOk) job.put("event", "paymentSuccess");
                else job.put("event", "paymentError");

                JSONObject job_merchant = new JSONObject();
                job_merchant.put("merchantID", appSetup.getMerchant().getId());
                job_merchant.put("merchantApiKey", appSetup.getMerchant().getApi_key());
                job.put("merchant", job_merchant);
                job.put("data", data);
                job.put("room","POS");
            }
            catch (JSONException e) {
                // If a put throws, the object built so far is still emitted.
                e.printStackTrace();
            }
            cassaSocket.emit("refresh", job);
            // A new socket is opened for each report and closed right after the emit.
            cassaSocket.close();
        } catch (URISyntaxException e) {

        }
    }
}
