/*
 * Wraps one inflated fee row in a ViewBinding that holds typed references to its root and six
 * child views. inflate builds the view tree from layout_fee_item and hands the root to bind. bind
 * looks up each child by id in a fixed order, then either builds the binding or throws with the
 * name of the first id it could not find. Callers may also call bind directly on a view they
 * inflated themselves.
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
 * Typed handles for layout_fee_item, a row of WalletListAdapter. getRoot returns the
 * ConstraintLayout, since the adapter runs transitions on it.
 */
public final class FeeItemBinding implements ViewBinding {
  /**
   * The same object getRoot returns; bind fills it by casting the view it was given.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clickArea;

  @NonNull
  public final LinearLayout feeLayout;

  @NonNull
  public final MaterialTextView feeText;

  @NonNull
  public final ImageView logoView;

  @NonNull
  public final MaterialTextView nameView;

  @NonNull
  public final LordeNixButton payButton;

  public FeeItemBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clickArea,
      @NonNull LinearLayout feeLayout, @NonNull MaterialTextView feeText,
      @NonNull ImageView logoView, @NonNull MaterialTextView nameView,
      @NonNull LordeNixButton payButton) {
    this.rootView = rootView;
    this.clickArea = clickArea;
    this.feeLayout = feeLayout;
    this.feeText = feeText;
    this.logoView = logoView;
    this.nameView = nameView;
    this.payButton = payButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater does not turn the root's layout_ attributes from the XML
    // into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds by hand. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_fee_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a child is missing, the root is already inside parent when
    // the exception leaves.
    return bind(root);
  }

  @NonNull
  public static FeeItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.clickArea;
      ConstraintLayout clickArea = ViewBindings.findChildViewById(rootView, id);
      // Checks run in declaration order, so if both feeText and payButton are absent, only feeText
      // is reported.
      if (clickArea == null) {
        break missingId;
      }

      id = R.id.feeLayout;
      LinearLayout feeLayout = ViewBindings.findChildViewById(rootView, id);
      if (feeLayout == null) {
        break missingId;
      }

      id = R.id.feeText;
      MaterialTextView feeText = ViewBindings.findChildViewById(rootView, id);
      if (feeText == null) {
        break missingId;
      }

      id = R.id.logoView;
      ImageView logoView = ViewBindings.findChildViewById(rootView, id);
      if (logoView == null) {
        break missingId;
      }

      id = R.id.nameView;
      MaterialTextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.payButton;
      LordeNixButton payButton = ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new FeeItemBinding((ConstraintLayout) rootView, clickArea, feeLayout, feeText,
          logoView, nameView, payButton);
    }
    // getResourceName gives the package:type/entry form, so a missing payButton shows up as a name
    // ending in :id/payButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
