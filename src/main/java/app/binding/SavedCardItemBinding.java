/*
 * Holds typed references to the child views of the saved-card item layout, so callers reach each
 * view without repeated lookups. A binding comes from inflate, which inflates the layout and hands
 * the new root to bind, or from calling bind directly on a root inflated elsewhere. bind looks up
 * every required child by id in a fixed order. It either returns an instance with every field set
 * or throws, naming the first id it could not find. The fields are final, so one instance stays
 * tied to the single view tree it was built from.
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import net.lordenix.payments.R;
import net.lordenix.payments.ui.widgets.LordeNixButton;

/**
 * Every public field is set once by the constructor, and after bind it holds the view found under
 * the root for that field's id.
 */
public final class SavedCardItemBinding implements ViewBinding {
  /**
   * The inflated root itself; bind casts the given view to ConstraintLayout, so a root of any
   * other type fails with a ClassCastException before the constructor runs.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as the project's own button class; the generic lookup in bind assigns the found view to
   * this type, so the layout must use that class for the buttonPay id.
   */
  @NonNull
  public final LordeNixButton buttonPay;

  @NonNull
  public final MaterialCardView cardContainer;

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
  public final ImageView imageView9;

  @NonNull
  public final ImageView imgAddNewCard;

  @NonNull
  public final ImageView imgCard;

  @NonNull
  public final ImageView imgCvvInfoButton;

  @NonNull
  public final ConstraintLayout layoutAddNewCard;

  @NonNull
  public final ConstraintLayout layoutMainContentContainer;

  @NonNull
  public final ImageView rbSelect;

  /**
   * The CVV edit field and its wrapping TextInputLayout are held as two separate fields, each
   * found under the root by its own id.
   */
  @NonNull
  public final TextInputEditText textInputCVV;

  @NonNull
  public final TextInputLayout textInputLayoutCVV;

  @NonNull
  public final MaterialTextView tvAddNewCard;

  @NonNull
  public final MaterialTextView tvCardName;

  @NonNull
  public final MaterialTextView tvCardNo;

  @NonNull
  public final MaterialTextView tvConvenienceFee;

  @NonNull
  public final MaterialTextView tvCvvLabel;

  /**
   * viewBottomMargin and viewLine are held as plain View, so any view type with these ids
   * satisfies bind.
   */
  @NonNull
  public final View viewBottomMargin;

  @NonNull
  public final View viewLine;

  /**
   * Stores the views as given and checks none of them; only bind guarantees they are non-null, so
   * direct callers must supply the matching views themselves.
   */
  public SavedCardItemBinding(@NonNull ConstraintLayout rootView, @NonNull LordeNixButton buttonPay,
      @NonNull MaterialCardView cardContainer, @NonNull ImageView imageView10,
      @NonNull ImageView imageView3, @NonNull ImageView imageView5, @NonNull ImageView imageView7,
      @NonNull ImageView imageView8, @NonNull ImageView imageView9, @NonNull ImageView imgAddNewCard,
      @NonNull ImageView imgCard, @NonNull ImageView imgCvvInfoButton,
      @NonNull ConstraintLayout layoutAddNewCard,
      @NonNull ConstraintLayout layoutMainContentContainer, @NonNull ImageView rbSelect,
      @NonNull TextInputEditText textInputCVV, @NonNull TextInputLayout textInputLayoutCVV,
      @NonNull MaterialTextView tvAddNewCard, @NonNull MaterialTextView tvCardName,
      @NonNull MaterialTextView tvCardNo, @NonNull MaterialTextView tvConvenienceFee,
      @NonNull MaterialTextView tvCvvLabel, @NonNull View viewBottomMargin,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.buttonPay = buttonPay;
    this.cardContainer = cardContainer;
    this.imageView10 = imageView10;
    this.imageView3 = imageView3;
    this.imageView5 = imageView5;
    this.imageView7 = imageView7;
    this.imageView8 = imageView8;
    this.imageView9 = imageView9;
    this.imgAddNewCard = imgAddNewCard;
    this.imgCard = imgCard;
    this.imgCvvInfoButton = imgCvvInfoButton;
    this.layoutAddNewCard = layoutAddNewCard;
    this.layoutMainContentContainer = layoutMainContentContainer;
    this.rbSelect = rbSelect;
    this.textInputCVV = textInputCVV;
    this.textInputLayoutCVV = textInputLayoutCVV;
    this.tvAddNewCard = tvAddNewCard;
    this.tvCardName = tvCardName;
    this.tvCardNo = tvCardNo;
    this.tvConvenienceFee = tvConvenienceFee;
    this.tvCvvLabel = tvCvvLabel;
    this.viewBottomMargin = viewBottomMargin;
    this.viewLine = viewLine;
  }

