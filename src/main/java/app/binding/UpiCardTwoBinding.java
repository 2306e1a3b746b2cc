/*
 * Binds a layout whose root is a ConstraintLayout holding a MaterialCardView, seven image views
 * and two text views, all required. Both inflate overloads hand the new root to bind. bind
 * searches for each child by id, starting with the card, and throws a NullPointerException naming
 * the first absent id, so a binding that is returned always has all ten children set.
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

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import net.lordenix.payments.R;

public final class UpiCardTwoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView container;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView10;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final ImageView imageView8;

  @NonNull
  public final ImageView imgAddNewUpi;

  @NonNull
  public final MaterialTextView materialTextView2;

  /**
   * Filled from R.id.tvAddNewUPI, whose capitals differ from the field name.
   */
  @NonNull
  public final MaterialTextView tvAddNewUpi;

  /**
   * Assigns without checks; since the six ImageView parameters in a row all share one type, bind's
   * call must keep this exact order or the fields will hold the wrong views without any error.
   */
  public UpiCardTwoBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView container, @NonNull ImageView imageView,
      @NonNull ImageView imageView10, @NonNull ImageView imageView3, @NonNull ImageView imageView5,
      @NonNull ImageView imageView7, @NonNull ImageView imageView8,
      @NonNull ImageView imgAddNewUpi, @NonNull MaterialTextView materialTextView2,
      @NonNull MaterialTextView tvAddNewUpi) {
    this.rootView = rootView;
    this.container = container;
    this.imageView = imageView;
    this.imageView10 = imageView10;
    this.imageView3 = imageView3;
    this.imageView5 = imageView5;
    this.imageView7 = imageView7;
    this.imageView8 = imageView8;
    this.imgAddNewUpi = imgAddNewUpi;
    this.materialTextView2 = materialTextView2;
    this.tvAddNewUpi = tvAddNewUpi;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpiCardTwoBinding inflate(@NonNull LayoutInflater inflater) {
    // Skipping the parent means the root gets no LayoutParams and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpiCardTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the return value is the card layout's root, not the parent, which
    // lets bind search the right hierarchy.
    View root = inflater.inflate(R.layout.layout_upi_card2, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpiCardTwoBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block with its id for the error message.
    int id;
    missingId: {
      // Example: if the layout lacks container, the break happens at once with id equal to
      // R.id.container, and none of the image views are looked up.
      id = R.id.container;
      MaterialCardView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView10;
      ImageView imageView10 = ViewBindings.findChildViewById(rootView, id);
      if (imageView10 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.imageView7;
      ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.imageView8;
      ImageView imageView8 = ViewBindings.findChildViewById(rootView, id);
      if (imageView8 == null) {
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

      // The id uses UPI in capitals, while the variable and the field use Upi.
      id = R.id.tvAddNewUPI;
      MaterialTextView tvAddNewUpi = ViewBindings.findChildViewById(rootView, id);
      if (tvAddNewUpi == null) {
        break missingId;
      }

      // Casting the root requires the layout's top element to be a ConstraintLayout; otherwise
      // this throws ClassCastException.
      return new UpiCardTwoBinding((ConstraintLayout) rootView, container, imageView, imageView10,
          imageView3, imageView5, imageView7, imageView8, imgAddNewUpi, materialTextView2,
          tvAddNewUpi);
    }
    // Reached only by a break, and it turns the last id assigned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
