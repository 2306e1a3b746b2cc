/*
 * Binds the payment success dialog layout to typed handles: inflate builds the view tree, bind
 * looks up the OK button, the copy transaction id layout, and the amount, more detail and
 * transaction id texts in that order, and the constructor stores the five with the root. The first
 * child not found stops bind with a NullPointerException naming its resource, so every field of a
 * returned binding is set. Each inflate call yields a fresh tree and binding with no shared state.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import net.lordenix.payments.R;

/**
 * Typed handles for layout_dialog_success, the payment success dialog of WaitingFragment.
 */
public final class DialogSuccessBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnOk;

  @NonNull
  public final LinearLayout copyTransactionId;

  @NonNull
  public final MaterialTextView tvAmount;

  @NonNull
  public final MaterialTextView tvMoreDetail;

  @NonNull
  public final MaterialTextView tvTransactionId;

  /**
   * Assigns the handles as given with no checks; only bind makes sure each one was found.
   */
  public DialogSuccessBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnOk,
      @NonNull LinearLayout copyTransactionId, @NonNull MaterialTextView tvAmount,
      @NonNull MaterialTextView tvMoreDetail, @NonNull MaterialTextView tvTransactionId) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.copyTransactionId = copyTransactionId;
    this.tvAmount = tvAmount;
    this.tvMoreDetail = tvMoreDetail;
    this.tvTransactionId = tvTransactionId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is inflated without layout params made by a parent, so its root
    // size attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds by hand. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_dialog_success, parent, false);
    // The root is added before bind runs, so a bind failure leaves the root already attached to
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSuccessBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnOk;
      MaterialButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.copyTransactionId;
      LinearLayout copyTransactionId = ViewBindings.findChildViewById(rootView, id);
      if (copyTransactionId == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      MaterialTextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvMoreDetail;
      MaterialTextView tvMoreDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreDetail == null) {
        break missingId;
      }

      // Example: if the first four lookups succeed and tvTransactionId is absent, the break runs
      // with id set to tvTransactionId, and the message names that view.
      id = R.id.tvTransactionId;
      MaterialTextView tvTransactionId = ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionId == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new DialogSuccessBinding((ConstraintLayout) rootView, btnOk, copyTransactionId,
          tvAmount, tvMoreDetail, tvTransactionId);
    }
    // id still holds the lookup that failed, which gives the name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
