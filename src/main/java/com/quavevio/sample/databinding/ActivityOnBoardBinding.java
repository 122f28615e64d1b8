/*
 * Binds the activity_on_board layout to a ConstraintLayout root, a Switch and a WebView. The
 * one-argument inflate delegates with no parent; the three-argument one inflates and optionally
 * attaches. Both end in bind, which resolves each child by id or throws naming the first absent
 * one.
 */
package com.quavevio.sample.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavevio.sample.R;

public final class ActivityOnBoardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Switch switchCassa;

  @NonNull
  public final WebView webViewOnBoarding;

  private ActivityOnBoardBinding(@NonNull ConstraintLayout rootView, @NonNull Switch switchCassa,
      @NonNull WebView webViewOnBoarding) {
    this.rootView = rootView;
    this.switchCassa = switchCassa;
    this.webViewOnBoarding = webViewOnBoarding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnBoardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then calling addView leaves attaching to this method; with
    // attachToParent false the parent only informs layout params.
    View root = inflater.inflate(R.layout.activity_on_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnBoardBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // switch_cassa is checked before webViewOnBoarding, so if both are missing the error names
    // switch_cassa.
    missingId: {
      id = R.id.switch_cassa;
      Switch switchCassa = ViewBindings.findChildViewById(rootView, id);
      if (switchCassa == null) {
        break missingId;
      }

      id = R.id.webViewOnBoarding;
      WebView webViewOnBoarding = ViewBindings.findChildViewById(rootView, id);
      if (webViewOnBoarding == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the cast throws ClassCastException if the layout
      // root is not a ConstraintLayout.
      return new ActivityOnBoardBinding((ConstraintLayout) rootView, switchCassa, webViewOnBoarding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
