/*
 * Binds the UPI bottom-sheet layout, holding its root ConstraintLayout plus buttons, a check box,
 * a progress indicator, image views, nested ConstraintLayouts, text views, a RecyclerView, a
 * ScrollView and a text input pair. Both inflate overloads end in bind, which looks up thirty-four
 * children by id in declaration order and throws at the first absent one, so every field of a
 * returned binding is non-null. mainLayout is not looked up: bind takes it from the root itself,
 * so it and rootView are the same object. Several fields come from ids spelled differently from
 * the field, such as viewFirst from view and viewFifth from view5.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import net.lordenix.payments.R;
import net.lordenix.payments.ui.widgets.LordeNixButton;

public final class UpiBottomSheetBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button buttonCloseFindUpiIdPaytm;

  @NonNull
  public final Button buttonCloseFindUpiIdPhonePe;

  /**
   * Declared as the app's own button class, so the view carrying the buttonPay id in the layout
   * must be that class (or a subclass), or bind fails with a ClassCastException.
   */
  @NonNull
  public final LordeNixButton buttonPay;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final CircularProgressIndicator cpiVerifyUpi;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView22;

  @NonNull
  public final ImageView imageViewGPay;

  @NonNull
  public final ImageView imageViewPayTm;

  @NonNull
  public final ImageView imageViewPhonePe;

  @NonNull
  public final ImageView imageViewWhatsApp;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView imgExpandCollapse;

  @NonNull
  public final ConstraintLayout layoutFindUpiPaytm;

  @NonNull
  public final ConstraintLayout layoutFindUpiPhonePe;

  @NonNull
  public final ConstraintLayout layoutImgClose;

  @NonNull
  public final ConstraintLayout layoutInformation;

  @NonNull
  public final ConstraintLayout layoutMainContentContainer;

  @NonNull
  public final MaterialTextView materialTextView18;

  @NonNull
  public final MaterialTextView materialTextView21;

  @NonNull
  public final MaterialTextView materialTextView3;

  @NonNull
  public final MaterialTextView materialTextView4;

  @NonNull
  public final MaterialTextView materialTextView5;

  /**
   * Filled from R.id.recyclerViewUPIChip; the id's capitals differ from the field name, so search
   * for that spelling when editing the layout.
   */
  @NonNull
  public final RecyclerView recyclerViewUpiChip;

  @NonNull
  public final ScrollView scrollView5;

  @NonNull
  public final TextInputLayout textInputLayoutUpiId;

  @NonNull
  public final TextInputEditText textInputUpiId;

  @NonNull
  public final MaterialTextView tvConvenienceFree;

  /**
   * Filled from R.id.tvInvalidUPI, with capitals that differ from the field name.
   */
  @NonNull
  public final MaterialTextView tvInvalidUpi;

  @NonNull
  public final MaterialTextView tvTitle;

  /**
   * Filled from R.id.tvValidUPI, with capitals that differ from the field name.
   */
  @NonNull
  public final MaterialTextView tvValidUpi;

  /**
   * Filled from R.id.tvVerifyUPI, with capitals that differ from the field name.
   */
  @NonNull
  public final MaterialTextView tvVerifyUpi;

  /**
   * The same reference as rootView, because bind casts the root a second time instead of searching
   * for a child, so this field can never cause the missing-view error.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  /**
   * Filled from the id view, not from an id named after the field.
   */
  @NonNull
  public final View viewFirst;

  /**
   * Filled from the id view5.
   */
  @NonNull
  public final View viewFifth;

  /**
   * Assigns the arguments in parameter order without checks; runs of same-typed parameters, such
   * as the ImageViews, ConstraintLayouts and MaterialTextViews, mean that two swapped arguments
   * still compile, so the call in bind must keep exactly this order.
   */
  public UpiBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonCloseFindUpiIdPaytm, @NonNull Button buttonCloseFindUpiIdPhonePe,
      @NonNull LordeNixButton buttonPay, @NonNull CheckBox checkBox,
      @NonNull CircularProgressIndicator cpiVerifyUpi, @NonNull ImageView imageView2,
      @NonNull ImageView imageView22, @NonNull ImageView imageViewGPay,
      @NonNull ImageView imageViewPayTm, @NonNull ImageView imageViewPhonePe,
      @NonNull ImageView imageViewWhatsApp, @NonNull ImageView imgClose,
      @NonNull ImageView imgExpandCollapse, @NonNull ConstraintLayout layoutFindUpiPaytm,
      @NonNull ConstraintLayout layoutFindUpiPhonePe, @NonNull ConstraintLayout layoutImgClose,
      @NonNull ConstraintLayout layoutInformation,
      @NonNull ConstraintLayout layoutMainContentContainer,
      @NonNull MaterialTextView materialTextView18, @NonNull MaterialTextView materialTextView21,
      @NonNull MaterialTextView materialTextView3, @NonNull MaterialTextView materialTextView4,
      @NonNull MaterialTextView materialTextView5, @NonNull RecyclerView recyclerViewUpiChip,
      @NonNull ScrollView scrollView5, @NonNull TextInputLayout textInputLayoutUpiId,
      @NonNull TextInputEditText textInputUpiId, @NonNull MaterialTextView tvConvenienceFree,
      @NonNull MaterialTextView tvInvalidUpi, @NonNull MaterialTextView tvTitle,
      @NonNull MaterialTextView tvValidUpi, @NonNull MaterialTextView tvVerifyUpi,
      @NonNull ConstraintLayout mainLayout, @NonNull View viewFirst, @NonNull View viewFifth) {
    this.rootView = rootView;
    this.buttonCloseFindUpiIdPaytm = buttonCloseFindUpiIdPaytm;
    this.buttonCloseFindUpiIdPhonePe = buttonCloseFindUpiIdPhonePe;
    this.buttonPay = buttonPay;
    this.checkBox = checkBox;
    this.cpiVerifyUpi = cpiVerifyUpi;
    this.imageView2 = imageView2;
    this.imageView22 = imageView22;
    this.imageViewGPay = imageViewGPay;
    this.imageViewPayTm = imageViewPayTm;
    this.imageViewPhonePe = imageViewPhonePe;
    this.imageViewWhatsApp = imageViewWhatsApp;
    this.imgClose = imgClose;
    this.imgExpandCollapse = imgExpandCollapse;
    this.layoutFindUpiPaytm = layoutFindUpiPaytm;
    this.layoutFindUpiPhonePe = layoutFindUpiPhonePe;
    this.layoutImgClose = layoutImgClose;
    this.layoutInformation = layoutInformation;
    this.layoutMainContentContainer = layoutMainContentContainer;
    this.materialTextView18 = materialTextView18;
    this.materialTextView21 = materialTextView21;
    this.materialTextView3 = materialTextView3;
    this.materialTextView4 = materialTextView4;
    this.materialTextView5 = materialTextView5;
    this.recyclerViewUpiChip = recyclerViewUpiChip;
    this.scrollView5 = scrollView5;
    this.textInputLayoutUpiId = textInputLayoutUpiId;
    this.textInputUpiId = textInputUpiId;
    this.tvConvenienceFree = tvConvenienceFree;
    this.tvInvalidUpi = tvInvalidUpi;
    this.tvTitle = tvTitle;
    this.tvValidUpi = tvValidUpi;
    this.tvVerifyUpi = tvVerifyUpi;
    this.mainLayout = mainLayout;
    this.viewFirst = viewFirst;
    this.viewFifth = viewFifth;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpiBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no LayoutParams and the sheet stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpiBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so that inflate returns the sheet's own root rather than the parent;
    // parent is still passed so that the root gets LayoutParams suited to it.
    View root = inflater.inflate(R.layout.layout_upi_bottom_sheet, parent, false);
    // A true flag with a null parent fails here, because addView is called on the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpiBottomSheetBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block with its id for the error message.
    int id;
    missingId: {
      // Lookups run top to bottom, and id is reassigned before each one. Example: if the two close
      // buttons exist but buttonPay is absent, the break leaves id equal to R.id.buttonPay, which
      // is the name the exception reports.
      id = R.id.buttonCloseFindUpiIdPaytm;
      Button buttonCloseFindUpiIdPaytm = ViewBindings.findChildViewById(rootView, id);
      if (buttonCloseFindUpiIdPaytm == null) {
        break missingId;
      }

      id = R.id.buttonCloseFindUpiIdPhonePe;
      Button buttonCloseFindUpiIdPhonePe = ViewBindings.findChildViewById(rootView, id);
      if (buttonCloseFindUpiIdPhonePe == null) {
        break missingId;
      }

      id = R.id.buttonPay;
      // The generic result is cast to the declared type on assignment, so a view with this id but
      // another class throws ClassCastException instead of taking the missing-view path.
      LordeNixButton buttonPay = ViewBindings.findChildViewById(rootView, id);
      if (buttonPay == null) {
        break missingId;
      }

      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.cpiVerifyUpi;
      CircularProgressIndicator cpiVerifyUpi = ViewBindings.findChildViewById(rootView, id);
      if (cpiVerifyUpi == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView22;
      ImageView imageView22 = ViewBindings.findChildViewById(rootView, id);
      if (imageView22 == null) {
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

      id = R.id.imgClose;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.imgExpandCollapse;
      ImageView imgExpandCollapse = ViewBindings.findChildViewById(rootView, id);
      if (imgExpandCollapse == null) {
        break missingId;
      }

      id = R.id.layoutFindUpiPaytm;
      ConstraintLayout layoutFindUpiPaytm = ViewBindings.findChildViewById(rootView, id);
      if (layoutFindUpiPaytm == null) {
        break missingId;
      }

      id = R.id.layoutFindUpiPhonePe;
      ConstraintLayout layoutFindUpiPhonePe = ViewBindings.findChildViewById(rootView, id);
      if (layoutFindUpiPhonePe == null) {
        break missingId;
      }

      id = R.id.layoutImgClose;
      ConstraintLayout layoutImgClose = ViewBindings.findChildViewById(rootView, id);
      if (layoutImgClose == null) {
        break missingId;
      }

      id = R.id.layoutInformation;
      ConstraintLayout layoutInformation = ViewBindings.findChildViewById(rootView, id);
      if (layoutInformation == null) {
        break missingId;
      }

      id = R.id.layoutMainContentContainer;
      ConstraintLayout layoutMainContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutMainContentContainer == null) {
        break missingId;
      }

      id = R.id.materialTextView18;
      MaterialTextView materialTextView18 = ViewBindings.findChildViewById(rootView, id);
      if (materialTextView18 == null) {
        break missingId;
      }

      id = R.id.materialTextView21;
      MaterialTextView materialTextView21 = ViewBindings.findChildViewById(rootView, id);
      if (materialTextView21 == null) {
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

      // The id uses the UPI capitals, unlike the local variable and the field it fills.
      id = R.id.recyclerViewUPIChip;
      RecyclerView recyclerViewUpiChip = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewUpiChip == null) {
        break missingId;
      }

      id = R.id.scrollView5;
      ScrollView scrollView5 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView5 == null) {
        break missingId;
      }

      id = R.id.textInputLayoutUpiId;
      TextInputLayout textInputLayoutUpiId = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutUpiId == null) {
        break missingId;
      }

      id = R.id.textInputUpiId;
      TextInputEditText textInputUpiId = ViewBindings.findChildViewById(rootView, id);
      if (textInputUpiId == null) {
        break missingId;
      }

      id = R.id.tvConvenienceFree;
      MaterialTextView tvConvenienceFree = ViewBindings.findChildViewById(rootView, id);
      if (tvConvenienceFree == null) {
        break missingId;
      }

      // As with the other UPI-spelled ids, the R.id name differs in case from the field.
      id = R.id.tvInvalidUPI;
      MaterialTextView tvInvalidUpi = ViewBindings.findChildViewById(rootView, id);
      if (tvInvalidUpi == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvValidUPI;
      MaterialTextView tvValidUpi = ViewBindings.findChildViewById(rootView, id);
      if (tvValidUpi == null) {
        break missingId;
      }

      id = R.id.tvVerifyUPI;
      MaterialTextView tvVerifyUpi = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifyUpi == null) {
        break missingId;
      }

      // Taken from the root without a lookup or null check; a root that is not a ConstraintLayout
      // throws ClassCastException here, before the last two lookups run.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      // The generic id view feeds the field viewFirst; since the type is plain View, only absence,
      // never the view's class, can fail here.
      id = R.id.view;
      View viewFirst = ViewBindings.findChildViewById(rootView, id);
      if (viewFirst == null) {
        break missingId;
      }

      // The id view5 feeds the field viewFifth.
      id = R.id.view5;
      View viewFifth = ViewBindings.findChildViewById(rootView, id);
      if (viewFifth == null) {
        break missingId;
      }

      // The root is cast again for rootView, so rootView and mainLayout end up pointing at one
      // object.
      return new UpiBottomSheetBinding((ConstraintLayout) rootView, buttonCloseFindUpiIdPaytm,
          buttonCloseFindUpiIdPhonePe, buttonPay, checkBox, cpiVerifyUpi, imageView2, imageView22,
          imageViewGPay, imageViewPayTm, imageViewPhonePe, imageViewWhatsApp, imgClose,
          imgExpandCollapse, layoutFindUpiPaytm, layoutFindUpiPhonePe, layoutImgClose,
          layoutInformation, layoutMainContentContainer, materialTextView18, materialTextView21,
          materialTextView3, materialTextView4, materialTextView5, recyclerViewUpiChip, scrollView5,
          textInputLayoutUpiId, textInputUpiId, tvConvenienceFree, tvInvalidUpi, tvTitle,
          tvValidUpi, tvVerifyUpi, mainLayout, viewFirst, viewFifth);
    }
    // getResourceName gives the package, type and entry name of the id, which makes the message
    // readable; this line is reached only through one of the breaks above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
