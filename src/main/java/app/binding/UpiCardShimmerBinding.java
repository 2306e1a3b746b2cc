/*
 * Binds a layout whose root is a ConstraintLayout holding twelve required children: six image
 * views, four text views, a ShimmerFrameLayout from the Facebook Shimmer library and one plain
 * View. Both inflate overloads pass the inflated root to bind, which looks up each child by id in
 * a fixed order and throws a NullPointerException naming the first id it cannot find. The object
 * only holds the references. Nothing here starts, stops or styles the shimmer; callers do that
 * through the public fields after bind returns.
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

public final class UpiCardShimmerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageViewGPay;

  @NonNull
  public final ImageView imageViewPayTm;

  @NonNull
  public final ImageView imageViewPhonePe;

  @NonNull
  public final ImageView imageViewWhatsApp;

  @NonNull
  public final ImageView imgAddNewUpi;

  @NonNull
  public final MaterialTextView materialTextView2;

  @NonNull
  public final MaterialTextView materialTextView3;

  @NonNull
  public final MaterialTextView materialTextView4;

  @NonNull
  public final MaterialTextView materialTextView5;

  /**
   * The binding never touches this view after storing it, so any shimmer animation must be driven
   * by the caller through this field.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerFrameLayout;

  /**
   * Typed as plain View, so any view class with the id view is accepted.
   */
  @NonNull
  public final View view;

  /**
   * Copies each reference without checks; bind passes the views in this same order, and since many
   * neighbouring parameters share a type, a reordering here must be matched there.
   */
  public UpiCardShimmerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull ImageView imageViewGPay, @NonNull ImageView imageViewPayTm,
      @NonNull ImageView imageViewPhonePe, @NonNull ImageView imageViewWhatsApp,
      @NonNull ImageView imgAddNewUpi, @NonNull MaterialTextView materialTextView2,
      @NonNull MaterialTextView materialTextView3, @NonNull MaterialTextView materialTextView4,
      @NonNull MaterialTextView materialTextView5, @NonNull ShimmerFrameLayout shimmerFrameLayout,
      @NonNull View view) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.imageViewGPay = imageViewGPay;
    this.imageViewPayTm = imageViewPayTm;
    this.imageViewPhonePe = imageViewPhonePe;
    this.imageViewWhatsApp = imageViewWhatsApp;
    this.imgAddNewUpi = imgAddNewUpi;
    this.materialTextView2 = materialTextView2;
    this.materialTextView3 = materialTextView3;
    this.materialTextView4 = materialTextView4;
    this.materialTextView5 = materialTextView5;
    this.shimmerFrameLayout = shimmerFrameLayout;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpiCardShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root receives no LayoutParams from its layout_ attributes and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpiCardShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns this layout's root instead of the parent; parent is
    // passed only to build LayoutParams for it.
    View root = inflater.inflate(R.layout.layout_upi_card_shimmer, parent, false);
    // Requires a non-null parent whenever the flag is true, since addView is called on parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpiCardShimmerBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block with its id for the error message.
    int id;
    missingId: {
      // Example: if every image view is present but materialTextView3 is missing, id holds
      // R.id.materialTextView3 at the break, so that id is reported and the shimmer and view
      // lookups never run.
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageViewGPay;
      ImageView imageViewGPay = ViewBindings.findChildViewById(rootView, id);
      if (imageViewGPay == null) {
        break missingId;
      }

      id = R.id.imageViewPayTm;
      ImageView imageViewPayTm = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPayTm == null) {
        break missingId;
      }

      id = R.id.imageViewPhonePe;
      ImageView imageViewPhonePe = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPhonePe == null) {
        break missingId;
      }

      id = R.id.imageViewWhatsApp;
      ImageView imageViewWhatsApp = ViewBindings.findChildViewById(rootView, id);
      if (imageViewWhatsApp == null) {
        break missingId;
      }

      id = R.id.imgAddNewUpi;
      ImageView imgAddNewUpi = ViewBindings.findChildViewById(rootView, id);
      if (imgAddNewUpi == null) {
        break missingId;
      }

      id = R.id.materialTextView2;
      MaterialTextView materialTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (materialTextView2 == null) {
        break missingId;
      }

      id = R.id.materialTextView3;
      MaterialTextView materialTextView3 = ViewBindings.findChildViewById(rootView, id);
      if (materialTextView3 == null) {
        break missingId;
      }

      id = R.id.materialTextView4;
      MaterialTextView materialTextView4 = ViewBindings.findChildViewById(rootView, id);
      if (materialTextView4 == null) {
        break missingId;
      }

      id = R.id.materialTextView5;
      MaterialTextView materialTextView5 = ViewBindings.findChildViewById(rootView, id);
      if (materialTextView5 == null) {
        break missingId;
      }

      id = R.id.shimmerFrameLayout;
      ShimmerFrameLayout shimmerFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerFrameLayout == null) {
        break missingId;
      }

      // For a plain View only absence can fail, never a class mismatch.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise this cast throws ClassCastException after
      // all twelve lookups have succeeded.
      return new UpiCardShimmerBinding((ConstraintLayout) rootView, imageView, imageViewGPay,
          imageViewPayTm, imageViewPhonePe, imageViewWhatsApp, imgAddNewUpi, materialTextView2,
          materialTextView3, materialTextView4, materialTextView5, shimmerFrameLayout, view);
    }
    // Reached only through a break, with id left at the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
