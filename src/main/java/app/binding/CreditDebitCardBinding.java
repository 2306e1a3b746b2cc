/*
 * Gives typed access to the card payment panel: inflate builds the view tree from its layout, bind
 * looks up the pay button, the image and the more button by id in that order, and the constructor
 * stores them with the root. Any absent child makes bind throw a NullPointerException naming that
 * resource instead of returning, so every field of a returned binding is set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import net.lordenix.payments.R;
import net.lordenix.payments.ui.widgets.LordeNixButton;

/**
 * Typed handles for layout_credit_debit_card, included by fragment_home as layoutCreditDebitCard.
 */
public final class CreditDebitCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LordeNixButton buttonPay;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final MaterialButton textViewMore;

  /**
   * Takes the handles as given without checks; bind is what makes sure each one was found.
   */
  public CreditDebitCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull LordeNixButton buttonPay, @NonNull ImageView imageView,
      @NonNull MaterialButton textViewMore) {
    this.rootView = rootView;
    this.buttonPay = buttonPay;
    this.imageView = imageView;
    this.textViewMore = textViewMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreditDebitCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent-generated layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreditDebitCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds by hand. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_credit_debit_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreditDebitCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.buttonPay;
      // Looks only below rootView, so a root that itself carries the id does not count as found.
      LordeNixButton buttonPay = ViewBindings.findChildViewById(rootView, id);
      if (buttonPay == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // Example: with buttonPay and imageView present but textViewMore absent, the break runs with
      // id set to textViewMore, so the message names that view.
      id = R.id.textViewMore;
      MaterialButton textViewMore = ViewBindings.findChildViewById(rootView, id);
      if (textViewMore == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new CreditDebitCardBinding((ConstraintLayout) rootView, buttonPay, imageView,
          textViewMore);
    }
    // Converts the id left from the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
