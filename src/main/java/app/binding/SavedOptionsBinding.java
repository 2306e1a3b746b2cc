/*
 * Binds the saved-options layout, which holds a title, an image, a content layout and two embedded
 * sub-layouts, each wrapped in its own binding. bind resolves the plain views by id. For the card
 * and UPI sub-layouts it finds each one's root view and passes it to the matching binding class's
 * bind. The nested bindings are therefore built inside this bind, in lookup order.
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

import com.google.android.material.textview.MaterialTextView;

import net.lordenix.payments.R;

public final class SavedOptionsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Filled from the id constraintLayout5, the same id name the shimmer binding uses for its
   * content layout.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView imageView;

  /**
   * Holds the nested binding for the view with id layoutSavedOptionsCard rather than the view
   * itself; its root is reachable through that binding's getRoot.
   */
  @NonNull
  public final SavedCardContainerBinding optionsCard;

  /**
   * Nested binding built from the view with id layoutSavedOptionsUpi; its own bind requires three
   * further children under that view.
   */
  @NonNull
  public final SavedUpiContainerBinding upiContainer;

  /**
   * Filled from the id materialTextView2.
   */
  @NonNull
  public final MaterialTextView titleText;

  public SavedOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView imageView,
      @NonNull SavedCardContainerBinding optionsCard,
      @NonNull SavedUpiContainerBinding upiContainer, @NonNull MaterialTextView titleText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.imageView = imageView;
    this.optionsCard = optionsCard;
    this.upiContainer = upiContainer;
    this.titleText = titleText;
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
  public static SavedOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SavedOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent shape the layout params without attaching; the optional addView
    // below attaches, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_saved_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SavedOptionsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id tracks the view being sought, so a break reports the first top-level view not found.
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

      id = R.id.layoutSavedOptionsCard;
      // Looked up as a plain View because only the nested binding needs its concrete type.
      View optionsCard = ViewBindings.findChildViewById(rootView, id);
      if (optionsCard == null) {
        break missingId;
      }
      // The nested binding is built as soon as its root is found, before the later ids are
      // checked.
      SavedCardContainerBinding binding_optionsCard = SavedCardContainerBinding.bind(optionsCard);

      id = R.id.layoutSavedOptionsUpi;
      View upiContainer = ViewBindings.findChildViewById(rootView, id);
      if (upiContainer == null) {
        break missingId;
      }
      // If a child is missing inside the UPI container, the exception comes from the nested bind
      // with that child's id and leaves this method directly, so materialTextView2 is never looked
      // up.
      SavedUpiContainerBinding binding_upiContainer = SavedUpiContainerBinding.bind(upiContainer);

      id = R.id.materialTextView2;
      MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when both nested bindings were built and every top-level lookup succeeded.
      return new SavedOptionsBinding((ConstraintLayout) rootView, contentLayout, imageView,
          binding_optionsCard, binding_upiContainer, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
