/*
 * Binds layout_saved_card_container, whose only required child is recyclerSavedCard. inflate
 * creates the tree and optionally attaches it, then bind checks for that one child. bind either
 * wraps the child together with the ConstraintLayout root or throws naming the child's id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lordenix.payments.R;

/**
 * Typed handles for layout_saved_card_container, included by layout_saved_options as
 * layoutSavedOptionsCard.
 */
public final class SavedCardContainerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerSavedCard;

  public SavedCardContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerSavedCard) {
    this.rootView = rootView;
    this.recyclerSavedCard = recyclerSavedCard;
  }

  /**
   * Gives callers the ConstraintLayout type directly; getRoot returns the same object but typed as
   * View.
   */
  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Delegating here makes both accessors return the one rootView reference.
    return getRootLayout();
  }

  @NonNull
  public static SavedCardContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false leave the result unattached and without layout params built by a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SavedCardContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds by hand. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_saved_card_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing child throws after any addView above, so the root stays in parent.
    return bind(root);
  }

  @NonNull
  public static SavedCardContainerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.recyclerSavedCard;
      RecyclerView recyclerSavedCard = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSavedCard == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new SavedCardContainerBinding((ConstraintLayout) rootView, recyclerSavedCard);
    }
    // With only one lookup, the message always names recyclerSavedCard, as a name ending in
    // :id/recyclerSavedCard.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
