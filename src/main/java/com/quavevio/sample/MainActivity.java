/*
 * Entry screen of the point-of-sale flow. When no merchant is set up, onCreate sends the user to
 * OnBoardActivity; otherwise it wires one button that opens the payment-request dialog and another
 * that removes the merchant and relaunches this activity. The dialog collects an amount and a
 * Currency, and its pay button hands the amount text, currency name and unit converter to
 * NfcReaderActivity as intent extras. When the cassa link is enabled, requestPaymentFromCassa
 * opens a Socket.IO connection whose "requestPayment" events fill the dialog from the main thread.
 * The dialog listeners and the socket callback share the view fields and currentCurrency.
 */
package com.quavevio.sample;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import it.milatro.paymentApp.AppSetup;
import it.milatro.paymentApp.Currency;
import it.milatro.paymentApp.CurrencyAdapter;
import it.milatro.paymentApp.CurrencyManager;

import java.net.URISyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    /**
     * Replaced each time the dialog opens, and used by the socket callback to turn a requested
     * Currency into a spinner position.
     */
    private CurrencyAdapter adapterCurrency;

    private Spinner spinnerCurrency;

    private Button btnNewPayReq;


    private EditText editTextEuro;

    /**
     * Only one socket is kept: requestPaymentFromCassa closes the previous one before it connects
     * again, and onDestroy closes the last one.
     */
    private Socket cassaSocket;

    /**
     * Set by spinner selection or by the cassa callback, and read by the pay button. The cancel
     * button resets it to null. While it is non-null, a newly opened dialog locks the amount
     * field.
     */
    private Currency currentCurrency;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        AppSetup appSetup = new AppSetup(this);

        // finish() takes this screen off the back stack, and the return skips the view setup
        // below.
        if (!appSetup.isMerchantInizialized()) {

            Intent onBoardActivity = new Intent(this, OnBoardActivity.class);
            finish();
            startActivity(onBoardActivity);

            return;
        }

        TextView cassaAbilitata = findViewById(R.id.cassaEnabledTxt);

        if (appSetup.isCassaEnabled()) {
            cassaAbilitata.setText("Collegamento cassa abilitato");
        } else {

            cassaAbilitata.setText("");
        }

        btnNewPayReq = findViewById(R.id.btnNewPayReq);
        btnNewPayReq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



                showNewReqPayDialog();

            }
        });


        Button btnResetMerchant = findViewById(R.id.btnResetMerchant);
        btnResetMerchant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // After the merchant is removed, the relaunched instance repeats the merchant
                // check in onCreate. The zero-argument overridePendingTransition calls suppress
                // the animations around the restart.
                AppSetup appSetup = new AppSetup(view.getContext());

                appSetup.removeMerchant(view.getContext());

                Intent i = new Intent(MainActivity.this, MainActivity.class);
                finish();
                MainActivity.this.overridePendingTransition(0, 0);
                startActivity(i);
                MainActivity.this.overridePendingTransition(0, 0);


            }
        });



    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Still null if no dialog was ever opened with the cassa link enabled.
        if (cassaSocket != null) {
            cassaSocket.close();
        }
    }


    /**
     * Returns true only when the amount field exists and holds non-blank text: "  " gives false
     * and "1.5" gives true. It does not check that the text is a number.
     */
    public boolean isBtnPayEnabled() {

        boolean rt = false;

        if (editTextEuro != null) {

            if (editTextEuro.getText() != null) {

                if (editTextEuro.getText().toString().trim().length() > 0) {
                    rt = true;
                }
            }

        }

        return rt;
    }

    void showNewReqPayDialog() {


        // Each call builds a new dialog and points editTextEuro, spinnerCurrency and
        // adapterCurrency at its views. Listeners and socket callbacks therefore act on the most
        // recently opened dialog.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_request_payment_data);

        editTextEuro = dialog.findViewById(R.id.editTextEuro2);


        /*
        list of currencies
         */
        CurrencyManager cm = new CurrencyManager();

        AppSetup appSetup = new AppSetup(this);

        // Reconnecting here means that each opening of the dialog replaces the earlier socket and
        // its listener.
        if (appSetup.isCassaEnabled() == true) {

            requestPaymentFromCassa(cm);


        }

        spinnerCurrency = dialog.findViewById(R.id.spinnerCurrency2);

        adapterCurrency = new CurrencyAdapter(this, cm.getLstCurrency());

        spinnerCurrency.setAdapter(adapterCurrency);

        spinnerCurrency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The adapter holds the Currency objects from cm.getLstCurrency(), so the cast
                // recovers the chosen one. Android also calls this for the initial selection when
                // the spinner is laid out, so currentCurrency normally holds the first currency
                // without any user action.
                Currency clickedItem = (Currency) parent.getItemAtPosition(position);
                String clickedCurrencyName = clickedItem.getName();

                currentCurrency = clickedItem;

                Toast.makeText(MainActivity.this, clickedCurrencyName + " selected", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        Button btnPay = dialog.findViewById(R.id.btn_pay);
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // NfcReaderActivity parses the amount text with Double.parseDouble and uses the
                // unit converter to turn that amount into integer units.
                Intent nfcReaderActivity = new Intent(MainActivity.this, NfcReaderActivity.class);
                finish();


                dialog.cancel();

                MainActivity.this.overridePendingTransition(0, 0);


                nfcReaderActivity.putExtra("message_key", editTextEuro.getText().toString());
                nfcReaderActivity.putExtra("currency_key", currentCurrency.getName());
                nfcReaderActivity.putExtra("unitConverter_key", currentCurrency.getUnitConverter());

                startActivity(nfcReaderActivity);

            }
        });
        // The button starts disabled until the text watcher sees a non-blank amount.
        btnPay.setEnabled(isBtnPayEnabled());

        Button btnCancel = dialog.findViewById(R.id.btn_cancelPay);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                currentCurrency = null;

                dialog.dismiss();
            }
        });
        btnPay.setEnabled(isBtnPayEnabled());

        editTextEuro = dialog.findViewById(R.id.editTextEuro2);

        // The cassa callback can still fill a disabled field through setText.
        if (currentCurrency != null) {

            editTextEuro.setEnabled(false);
        }

        // textbox will be followed by according handling of the disabled button

        editTextEuro.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                // Runs on every change, including setText from the cassa callback, so an amount
                // pushed by the cassa also enables the pay button.
                btnPay.setEnabled(isBtnPayEnabled());

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        dialog.show();

    }


    /**
     * Connects to the cassa URL from AppSetup, joins the "POS" room and announces the merchant as
     * ready. Later "requestPayment" events then preselect the currency and amount in the open
     * dialog.
     */
    void requestPaymentFromCassa(CurrencyManager currencyManager) {

        try {

            String cassaUrl = new AppSetup(this).getCassaUrl();

            if (cassaSocket != null) {
                cassaSocket.close();
            }

            cassaSocket = IO.socket(cassaUrl);

            // Socket.IO invokes listeners off the main thread, so the view updates below are
            // posted through runOnUiThread.
            cassaSocket.on("requestPayment", new Emitter.Listener() {

                @Override
                public void call(Object... args) {
                    // Expects a JSON object with "cryptoName" and "totalAmount". If "totalAmount"
                    // is missing, getDouble throws a JSONException; the handler prints it and
                    // ignores the event.
                    JSONObject obj = (JSONObject) args[0];


                    if (obj != null) {

                        if (obj.has("cryptoName") == true) {



                            try {

                                String cryptoName =  obj.getString("cryptoName");

                                Currency requestedCurrency = currencyManager.findCurrency(cryptoName);

                                Double totalAmount =  obj.getDouble("totalAmount");

                                /*
                                update ui resources on main thread
                                 */

                                MainActivity.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        currentCurrency = requestedCurrency;
                                        spinnerCurrency.setSelection(adapterCurrency.getPosition(requestedCurrency));
                                        // Double.toString gives "12.5" for 12.5 and "10.0" for 10.
                                        editTextEuro.setText(totalAmount.toString());
                                    }
                                });

                            } catch (JSONException e) {
                                e.printStackTrace();

                            }

                        }

                    }

                }

            });

            // The handler is registered before connect so that no early event is lost. The client
            // buffers the emits below until the connection is up.
            cassaSocket.connect();

            cassaSocket.emit("join", "POS");

            JSONObject job = new JSONObject();

            AppSetup appSetup = new AppSetup(this);

            try {

                job.put("event", "readyForPayment");

                JSONObject job_merchant = new JSONObject();
                job_merchant.put("merchantID", appSetup.getMerchant().getId());
                job_merchant.put("merchantApiKey", appSetup.getMerchant().getApi_key());

                job.put("data", job_merchant);
                job.put("room", "POS");

            } catch (JSONException e) {
                // If a put fails, the partly built object is still sent with "refresh".
                e.printStackTrace();
            }

            cassaSocket.emit("refresh", job);

        } catch (URISyntaxException e) {

        }


    }


}
