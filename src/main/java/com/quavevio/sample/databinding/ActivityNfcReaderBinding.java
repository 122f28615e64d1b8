/*
 * Binds the activity_nfc_reader layout to typed fields: a ConstraintLayout root, two TextViews and
 * a WebView. inflate builds the view tree from the layout and hands it to bind, which looks up
 * each child by id and throws if any is missing, so a constructed instance always has every field
 * set.
 */
package com.quavevio.sample.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavevio.sample.R;

public final class ActivityNfcReaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView paymentResultText;

  @NonNull
  public final TextView txtCardData;

  @NonNull
  public final WebView webViewPayment;

  /**
   * Private; instances come only from bind, which has already checked that every view is non-null.
   */
  private ActivityNfcReaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView paymentResultText, @NonNull TextView txtCardData,
      @NonNull WebView webViewPayment) {
    this.rootView = rootView;
    this.paymentResultText = paymentResultText;
    this.txtCardData = txtCardData;
    this.webViewPayment = webViewPayment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNfcReaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNfcReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the view is added by hand below, so with attachToParent
    // false the parent only supplies layout params, and attachToParent true with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_nfc_reader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNfcReaderBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Lookups run in field order and id holds the last one tried, so after a break it names the
    // absent view; for example, a missing txtCardData reports R.id.txtCardData.
    missingId: {
      id = R.id.paymentResultText;
      TextView paymentResultText = ViewBindings.findChildViewById(rootView, id);
      if (paymentResultText == null) {
        break missingId;
      }

      id = R.id.txtCardData;
      TextView txtCardData = ViewBindings.findChildViewById(rootView, id);
      if (txtCardData == null) {
        break missingId;
      }

      id = R.id.webViewPayment;
      WebView webViewPayment = ViewBindings.findChildViewById(rootView, id);
      if (webViewPayment == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ActivityNfcReaderBinding((ConstraintLayout) rootView, paymentResultText,
          txtCardData, webViewPayment);
    }
    // getResourceName turns the int id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
