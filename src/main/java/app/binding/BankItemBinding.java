/*
 * Wraps an inflated bank row in typed view handles: inflate turns the layout into a view tree,
 * bind looks up each required child by id, and the constructor stores the root and the six
 * children in final fields. Lookups run in a fixed order, and the first child that is absent ends
 * binding with a NullPointerException naming its resource, so no returned instance holds a null
 * handle. Nothing is cached; each inflate call builds a new tree and a new binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import net.lordenix.payments.R;
import net.lordenix.payments.ui.widgets.LordeNixButton;

/**
 * Typed handles for layout_bank_item, a row of BankListAdapter. getRoot returns the ConstraintLayout,
 * since the adapter runs transitions on it.
 */
public final class BankItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout feeContainer;

  @NonNull
  public final MaterialTextView feeText;

  @NonNull
  public final ConstraintLayout itemContainer;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final MaterialTextView nameText;

  @NonNull
  public final LordeNixButton payButton;

  /**
   * Stores the handles as given with no checks; bind is the path that makes sure each one was
   * actually found.
   */
  public BankItemBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout feeContainer,
      @NonNull MaterialTextView feeText, @NonNull ConstraintLayout itemContainer,
      @NonNull ImageView logo, @NonNull MaterialTextView nameText,
      @NonNull LordeNixButton payButton) {
    this.rootView = rootView;
    this.feeContainer = feeContainer;
    this.feeText = feeText;
    this.itemContainer = itemContainer;
    this.logo = logo;
    this.nameText = nameText;
    this.payButton = payButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflated root gets no layout params generated from a parent and
   * its own root layout size attributes are not applied.
   */
  @NonNull
  public static BankItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BankItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds by hand. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_bank_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BankItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.feeContainer;
      // Searches the views below rootView, not rootView itself, and yields null when none carries
      // the id.
      LinearLayout feeContainer = ViewBindings.findChildViewById(rootView, id);
      if (feeContainer == null) {
        break missingId;
      }

      // Example: if feeContainer was found but feeText is not, id holds R.id.feeText when the
      // break runs, so the message names feeText and the four later lookups are skipped.
      id = R.id.feeText;
      MaterialTextView feeText = ViewBindings.findChildViewById(rootView, id);
      if (feeText == null) {
        break missingId;
      }

      id = R.id.itemContainer;
      ConstraintLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.nameText;
      MaterialTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.payButton;
      LordeNixButton payButton = ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new BankItemBinding((ConstraintLayout) rootView, feeContainer, feeText, itemContainer,
          logo, nameText, payButton);
    }
    // Turns the numeric id still held from the failed lookup into its package:type/name form for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Whichever view is missing, the failure surfaces as a NullPointerException at inflate or bind
    // time rather than on first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