  /**
   * Returns the root with its ConstraintLayout type, so callers can use layout-specific calls
   * without a cast.
   */
  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  /**
   * Satisfies ViewBinding by delegating to getRootLayout, so both methods return the same object.
   */
  @Override
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * until the caller adds it somewhere.
   */
  @NonNull
  public static SavedCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always passes false to the inflater, so parent only supplies the root's layout params.
   * Attaching, when asked for, is done afterwards through addView. When attachToParent is true,
   * parent must be non-null because addView is called on it.
   */
  @NonNull
  public static SavedCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_saved_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a required id is missing the exception is thrown while
    // the root is already in parent.
    return bind(root);
  }

  /**
   * Searches below rootView for each required child, in the order the fields are declared, and
   * builds the binding only when all of them are found.
   */
  @NonNull
  public static SavedCardItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Before each lookup, id is set to the id being sought. A break therefore leaves id holding
    // the view that was not found, and the views after it are never checked.
    missingId: {
      id = R.id.buttonPay;
      LordeNixButton buttonPay = ViewBindings.findChildViewById(rootView, id);
      if (buttonPay == null) {
        break missingId;
      }

      id = R.id.cardContainer;
      MaterialCardView cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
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

      id = R.id.imageView9;
      ImageView imageView9 = ViewBindings.findChildViewById(rootView, id);
      if (imageView9 == null) {
        break missingId;
      }

      id = R.id.imgAddNewCard;
      ImageView imgAddNewCard = ViewBindings.findChildViewById(rootView, id);
      if (imgAddNewCard == null) {
        break missingId;
      }

      id = R.id.imgCard;
      ImageView imgCard = ViewBindings.findChildViewById(rootView, id);
      if (imgCard == null) {
        break missingId;
      }

      id = R.id.imgCvvInfoButton;
      ImageView imgCvvInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (imgCvvInfoButton == null) {
        break missingId;
      }

      id = R.id.layoutAddNewCard;
      ConstraintLayout layoutAddNewCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddNewCard == null) {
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

      id = R.id.textInputCVV;
      TextInputEditText textInputCVV = ViewBindings.findChildViewById(rootView, id);
      if (textInputCVV == null) {
        break missingId;
      }

      id = R.id.textInputLayoutCVV;
      TextInputLayout textInputLayoutCVV = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutCVV == null) {
        break missingId;
      }

      id = R.id.tvAddNewCard;
      MaterialTextView tvAddNewCard = ViewBindings.findChildViewById(rootView, id);
      if (tvAddNewCard == null) {
        break missingId;
      }

      id = R.id.tvCardName;
      MaterialTextView tvCardName = ViewBindings.findChildViewById(rootView, id);
      if (tvCardName == null) {
        break missingId;
      }

      id = R.id.tvCardNo;
      MaterialTextView tvCardNo = ViewBindings.findChildViewById(rootView, id);
      if (tvCardNo == null) {
        break missingId;
      }

      id = R.id.tvConvenienceFee;
      MaterialTextView tvConvenienceFee = ViewBindings.findChildViewById(rootView, id);
      if (tvConvenienceFee == null) {
        break missingId;
      }

      id = R.id.tvCvvLabel;
      MaterialTextView tvCvvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCvvLabel == null) {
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

      // Reached only when every lookup succeeded; the cast assumes rootView is a ConstraintLayout.
      return new SavedCardItemBinding((ConstraintLayout) rootView, buttonPay, cardContainer,
          imageView10, imageView3, imageView5, imageView7, imageView8, imageView9, imgAddNewCard,
          imgCard, imgCvvInfoButton, layoutAddNewCard, layoutMainContentContainer, rbSelect,
          textInputCVV, textInputLayoutCVV, tvAddNewCard, tvCardName, tvCardNo, tvConvenienceFee,
          tvCvvLabel, viewBottomMargin, viewLine);
    }
    // Turns the numeric id into its resource name for the message. For example, if every view up
    // to tvCardName is found but tvCardNo is not, id still holds R.id.tvCardNo and the message
    // ends with the package-qualified name id/tvCardNo.
    String missingId = rootView.getResources().getResourceName(id);
    // The unchecked exception stops bind outright, so callers never receive a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
