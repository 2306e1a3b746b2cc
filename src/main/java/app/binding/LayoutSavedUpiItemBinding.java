/*
 * Gives typed access to the views of R.layout.layout_saved_upi_item. inflate builds the tree and
 * hands its root to bind. bind looks up seventeen required ids in a fixed order and either passes
 * them all to the constructor or throws, naming the first one that is absent. Every field is a
 * direct view with no nested binding, and each inflate call produces a fresh tree and binding.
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
import net.lordenix.payments.ui.widgets.LordeNixButton;

/**
 * The layout holds both a saved-entry area and an add-new area (layoutAddNewUpi with its image and
 * text). All of these are required, so whichever part is hidden at runtime must still exist in the
 * XML, or bind fails.
 */
public final class LayoutSavedUpiItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as LordeNixButton, so the view under this id must be that class or a subclass; a plain
   * button there would fail the cast in bind.
   */
  @NonNull
  public final LordeNixButton buttonPay;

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
  public final ImageView imgCard;

  @NonNull
  public final ConstraintLayout layoutAddNewUpi;

  @NonNull
  public final ConstraintLayout layoutMainContentContainer;

  /**
   * Declared as an ImageView rather than a checkable widget. ImageView keeps no checked state of
   * its own, so any selection has to be shown by changing its image.
   */
  @NonNull
  public final ImageView rbSelect;

  @NonNull
  public final MaterialTextView tvAddNewUPI;

  @NonNull
  public final MaterialTextView tvConvenienceFee;

  @NonNull
  public final MaterialTextView tvUpiId;

  @NonNull
  public final MaterialCardView upiContainer;

  /**
   * viewBottomMargin and viewLine are typed as plain View, so any view class is accepted under
   * these ids.
   */
  @NonNull
  public final View viewBottomMargin;

  @NonNull
  public final View viewLine;

  /**
   * The constructor only assigns; bind ensures each argument is non-null before it gets here.
   */
  public LayoutSavedUpiItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LordeNixButton buttonPay, @NonNull ImageView imageView10,
      @NonNull ImageView imageView3, @NonNull ImageView imageView5,
      @NonNull ImageView imageView7, @NonNull ImageView imageView8,
      @NonNull ImageView imgAddNewUpi, @NonNull ImageView imgCard,
      @NonNull ConstraintLayout layoutAddNewUpi,
      @NonNull ConstraintLayout layoutMainContentContainer, @NonNull ImageView rbSelect,
      @NonNull MaterialTextView tvAddNewUPI, @NonNull MaterialTextView tvConvenienceFee,
      @NonNull MaterialTextView tvUpiId, @NonNull MaterialCardView upiContainer,
      @NonNull View viewBottomMargin, @NonNull View viewLine) {
    this.rootView = rootView;
    this.buttonPay = buttonPay;
    this.imageView10 = imageView10;
    this.imageView3 = imageView3;
    this.imageView5 = imageView5;
    this.imageView7 = imageView7;
    this.imageView8 = imageView8;
    this.imgAddNewUpi = imgAddNewUpi;
    this.imgCard = imgCard;
    this.layoutAddNewUpi = layoutAddNewUpi;
    this.layoutMainContentContainer = layoutMainContentContainer;
    this.rbSelect = rbSelect;
    this.tvAddNewUPI = tvAddNewUPI;
    this.tvConvenienceFee = tvConvenienceFee;
    this.tvUpiId = tvUpiId;
    this.upiContainer = upiContainer;
    this.viewBottomMargin = viewBottomMargin;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSavedUpiItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSavedUpiItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this layout's root rather than parent.
    // parent, when given, still supplies the layout params.
    View root = inflater.inflate(R.layout.layout_saved_upi_item, parent, false);
    // Passing true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSavedUpiItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.buttonPay;
      // A view found under this id but of another class fails the implicit cast here with
      // ClassCastException, not with the missing-view message.
      LordeNixButton buttonPay = ViewBindings.findChildViewById(rootView, id);
      if (buttonPay == null) {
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

      id = R.id.imgCard;
      ImageView imgCard = ViewBindings.findChildViewById(rootView, id);
      if (imgCard == null) {
        break missingId;
      }

      id = R.id.layoutAddNewUpi;
      ConstraintLayout layoutAddNewUpi = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddNewUpi == null) {
        break missingId;
      }

      id = R.id.layoutMainContentContainer;
      ConstraintLayout layoutMainContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutMainContentContainer == null) {
        break missingId;
      }

      id = R.id.rbSelect;
      ImageView rbSelect = ViewBindings.findChildViewById(rootView, id);
      if (rbSelect == null) {
        break missingId;
      }

      id = R.id.tvAddNewUPI;
      MaterialTextView tvAddNewUPI = ViewBindings.findChildViewById(rootView, id);
      if (tvAddNewUPI == null) {
        break missingId;
      }

      id = R.id.tvConvenienceFee;
      MaterialTextView tvConvenienceFee = ViewBindings.findChildViewById(rootView, id);
      if (tvConvenienceFee == null) {
        break missingId;
      }

      id = R.id.tvUpiId;
      MaterialTextView tvUpiId = ViewBindings.findChildViewById(rootView, id);
      if (tvUpiId == null) {
        break missingId;
      }

      id = R.id.upiContainer;
      MaterialCardView upiContainer = ViewBindings.findChildViewById(rootView, id);
      if (upiContainer == null) {
        break missingId;
      }

      id = R.id.viewBottomMargin;
      View viewBottomMargin = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomMargin == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The root cast happens last, after all seventeen lookups. Argument order mirrors the
      // constructor, and eight neighbouring arguments are ImageViews, so reordering would still
      // compile but would swap fields.
      return new LayoutSavedUpiItemBinding((ConstraintLayout) rootView, buttonPay, imageView10,
          imageView3, imageView5, imageView7, imageView8, imgAddNewUpi, imgCard,
          layoutAddNewUpi, layoutMainContentContainer, rbSelect, tvAddNewUPI,
          tvConvenienceFee, tvUpiId, upiContainer, viewBottomMargin, viewLine);
    }
    // Reached only when a lookup broke out; the numeric id is converted to its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
