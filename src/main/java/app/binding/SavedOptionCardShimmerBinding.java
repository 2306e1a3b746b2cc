/*
 * Holds typed references to the views of the saved-option shimmer layout: a shimmer container,
 * three row layouts for credit card, debit card and UPI entries, and several images and text
 * views. inflate creates the layout and passes the root to bind, or a caller binds a root inflated
 * elsewhere. bind resolves each child by id in a fixed order and throws, naming the first missing
 * id, so a returned instance has every field set. Several fields carry names that differ from
 * their layout ids, and the id used for each is visible only in bind.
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

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textview.MaterialTextView;

import net.lordenix.payments.R;

public final class SavedOptionCardShimmerBinding implements ViewBinding {
  /**
   * The root view, cast to ConstraintLayout by bind; another root type fails with a
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Filled from the view with id constraintLayout5, not from an id matching the field name.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView33;

  @NonNull
  public final ImageView imageView55;

  /**
   * Filled from layoutSavedCreditCard. debitCardLayout and upiLayout below follow the same
   * pattern, using layoutSavedDebitCard and layoutSavedUpi.
   */
  @NonNull
  public final ConstraintLayout creditCardLayout;

  @NonNull
  public final ConstraintLayout debitCardLayout;

  @NonNull
  public final ConstraintLayout upiLayout;

  @NonNull
  public final MaterialTextView materialTextView10;

  @NonNull
  public final MaterialTextView materialTextView2;

  @NonNull
  public final MaterialTextView materialTextView55;

  /**
   * Filled from the id shimmerFrameLayout; that view must be the shimmer library's frame layout,
   * or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  /**
   * Filled from the id tvCustomerName.
   */
  @NonNull
  public final MaterialTextView customerNameText;

  /**
   * Assigns the given views without checks; bind is what ensures none of them is null.
   */
  public SavedOptionCardShimmerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView imageView,
      @NonNull ImageView imageView2, @NonNull ImageView imageView33, @NonNull ImageView imageView55,
      @NonNull ConstraintLayout creditCardLayout, @NonNull ConstraintLayout debitCardLayout,
      @NonNull ConstraintLayout upiLayout, @NonNull MaterialTextView materialTextView10,
      @NonNull MaterialTextView materialTextView2, @NonNull MaterialTextView materialTextView55,
      @NonNull ShimmerFrameLayout shimmerLayout, @NonNull MaterialTextView customerNameText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.imageView33 = imageView33;
    this.imageView55 = imageView55;
    this.creditCardLayout = creditCardLayout;
    this.debitCardLayout = debitCardLayout;
    this.upiLayout = upiLayout;
    this.materialTextView10 = materialTextView10;
    this.materialTextView2 = materialTextView2;
    this.materialTextView55 = materialTextView55;
    this.shimmerLayout = shimmerLayout;
    this.customerNameText = customerNameText;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Satisfies ViewBinding by returning the same object as getRootLayout.
    return getRootLayout();
  }

  @NonNull
  public static SavedOptionCardShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root is detached and has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the root itself; parent only shapes the layout params. When
   * attachToParent is true, addView is called on parent, so parent must be non-null in that case.
   */
  @NonNull
  public static SavedOptionCardShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_saved_option_card_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds the binding only after every one of the thirteen child lookups below rootView succeeds.
   * The lookups follow the field order, not the order of the ids.
   */
  @NonNull
  public static SavedOptionCardShimmerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is updated before each lookup, so breaking out leaves it naming the first view not found.
    // For example, a missing shimmerFrameLayout stops the search before tvCustomerName is tried.
    missingId: {
      id = R.id.constraintLayout5;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView33;
      ImageView imageView33 = ViewBindings.findChildViewById(rootView, id);
      if (imageView33 == null) {
        break missingId;
      }

      id = R.id.imageView55;
      ImageView imageView55 = ViewBindings.findChildViewById(rootView, id);
      if (imageView55 == null) {
        break missingId;
      }

      id = R.id.layoutSavedCreditCard;
      ConstraintLayout creditCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (creditCardLayout == null) {
        break missingId;
      }

      id = R.id.layoutSavedDebitCard;
      ConstraintLayout debitCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (debitCardLayout == null) {
        break missingId;
      }

      id = R.id.layoutSavedUpi;
      ConstraintLayout upiLayout = ViewBindings.findChildViewById(rootView, id);
      if (upiLayout == null) {
        break missingId;
      }

      id = R.id.materialTextView10;
      MaterialTextView materialTextView10 = ViewBindings.findChildViewById(rootView, id);
      if (materialTextView10 == null) {
        break missingId;
      }

      id = R.id.materialTextView2;
      MaterialTextView materialTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (materialTextView2 == null) {
        break missingId;
      }

      id = R.id.materialTextView55;
      MaterialTextView materialTextView55 = ViewBindings.findChildViewById(rootView, id);
      if (materialTextView55 == null) {
        break missingId;
      }

      id = R.id.shimmerFrameLayout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.tvCustomerName;
      MaterialTextView customerNameText = ViewBindings.findChildViewById(rootView, id);
      if (customerNameText == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view.
      return new SavedOptionCardShimmerBinding((ConstraintLayout) rootView, contentLayout,
          imageView, imageView2, imageView33, imageView55, creditCardLayout, debitCardLayout,
          upiLayout, materialTextView10, materialTextView2, materialTextView55, shimmerLayout,
          customerNameText);
    }
    // The resource name, not the raw integer, goes into the message, so the failure shows which
    // layout id is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
