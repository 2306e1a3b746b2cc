/*
 * Binds fragment_receipt to typed fields: two buttons plus the two included receipt layouts, each
 * wrapped in a binding of its own. inflate expands the layout and calls bind, which finds each
 * child by id in a fixed order, binds each included layout as soon as it is found, and throws
 * naming the first missing id. A view missing inside the failure receipt is therefore reported by
 * LayoutFailureReceiptBinding.bind rather than by this class.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import net.lordenix.payments.R;

/**
 * Typed handles for fragment_receipt (ReceiptFragment). The two receipts are nested bindings;
 * only one of them is made visible.
 */
public final class FragmentReceiptBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind fills it by casting the view it receives.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final MaterialButton btnDetails;

  @NonNull
  public final MaterialButton btnDone;

  /**
   * A whole binding over the included failure receipt, so its views are reached through it, as in
   * layoutFailureReceipt.tvTotal.
   */
  @NonNull
  public final LayoutFailureReceiptBinding layoutFailureReceipt;

  @NonNull
  public final LayoutSuccessReceiptBinding layoutSuccessReceipt;

  public FragmentReceiptBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull MaterialButton btnDetails, @NonNull MaterialButton btnDone,
      @NonNull LayoutFailureReceiptBinding layoutFailureReceipt,
      @NonNull LayoutSuccessReceiptBinding layoutSuccessReceipt) {
    this.rootLayout = rootLayout;
    this.btnDetails = btnDetails;
    this.btnDone = btnDone;
    this.layoutFailureReceipt = layoutFailureReceipt;
    this.layoutSuccessReceipt = layoutSuccessReceipt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds by hand. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_receipt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws after the root is already in parent.
    return bind(root);
  }

  @NonNull
  public static FragmentReceiptBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnDetails;
      MaterialButton btnDetails = ViewBindings.findChildViewById(rootView, id);
      if (btnDetails == null) {
        break missingId;
      }

      id = R.id.btnDone;
      MaterialButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.layoutFailureReceipt;
      View layoutFailureReceipt = ViewBindings.findChildViewById(rootView, id);
      if (layoutFailureReceipt == null) {
        break missingId;
      }
      // Bound before the success receipt is looked up, so when both have problems the failure
      // receipt's error is the one thrown.
      LayoutFailureReceiptBinding binding_layoutFailureReceipt = LayoutFailureReceiptBinding.bind(layoutFailureReceipt);

      id = R.id.layoutSuccessReceipt;
      View layoutSuccessReceipt = ViewBindings.findChildViewById(rootView, id);
      if (layoutSuccessReceipt == null) {
        break missingId;
      }
      // Only after both nested bindings succeed is the fragment binding built.
      LayoutSuccessReceiptBinding binding_layoutSuccessReceipt = LayoutSuccessReceiptBinding.bind(layoutSuccessReceipt);

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new FragmentReceiptBinding((ConstraintLayout) rootView, btnDetails, btnDone,
          binding_layoutFailureReceipt, binding_layoutSuccessReceipt);
    }
    // getResourceName renders the failing id as package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
