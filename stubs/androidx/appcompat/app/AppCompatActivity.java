package androidx.appcompat.app;

import android.app.Activity;

/**
 * Stand-in for androidx.appcompat's AppCompatActivity (not served by the reachable registries):
 * the app only uses what android.app.Activity already has.
 */
public class AppCompatActivity extends Activity {
}
