/*
 * Binds the item_currency layout, whose root is a RelativeLayout, to an ImageView and a TextView.
 * inflate builds the tree and bind resolves both children by id, throwing NullPointerException
 * with the first absent id's name, so a returned binding never holds null views.
 */
package com.quavevio.sample.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavevio.sample.R;

public final class ItemCurrencyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageViewCoin;

  @NonNull
  public final TextView textViewCoin;

  private ItemCurrencyBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageViewCoin,
      @NonNull TextView textViewCoin) {
    this.rootView = rootView;
    this.imageViewCoin = imageViewCoin;
    this.textViewCoin = textViewCoin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCurrencyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCurrencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; when attachToParent is true the root is appended after the parent's
    // existing children, and a null parent there throws NullPointerException.
    View root = inflater.inflate(R.layout.item_currency, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCurrencyBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // image_view_coin is checked first, so a layout missing both views reports image_view_coin.
    missingId: {
      id = R.id.image_view_coin;
      ImageView imageViewCoin = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCoin == null) {
        break missingId;
      }

      id = R.id.text_view_coin;
      TextView textViewCoin = ViewBindings.findChildViewById(rootView, id);
      if (textViewCoin == null) {
        break missingId;
      }

      // The cast to RelativeLayout throws ClassCastException if the layout root is another type.
      return new ItemCurrencyBinding((RelativeLayout) rootView, imageViewCoin, textViewCoin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
