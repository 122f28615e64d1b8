package androidx.viewbinding;

import android.view.View;

/**
 * Stand-in for androidx.viewbinding's ViewBinding (not served by the reachable registries).
 */
public interface ViewBinding {

    View getRoot();
}
