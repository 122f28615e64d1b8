/*
 * Checks MainActivity's link to the cassa against a node server from stubs/cassa, started once on
 * a free local port with #BTC and 0.5 as arguments. A daemon thread copies the server's output
 * into printed, and tests wait for exact JSON lines there to see what the app sent. Before each
 * test a merchant is stored and the cassa URL pointed at that port; the tests then drive the
 * payment dialog, the socket's lifecycle and the reporting of payment results.
 */
package com.quavevio.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import io.socket.client.Socket;

import it.milatro.paymentApp.AppSetup;
import it.milatro.paymentApp.Currency;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The cassa link against the stand-in in stubs/cassa, started here on this machine; it answers
 * each readyForPayment with a request for 0.5 #BTC.
 */
@RunWith(RobolectricTestRunner.class)
public class CassaTest {

    private static Process cassa;
    /**
     * A StringBuffer, since the reader thread appends while test threads search it.
     */
    private static final StringBuffer printed = new StringBuffer();
    private static int port;

    @BeforeClass
    public static void startCassa() throws Exception {
        // Binding port 0 picks a free port; the socket is closed before the server is told to use
        // it through PORT.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        ProcessBuilder builder = new ProcessBuilder("node", "server.js", "#BTC", "0.5")
                .directory(new File("stubs/cassa")).redirectErrorStream(true);
        builder.environment().put("PORT", Integer.toString(port));
        cassa = builder.start();
        BufferedReader output = new BufferedReader(new InputStreamReader(cassa.getInputStream()));
        Thread reader = new Thread(() -> output.lines().forEach(line -> printed.append(line).append('\n')));
        reader.setDaemon(true);
        reader.start();
        // Tests start only after the server reports that it is listening.
        awaitPrinted("listening");
    }

    @AfterClass
    public static void stopCassa() {
        cassa.destroy();
    }

    private static void awaitPrinted(String text) throws InterruptedException {
        // Polls every 50 ms for up to 200 rounds, about 10 seconds, then fails showing everything
        // printed so far.
        for (int i = 0; i < 200 && printed.indexOf(text) < 0; i++) {
            Thread.sleep(50);
        }
        assertTrue("cassa printed: " + printed, printed.indexOf(text) >= 0);
    }

    @Before
    public void pointTheAppAtTheCassa() {
        Context context = RuntimeEnvironment.getApplication();
        MainActivityTest.storeMerchant(true);
        // commit writes synchronously, so the URL is stored before any activity is built.
        context.getSharedPreferences(AppSetup.SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE).edit()
                .putString(AppSetup.KEY__CASSA_URL, "http://127.0.0.1:" + port).commit();
    }

    @Test
    public void requestFromTheCassaFillsTheDialog() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        activity.findViewById(R.id.btnNewPayReq).performClick();
        // Runs the main looper so the dialog opened by the click is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText amount = dialog.findViewById(R.id.editTextEuro2);
        // This test expects the readyForPayment event to carry merchantID m-1 and merchantApiKey
        // key-1.
        awaitPrinted("{\"event\":\"readyForPayment\",\"data\":{\"merchantID\":\"m-1\",\"merchantApiKey\":\"key-1\"},\"room\":\"POS\"}");
        // The amount is filled asynchronously, so the loop alternates pumping the main looper and
        // sleeping, for up to about 10 seconds.
        for (int i = 0; i < 200 && amount.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals("0.5", amount.getText().toString());
        assertEquals("#BTC", ((Currency) ((Spinner) dialog.findViewById(R.id.spinnerCurrency2)).getSelectedItem()).getName());

        // Paying starts the next activity with amount, currency name and unit converter as extras.
        dialog.findViewById(R.id.btn_pay).performClick();
        Intent reader = shadowOf(activity).getNextStartedActivity();
        assertEquals("0.5", reader.getStringExtra("message_key"));
        assertEquals("#BTC", reader.getStringExtra("currency_key"));
        assertEquals(0.00000001, reader.getDoubleExtra("unitConverter_key", 0), 0);
    }

    @Test
    public void reopeningTheDialogOrLeavingClosesTheEarlierLink() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Reads the private cassaSocket field to watch each connection.
        Field link = MainActivity.class.getDeclaredField("cassaSocket");
        link.setAccessible(true);

        controller.get().findViewById(R.id.btnNewPayReq).performClick();
        Socket first = (Socket) link.get(controller.get());
        awaitConnected(first, true);
        // Cancelling and reopening the dialog must close the first socket, and a new one must
        // connect.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancelPay).performClick();
        controller.get().findViewById(R.id.btnNewPayReq).performClick();
        awaitConnected(first, false);

        Socket second = (Socket) link.get(controller.get());
        awaitConnected(second, true);
        // Pausing through destroy must close the second socket too.
        controller.pause().stop().destroy();
        awaitConnected(second, false);
    }

    private static void awaitConnected(Socket socket, boolean connected) throws InterruptedException {
        for (int i = 0; i < 200 && socket.connected() != connected; i++) {
            Thread.sleep(50);
        }
        assertEquals(connected, socket.connected());
    }

    @Test
    public void paymentResultGoesToTheCassa() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        PaymentAppInterface payment = new PaymentAppInterface(activity);

        // payment_ok shows a toast, returns to MainActivity and sends paymentSuccess with the hash
        // as data.
        payment.payment_ok("h1");
        assertEquals("Payment OK\nhash: h1", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        awaitPrinted("{\"event\":\"paymentSuccess\",\"merchant\":{\"merchantID\":\"m-1\",\"merchantApiKey\":\"key-1\"},\"data\":\"h1\",\"room\":\"POS\"}");

        // payment_ko sends paymentError with the reason as data, not the hash.
        payment.payment_ko("h2", "declined");
        assertEquals("Payment KO: declined", ShadowToast.getTextOfLatestToast());
        awaitPrinted("{\"event\":\"paymentError\",\"merchant\":{\"merchantID\":\"m-1\",\"merchantApiKey\":\"key-1\"},\"data\":\"declined\",\"room\":\"POS\"}");

        // After the cassa is disabled a payment must send nothing; the fixed 500 ms wait comes
        // before checking that h3 is absent.
        new AppSetup(activity).saveCassaEnabled(false, activity);
        payment.payment_ok("h3");
        Thread.sleep(500);
        assertFalse(printed.toString().contains("h3"));
    }
}
