/*
 * Binds the order id dialog layout to typed handles: inflate builds the view tree, bind looks up
 * the close button, the copy layout and the order id text by id in that order, and the constructor
 * keeps them with the root. A child that cannot be found makes bind throw a NullPointerException
 * naming its resource, so a returned binding never holds a null field.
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
 * Typed handles for layout_dialog_otp, the order id dialog shown during the UPI countdown.
 */
public final class DialogOtpBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton closeButton;

  @NonNull
  public final LinearLayout copyOrderIdLayout;

  @NonNull
  public final MaterialTextView tvOrderId;

  /**
   * Stores the handles as passed, without checks; bind is the path that guarantees each was found.
   */
  public DialogOtpBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton closeButton,
      @NonNull LinearLayout copyOrderIdLayout, @NonNull MaterialTextView tvOrderId) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.copyOrderIdLayout = copyOrderIdLayout;
    this.tvOrderId = tvOrderId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOtpBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is inflated without layout params made by a parent, so its root
    // size attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds by hand. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_dialog_otp, parent, false);
    if (attachToParent) {
      // The root is added before bind runs, so if a child is missing, the view stays attached to
      // parent when the exception is thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOtpBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.closeButton;
      MaterialButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // Example: if closeButton is found but copyOrderIdLayout is not, id holds copyOrderIdLayout
      // at the break, the message names it, and tvOrderId is never looked up.
      id = R.id.copyOrderIdLayout;
      LinearLayout copyOrderIdLayout = ViewBindings.findChildViewById(rootView, id);
      if (copyOrderIdLayout == null) {
        break missingId;
      }

      id = R.id.tvOrderId;
      MaterialTextView tvOrderId = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderId == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new DialogOtpBinding((ConstraintLayout) rootView, closeButton, copyOrderIdLayout,
          tvOrderId);
    }
    // Converts the id left from the failed lookup into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
