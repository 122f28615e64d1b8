/*
 * Binds the dialog_request_payment_data layout to typed fields for two Buttons, an EditText, a
 * Spinner, three TextViews and the root ConstraintLayout. inflate creates the tree and passes it
 * to bind, which resolves children by id in a fixed order and throws NullPointerException naming
 * the first id that is absent. The root is exposed twice: as the private rootView returned by
 * getRoot and as the public dialogRequestPaymentData field.
 */
package com.quavevio.sample.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavevio.sample.R;

public final class DialogRequestPaymentDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancelPay;

  @NonNull
  public final Button btnPay;

  /**
   * Holds the same object as rootView: the root view itself, not a child found by id.
   */
  @NonNull
  public final ConstraintLayout dialogRequestPaymentData;

  @NonNull
  public final EditText editTextEuro2;

  @NonNull
  public final Spinner spinnerCurrency2;

  @NonNull
  public final TextView textEuro2;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  /**
   * Private so that every instance passes through bind's checks; arguments follow the field order.
   */
  private DialogRequestPaymentDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCancelPay, @NonNull Button btnPay,
      @NonNull ConstraintLayout dialogRequestPaymentData, @NonNull EditText editTextEuro2,
      @NonNull Spinner spinnerCurrency2, @NonNull TextView textEuro2, @NonNull TextView textView2,
      @NonNull TextView textView3) {
    this.rootView = rootView;
    this.btnCancelPay = btnCancelPay;
    this.btnPay = btnPay;
    this.dialogRequestPaymentData = dialogRequestPaymentData;
    this.editTextEuro2 = editTextEuro2;
    this.spinnerCurrency2 = spinnerCurrency2;
    this.textEuro2 = textEuro2;
    this.textView2 = textView2;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRequestPaymentDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRequestPaymentDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; attachToParent controls that below, and a null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.dialog_request_payment_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRequestPaymentDataBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Lookup order is btn_cancelPay, btn_pay, editTextEuro2, spinnerCurrency2, textEuro2,
    // textView2, textView3; if btn_pay and textView3 are both missing, only btn_pay is reported.
    missingId: {
      id = R.id.btn_cancelPay;
      Button btnCancelPay = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelPay == null) {
        break missingId;
      }

      id = R.id.btn_pay;
      Button btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      // No lookup here: the root is cast directly, so id is not updated and this step cannot break
      // out, while a root that is not a ConstraintLayout throws ClassCastException.
      ConstraintLayout dialogRequestPaymentData = (ConstraintLayout) rootView;

      id = R.id.editTextEuro2;
      EditText editTextEuro2 = ViewBindings.findChildViewById(rootView, id);
      if (editTextEuro2 == null) {
        break missingId;
      }

      id = R.id.spinnerCurrency2;
      Spinner spinnerCurrency2 = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCurrency2 == null) {
        break missingId;
      }

      id = R.id.textEuro2;
      TextView textEuro2 = ViewBindings.findChildViewById(rootView, id);
      if (textEuro2 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      return new DialogRequestPaymentDataBinding((ConstraintLayout) rootView, btnCancelPay, btnPay,
          dialogRequestPaymentData, editTextEuro2, spinnerCurrency2, textEuro2, textView2, textView3);
    }
    // Runs only after a break; id still holds the failed lookup's value, which is converted to a
    // readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
