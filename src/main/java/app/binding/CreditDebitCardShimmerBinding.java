/*
 * Wraps an inflated shimmer placeholder layout in an object that holds its root ConstraintLayout
 * and its ShimmerFrameLayout, so callers reach both views without lookups. Both inflate overloads
 * end in bind, which resolves the child once and fails at once, naming the resource of any child
 * it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import net.lordenix.payments.R;

/**
 * Typed handles for layout_credit_debit_card_shimmer, included by fragment_home as
 * layoutCreditDebitCardShimmer.
 */
public final class CreditDebitCardShimmerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  public CreditDebitCardShimmerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShimmerFrameLayout shimmerLayout) {
    this.rootView = rootView;
    this.shimmerLayout = shimmerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreditDebitCardShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root loses its layout_ attributes, because LayoutInflater builds layout
    // params only when it is given a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreditDebitCardShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params apply to the root, and attaching is done by
    // hand below. If attachToParent is true while parent is null, addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_credit_debit_card_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreditDebitCardShimmerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.shimmerFrameLayout;
      // The id shimmerFrameLayout is exposed as shimmerLayout.
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws a ClassCastException here instead of the
      // missing-view error.
      return new CreditDebitCardShimmerBinding((ConstraintLayout) rootView, shimmerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
