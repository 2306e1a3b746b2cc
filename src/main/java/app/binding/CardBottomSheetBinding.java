/*
 * Gives callers final, typed references to the root and 25 child views of the card bottom sheet
 * layout, so they need no findViewById calls or casts of their own. Control runs from inflate() to
 * inflate(inflater, parent, attach) and then to bind(). bind() looks up every child by ID, and
 * only a complete set reaches the constructor. A missing view stops binding with a
 * NullPointerException naming the first absent ID, and a view of the wrong class fails with
 * ClassCastException. An instance holds nothing but these references, fixed once built.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;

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
 * A view binding class for the layout file {@code R.layout.layout_card_bottom_sheet}
 */
public final class CardBottomSheetBinding implements ViewBinding {
  /**
   * Top-level view of the layout. bind() casts the very view it was given, so this is the same
   * object as its rootView argument and the value both getters return.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Button buttonCloseCvvInfo;

  @NonNull
  public final LordeNixButton buttonPay;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ImageView imgCardLogo;

  @NonNull
  public final ImageView imgClearCard;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView imgCvvInfo;

  @NonNull
  public final ImageView imgCvvInfoButton;

  @NonNull
  public final ConstraintLayout layoutCvvInfoContainer;

  @NonNull
  public final ConstraintLayout layoutImgClose;

  @NonNull
  public final ConstraintLayout layoutMainContentContainer;

  @NonNull
  public final MaterialCardView materialCardView;

  @NonNull
  public final MaterialTextView materialTextView178;

  @NonNull
  public final ScrollView scrollView3;

  @NonNull
  public final TextInputEditText textInputCVV;

  @NonNull
  public final TextInputEditText textInputCardNo;

  @NonNull
  public final TextInputEditText textInputExpiryDate;

  @NonNull
  public final TextInputLayout textInputLayoutCVV;

  @NonNull
  public final TextInputLayout textInputLayoutCardNo;

  @NonNull
  public final TextInputLayout textInputLayoutExpiryDate;

  @NonNull
  public final TextInputLayout textInputLayoutNameOnCard;

  @NonNull
  public final TextInputEditText textInputNameOnCard;

  @NonNull
  public final MaterialTextView tvCVVTitle;

  @NonNull
  public final MaterialTextView tvConvenienceFree;

  @NonNull
  public final MaterialTextView tvTitle;

  public CardBottomSheetBinding(@NonNull ConstraintLayout root,
      @NonNull Button buttonCloseCvvInfo, @NonNull LordeNixButton buttonPay,
      @NonNull CheckBox checkBox, @NonNull ImageView imgCardLogo, @NonNull ImageView imgClearCard,
      @NonNull ImageView imgClose, @NonNull ImageView imgCvvInfo,
      @NonNull ImageView imgCvvInfoButton, @NonNull ConstraintLayout layoutCvvInfoContainer,
      @NonNull ConstraintLayout layoutImgClose,
      @NonNull ConstraintLayout layoutMainContentContainer,
      @NonNull MaterialCardView materialCardView, @NonNull MaterialTextView materialTextView178,
      @NonNull ScrollView scrollView3, @NonNull TextInputEditText textInputCVV,
      @NonNull TextInputEditText textInputCardNo, @NonNull TextInputEditText textInputExpiryDate,
      @NonNull TextInputLayout textInputLayoutCVV, @NonNull TextInputLayout textInputLayoutCardNo,
      @NonNull TextInputLayout textInputLayoutExpiryDate,
      @NonNull TextInputLayout textInputLayoutNameOnCard,
      @NonNull TextInputEditText textInputNameOnCard, @NonNull MaterialTextView tvCVVTitle,
      @NonNull MaterialTextView tvConvenienceFree, @NonNull MaterialTextView tvTitle) {
    this.root = root;
    this.buttonCloseCvvInfo = buttonCloseCvvInfo;
    this.buttonPay = buttonPay;
    this.checkBox = checkBox;
    this.imgCardLogo = imgCardLogo;
    this.imgClearCard = imgClearCard;
    this.imgClose = imgClose;
    this.imgCvvInfo = imgCvvInfo;
    this.imgCvvInfoButton = imgCvvInfoButton;
    this.layoutCvvInfoContainer = layoutCvvInfoContainer;
    this.layoutImgClose = layoutImgClose;
    this.layoutMainContentContainer = layoutMainContentContainer;
    this.materialCardView = materialCardView;
    this.materialTextView178 = materialTextView178;
    this.scrollView3 = scrollView3;
    this.textInputCVV = textInputCVV;
    this.textInputCardNo = textInputCardNo;
    this.textInputExpiryDate = textInputExpiryDate;
    this.textInputLayoutCVV = textInputLayoutCVV;
    this.textInputLayoutCardNo = textInputLayoutCardNo;
    this.textInputLayoutExpiryDate = textInputLayoutExpiryDate;
    this.textInputLayoutNameOnCard = textInputLayoutNameOnCard;
    this.textInputNameOnCard = textInputNameOnCard;
    this.tvCVVTitle = tvCVVTitle;
    this.tvConvenienceFree = tvConvenienceFree;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static CardBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout root gets no LayoutParams from a container and is
    // attached nowhere. Whoever later adds the returned root supplies its params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true. A non-null parent still
    // lets LayoutInflater build the root's LayoutParams for that parent type. The returned view is
    // then always the layout root rather than the parent, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.layout_card_bottom_sheet, parent, false);
    if (attachToParent) {
      // The root is appended as the parent's last child. If attachToParent is true while parent is
      // null, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardBottomSheetBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after any break it still holds the ID of the
    // lookup that failed, which the error path below reads.
    int id;
    // The labeled block is the single failure exit: each step sets id, looks the view up and
    // breaks out on null. The return inside runs only when every lookup succeeds. Lookups run in
    // the order listed, so only the first missing ID is reported; e.g. if buttonCloseCvvInfo and
    // buttonPay are found but checkBox is not, id is R.id.checkBox on exit and later IDs are never
    // checked.
    missingId: {
      id = R.id.buttonCloseCvvInfo;
      // findChildViewById searches the views below rootView, never rootView itself, and returns
      // null when nothing has this ID. Its generic return means the cast to the declared type
      // happens on assignment, so a view of another class throws ClassCastException instead of
      // taking the break.
      Button buttonCloseCvvInfo = ViewBindings.findChildViewById(rootView, id);
      if (buttonCloseCvvInfo == null) {
        break missingId;
      }

      id = R.id.buttonPay;
      // The view under this ID must be an LordeNixButton or a subclass; a plain Button with the
      // same ID would fail the cast on this line.
      LordeNixButton buttonPay = ViewBindings.findChildViewById(rootView, id);
      if (buttonPay == null) {
        break missingId;
      }

      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.imgCardLogo;
      ImageView imgCardLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgCardLogo == null) {
        break missingId;
      }

      id = R.id.imgClearCard;
      ImageView imgClearCard = ViewBindings.findChildViewById(rootView, id);
      if (imgClearCard == null) {
        break missingId;
      }

      id = R.id.imgClose;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.imgCvvInfo;
      ImageView imgCvvInfo = ViewBindings.findChildViewById(rootView, id);
      if (imgCvvInfo == null) {
        break missingId;
      }

      id = R.id.imgCvvInfoButton;
      ImageView imgCvvInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (imgCvvInfoButton == null) {
        break missingId;
      }

      id = R.id.layoutCvvInfoContainer;
      ConstraintLayout layoutCvvInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutCvvInfoContainer == null) {
        break missingId;
      }

      id = R.id.layoutImgClose;
      ConstraintLayout layoutImgClose = ViewBindings.findChildViewById(rootView, id);
      if (layoutImgClose == null) {
        break missingId;
      }

      id = R.id.layoutMainContentContainer;
      ConstraintLayout layoutMainContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutMainContentContainer == null) {
        break missingId;
      }

      id = R.id.materialCardView;
      MaterialCardView materialCardView = ViewBindings.findChildViewById(rootView, id);
      if (materialCardView == null) {
        break missingId;
      }

      id = R.id.materialTextView178;
      MaterialTextView materialTextView178 = ViewBindings.findChildViewById(rootView, id);
      if (materialTextView178 == null) {
        break missingId;
      }

      id = R.id.scrollView3;
      ScrollView scrollView3 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView3 == null) {
        break missingId;
      }

      id = R.id.textInputCVV;
      TextInputEditText textInputCVV = ViewBindings.findChildViewById(rootView, id);
      if (textInputCVV == null) {
        break missingId;
      }

      id = R.id.textInputCardNo;
      TextInputEditText textInputCardNo = ViewBindings.findChildViewById(rootView, id);
      if (textInputCardNo == null) {
        break missingId;
      }

      id = R.id.textInputExpiryDate;
      TextInputEditText textInputExpiryDate = ViewBindings.findChildViewById(rootView, id);
      if (textInputExpiryDate == null) {
        break missingId;
      }

      id = R.id.textInputLayoutCVV;
      TextInputLayout textInputLayoutCVV = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutCVV == null) {
        break missingId;
      }

      id = R.id.textInputLayoutCardNo;
      TextInputLayout textInputLayoutCardNo = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutCardNo == null) {
        break missingId;
      }

      id = R.id.textInputLayoutExpiryDate;
      TextInputLayout textInputLayoutExpiryDate = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutExpiryDate == null) {
        break missingId;
      }

      id = R.id.textInputLayoutNameOnCard;
      TextInputLayout textInputLayoutNameOnCard = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutNameOnCard == null) {
        break missingId;
      }

      id = R.id.textInputNameOnCard;
      TextInputEditText textInputNameOnCard = ViewBindings.findChildViewById(rootView, id);
      if (textInputNameOnCard == null) {
        break missingId;
      }

      id = R.id.tvCVVTitle;
      MaterialTextView tvCVVTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCVVTitle == null) {
        break missingId;
      }

      id = R.id.tvConvenienceFree;
      MaterialTextView tvConvenienceFree = ViewBindings.findChildViewById(rootView, id);
      if (tvConvenienceFree == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast runs only after all child lookups succeed, so a root that is not a
      // ConstraintLayout fails here with ClassCastException rather than the missing-ID error.
      // Arguments must follow the constructor's parameter order; many share a type, so a swap
      // would still compile.
      return new CardBottomSheetBinding((ConstraintLayout) rootView, buttonCloseCvvInfo, buttonPay,
          checkBox, imgCardLogo, imgClearCard, imgClose, imgCvvInfo, imgCvvInfoButton,
          layoutCvvInfoContainer, layoutImgClose, layoutMainContentContainer, materialCardView,
          materialTextView178, scrollView3, textInputCVV, textInputCardNo, textInputExpiryDate,
          textInputLayoutCVV, textInputLayoutCardNo, textInputLayoutExpiryDate,
          textInputLayoutNameOnCard, textInputNameOnCard, tvCVVTitle, tvConvenienceFree, tvTitle);
    }
    // Maps the failed numeric ID back to its resource name for the message. getResourceName throws
    // Resources.NotFoundException if the ID is unknown to rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
