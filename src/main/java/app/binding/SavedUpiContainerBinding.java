/*
 * Binds the saved UPI container layout, exposing its content layout, a LinearLayout and the
 * RecyclerView inside it. It can be inflated on its own, or bound over a root that already sits in
 * a larger layout, as SavedOptionsBinding does. bind checks three ids in a fixed order and throws,
 * naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lordenix.payments.R;

public final class SavedUpiContainerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Filled from the id constraintLayout15.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Filled from the id constraintLayout3 but typed LinearLayout; the view carrying that id must be
   * a LinearLayout, or the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final LinearLayout containerLayout;

  /**
   * Filled from the id recyclerSavedUpi; no adapter or layout manager is set here.
   */
  @NonNull
  public final RecyclerView upiRecycler;

  public SavedUpiContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull LinearLayout containerLayout,
      @NonNull RecyclerView upiRecycler) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.containerLayout = containerLayout;
    this.upiRecycler = upiRecycler;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public static SavedUpiContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SavedUpiContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater; when attachToParent is true, addView is called
    // on parent, so parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_saved_upi_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches below rootView, not rootView itself, so the given view must be the container's root
   * and not one of its children.
   */
  @NonNull
  public static SavedUpiContainerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each lookup, so after a break it names the missing view. For example, if
    // recyclerSavedUpi is absent, the message names that id.
    missingId: {
      id = R.id.constraintLayout15;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.constraintLayout3;
      LinearLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.recyclerSavedUpi;
      RecyclerView upiRecycler = ViewBindings.findChildViewById(rootView, id);
      if (upiRecycler == null) {
        break missingId;
      }

      return new SavedUpiContainerBinding((ConstraintLayout) rootView, contentLayout,
          containerLayout, upiRecycler);
    }
    // Converts the id to its resource name so the exception text identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
