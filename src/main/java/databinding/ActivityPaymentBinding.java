/*
 * Holds typed references to the views of the activity_payment layout, found once by id so callers
 * need no findViewById. inflate expands the layout, attaches it if asked, then hands the root to
 * bind. bind looks up the eight required children in a fixed order and either builds the binding
 * or throws naming the first id it could not find. The constructor only stores what it is given,
 * so a binding built directly skips every check.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textview.MaterialTextView;

import net.lordenix.payments.R;

/**
 * Typed handles for activity_payment (PaymentActivity). The nav host (navHostFragment) is found
 * through the FragmentManager, not through this binding.
 */
public final class ActivityPaymentBinding implements ViewBinding {
  /**
   * The layout root itself, returned by getRoot; bind fills it by casting the view it was given,
   * not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final View headerDivider;

  @NonNull
  public final FrameLayout loaderView;

  @NonNull
  public final ImageView merchantLogo;

  @NonNull
  public final MaterialTextView merchantNameText;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final ConstraintLayout toolbar;

  /**
   * Stores each view as given with no checks; bind is the path that proves each one exists.
   */
  public ActivityPaymentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull ConstraintLayout contentLayout, @NonNull View headerDivider,
      @NonNull FrameLayout loaderView, @NonNull ImageView merchantLogo,
      @NonNull MaterialTextView merchantNameText, @NonNull ShimmerFrameLayout shimmerLayout,
      @NonNull ConstraintLayout toolbar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.contentLayout = contentLayout;
    this.headerDivider = headerDivider;
    this.loaderView = loaderView;
    this.merchantLogo = merchantLogo;
    this.merchantNameText = merchantNameText;
    this.shimmerLayout = shimmerLayout;
    this.toolbar = toolbar;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout; it is the same object as rootView.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater makes no layout params for the root, so its layout_ attributes
   * are not applied.
   */
  @NonNull
  public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds by hand. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a missing view throws only once the root is already in
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.backButton;
      // findChildViewById searches below rootView, not rootView itself; a view with this id but
      // another type throws ClassCastException at this assignment.
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.headerDivider;
      View headerDivider = ViewBindings.findChildViewById(rootView, id);
      if (headerDivider == null) {
        break missingId;
      }

      id = R.id.loaderView;
      FrameLayout loaderView = ViewBindings.findChildViewById(rootView, id);
      if (loaderView == null) {
        break missingId;
      }

      id = R.id.merchantLogo;
      ImageView merchantLogo = ViewBindings.findChildViewById(rootView, id);
      if (merchantLogo == null) {
        break missingId;
      }

      id = R.id.merchantNameText;
      MaterialTextView merchantNameText = ViewBindings.findChildViewById(rootView, id);
      if (merchantNameText == null) {
        break missingId;
      }

      id = R.id.shimmerLayout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new ActivityPaymentBinding((ConstraintLayout) rootView, backButton, contentLayout,
          headerDivider, loaderView, merchantLogo, merchantNameText, shimmerLayout, toolbar);
    }
    // getResourceName gives the id's full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // bind has just these two exits, so it never returns a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
