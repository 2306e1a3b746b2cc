/*
 * Gives typed, non-null references to the views of the success receipt layout, so code that fills
 * the receipt needs no id lookups of its own. inflate builds R.layout.layout_receipt_success and
 * passes the root to bind. bind finds each required child by id, one after another, and hands them
 * all with the root to the constructor. The first child not found stops bind, which throws a
 * NullPointerException naming that view's resource, so a binding never exists with a view missing.
 * getRoot gives back the root as a ConstraintLayout, the type bind casts it to.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import net.lordenix.payments.R;

/**
 * Typed handles for layout_receipt_success, included by fragment_receipt as layoutSuccessReceipt.
 * rootLayout is the whole receipt, which ReceiptFragment renders to an image.
 */
public final class LayoutSuccessReceiptBinding implements ViewBinding {
  /**
   * Set from the view passed to bind itself, not from a child lookup, and returned by getRoot;
   * every other field is found below it.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * First of the children that bind checks, so a view tree lacking all of these ids reports this
   * one in its error.
   */
  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final ImageView imgBody;

  @NonNull
  public final ImageView imgCopyTransactionId;

  @NonNull
  public final ImageView imgHeader;

  @NonNull
  public final ImageView imgMerchantLogo;

  @NonNull
  public final ImageView imgPayedWith;

  /**
   * The only field besides contentContainer typed LinearLayout; bind looks it up with that type,
   * so its id must belong to a LinearLayout in the layout.
   */
  @NonNull
  public final LinearLayout layoutTransactionId;

  @NonNull
  public final MaterialTextView tvAuthCode;

  @NonNull
  public final MaterialTextView tvConvenienceFee;

  @NonNull
  public final MaterialTextView tvDiscount;

  @NonNull
  public final MaterialTextView tvDiscountLabel;

  @NonNull
  public final MaterialTextView tvMerchantAddress;

  @NonNull
  public final MaterialTextView tvMerchantId;

  @NonNull
  public final MaterialTextView tvMerchantName;

  @NonNull
  public final MaterialTextView tvMerchantPhone;

  @NonNull
  public final MaterialTextView tvPayedByNameCard;

  @NonNull
  public final MaterialTextView tvPayedByNameNonCard;

  @NonNull
  public final MaterialTextView tvPayedOnDate;

  @NonNull
  public final MaterialTextView tvPayedOnTime;

  @NonNull
  public final MaterialTextView tvPayedWithName2;

  @NonNull
  public final MaterialTextView tvPayedWithNo;

  @NonNull
  public final MaterialTextView tvPayeeEmail;

  @NonNull
  public final MaterialTextView tvPayeePhone2;

  @NonNull
  public final MaterialTextView tvPaymentAmount;

  @NonNull
  public final MaterialTextView tvPaymentMode;

  @NonNull
  public final MaterialTextView tvTax;

  @NonNull
  public final MaterialTextView tvTaxLabel;

  @NonNull
  public final MaterialTextView tvTotal;

  /**
   * Last id checked; bind reaches the constructor only once this one is found.
   */
  @NonNull
  public final MaterialTextView tvTransactionId;

  /**
   * Stores the views as given and checks none of them for null, so the non-null fields hold only
   * when the caller, normally bind, passes views that were actually found.
   */
  public LayoutSuccessReceiptBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull LinearLayout contentContainer, @NonNull ImageView imgBody,
      @NonNull ImageView imgCopyTransactionId, @NonNull ImageView imgHeader,
      @NonNull ImageView imgMerchantLogo, @NonNull ImageView imgPayedWith,
      @NonNull LinearLayout layoutTransactionId, @NonNull MaterialTextView tvAuthCode,
      @NonNull MaterialTextView tvConvenienceFee, @NonNull MaterialTextView tvDiscount,
      @NonNull MaterialTextView tvDiscountLabel, @NonNull MaterialTextView tvMerchantAddress,
      @NonNull MaterialTextView tvMerchantId, @NonNull MaterialTextView tvMerchantName,
      @NonNull MaterialTextView tvMerchantPhone, @NonNull MaterialTextView tvPayedByNameCard,
      @NonNull MaterialTextView tvPayedByNameNonCard, @NonNull MaterialTextView tvPayedOnDate,
      @NonNull MaterialTextView tvPayedOnTime, @NonNull MaterialTextView tvPayedWithName2,
      @NonNull MaterialTextView tvPayedWithNo, @NonNull MaterialTextView tvPayeeEmail,
      @NonNull MaterialTextView tvPayeePhone2, @NonNull MaterialTextView tvPaymentAmount,
      @NonNull MaterialTextView tvPaymentMode, @NonNull MaterialTextView tvTax,
      @NonNull MaterialTextView tvTaxLabel, @NonNull MaterialTextView tvTotal,
      @NonNull MaterialTextView tvTransactionId) {
    this.rootLayout = rootLayout;
    this.contentContainer = contentContainer;
    this.imgBody = imgBody;
    this.imgCopyTransactionId = imgCopyTransactionId;
    this.imgHeader = imgHeader;
    this.imgMerchantLogo = imgMerchantLogo;
    this.imgPayedWith = imgPayedWith;
    this.layoutTransactionId = layoutTransactionId;
    this.tvAuthCode = tvAuthCode;
    this.tvConvenienceFee = tvConvenienceFee;
    this.tvDiscount = tvDiscount;
    this.tvDiscountLabel = tvDiscountLabel;
    this.tvMerchantAddress = tvMerchantAddress;
    this.tvMerchantId = tvMerchantId;
    this.tvMerchantName = tvMerchantName;
    this.tvMerchantPhone = tvMerchantPhone;
    this.tvPayedByNameCard = tvPayedByNameCard;
    this.tvPayedByNameNonCard = tvPayedByNameNonCard;
    this.tvPayedOnDate = tvPayedOnDate;
    this.tvPayedOnTime = tvPayedOnTime;
    this.tvPayedWithName2 = tvPayedWithName2;
    this.tvPayedWithNo = tvPayedWithNo;
    this.tvPayeeEmail = tvPayeeEmail;
    this.tvPayeePhone2 = tvPayeePhone2;
    this.tvPaymentAmount = tvPaymentAmount;
    this.tvPaymentMode = tvPaymentMode;
    this.tvTax = tvTax;
    this.tvTaxLabel = tvTaxLabel;
    this.tvTotal = tvTotal;
    this.tvTransactionId = tvTransactionId;
  }

  /**
   * Returns the narrower ConstraintLayout type that ViewBinding allows, so callers get the root
   * without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates with no parent and does not attach, so the root's XML layout params have no parent to
   * be resolved against; the caller adds the view itself.
   */
  @NonNull
  public static LayoutSuccessReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Giving a parent while attachToParent is false lets the inflater build the root's layout params
   * for that parent's type without attaching it.
   */
  @NonNull
  public static LayoutSuccessReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds by hand. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_receipt_success, parent, false);
    // Attaching by hand keeps root as the layout's own root; inflating with attach set to true
    // would return the parent instead, which bind could not use.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind gets the same root either way, so rootLayout is the inflated view and not the parent.
    return bind(root);
  }

  /**
   * Works on any tree that already holds these ids, such as one inflated elsewhere;
   * findChildViewById searches below rootView, so the ids must be on its descendants.
   */
  @NonNull
  public static LayoutSuccessReceiptBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // A labeled block stands in for early returns: each failed lookup breaks to the throw after
    // the block, while success leaves the block only through the return at its end.
    missingId: {
      // Assigning id before each search keeps it equal to the id last tried, and the order matches
      // the constructor's parameters; if imgHeader and tvTax are both absent, imgHeader is checked
      // first, so the message names imgHeader.
      id = R.id.contentContainer;
      // findChildViewById is generic, so the result is cast to the declared type at this
      // assignment; a view of another class under this id throws ClassCastException instead of
      // breaking out.
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.imgBody;
      ImageView imgBody = ViewBindings.findChildViewById(rootView, id);
      if (imgBody == null) {
        break missingId;
      }

      id = R.id.imgCopyTransactionId;
      ImageView imgCopyTransactionId = ViewBindings.findChildViewById(rootView, id);
      if (imgCopyTransactionId == null) {
        break missingId;
      }

      id = R.id.imgHeader;
      ImageView imgHeader = ViewBindings.findChildViewById(rootView, id);
      if (imgHeader == null) {
        break missingId;
      }

      id = R.id.imgMerchantLogo;
      ImageView imgMerchantLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgMerchantLogo == null) {
        break missingId;
      }

      id = R.id.imgPayedWith;
      ImageView imgPayedWith = ViewBindings.findChildViewById(rootView, id);
      if (imgPayedWith == null) {
        break missingId;
      }

      id = R.id.layoutTransactionId;
      LinearLayout layoutTransactionId = ViewBindings.findChildViewById(rootView, id);
      if (layoutTransactionId == null) {
        break missingId;
      }

      id = R.id.tvAuthCode;
      MaterialTextView tvAuthCode = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthCode == null) {
        break missingId;
      }

      id = R.id.tvConvenienceFee;
      MaterialTextView tvConvenienceFee = ViewBindings.findChildViewById(rootView, id);
      if (tvConvenienceFee == null) {
        break missingId;
      }

      id = R.id.tvDiscount;
      MaterialTextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tvDiscountLabel;
      MaterialTextView tvDiscountLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountLabel == null) {
        break missingId;
      }

      id = R.id.tvMerchantAddress;
      MaterialTextView tvMerchantAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvMerchantAddress == null) {
        break missingId;
      }

      id = R.id.tvMerchantId;
      MaterialTextView tvMerchantId = ViewBindings.findChildViewById(rootView, id);
      if (tvMerchantId == null) {
        break missingId;
      }

      id = R.id.tvMerchantName;
      MaterialTextView tvMerchantName = ViewBindings.findChildViewById(rootView, id);
      if (tvMerchantName == null) {
        break missingId;
      }

      id = R.id.tvMerchantPhone;
      MaterialTextView tvMerchantPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvMerchantPhone == null) {
        break missingId;
      }

      // The card and non-card name views are both required here, whatever the payment method; bind
      // does not choose between them.
      id = R.id.tvPayedByNameCard;
      MaterialTextView tvPayedByNameCard = ViewBindings.findChildViewById(rootView, id);
      if (tvPayedByNameCard == null) {
        break missingId;
      }

      id = R.id.tvPayedByNameNonCard;
      MaterialTextView tvPayedByNameNonCard = ViewBindings.findChildViewById(rootView, id);
      if (tvPayedByNameNonCard == null) {
        break missingId;
      }

      id = R.id.tvPayedOnDate;
      MaterialTextView tvPayedOnDate = ViewBindings.findChildViewById(rootView, id);
      if (tvPayedOnDate == null) {
        break missingId;
      }

      id = R.id.tvPayedOnTime;
      MaterialTextView tvPayedOnTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPayedOnTime == null) {
        break missingId;
      }

      id = R.id.tvPayedWithName2;
      MaterialTextView tvPayedWithName2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPayedWithName2 == null) {
        break missingId;
      }

      id = R.id.tvPayedWithNo;
      MaterialTextView tvPayedWithNo = ViewBindings.findChildViewById(rootView, id);
      if (tvPayedWithNo == null) {
        break missingId;
      }

      id = R.id.tvPayeeEmail;
      MaterialTextView tvPayeeEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvPayeeEmail == null) {
        break missingId;
      }

      id = R.id.tvPayeePhone2;
      MaterialTextView tvPayeePhone2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPayeePhone2 == null) {
        break missingId;
      }

      id = R.id.tvPaymentAmount;
      MaterialTextView tvPaymentAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentAmount == null) {
        break missingId;
      }

      id = R.id.tvPaymentMode;
      MaterialTextView tvPaymentMode = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentMode == null) {
        break missingId;
      }

      id = R.id.tvTax;
      MaterialTextView tvTax = ViewBindings.findChildViewById(rootView, id);
      if (tvTax == null) {
        break missingId;
      }

      id = R.id.tvTaxLabel;
      MaterialTextView tvTaxLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxLabel == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      MaterialTextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // Last lookup; past it every local is non-null, which the constructor's @NonNull parameters
      // rely on.
      id = R.id.tvTransactionId;
      MaterialTextView tvTransactionId = ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionId == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new LayoutSuccessReceiptBinding((ConstraintLayout) rootView, contentContainer, imgBody,
          imgCopyTransactionId, imgHeader, imgMerchantLogo, imgPayedWith, layoutTransactionId,
          tvAuthCode, tvConvenienceFee, tvDiscount, tvDiscountLabel, tvMerchantAddress,
          tvMerchantId, tvMerchantName, tvMerchantPhone, tvPayedByNameCard, tvPayedByNameNonCard,
          tvPayedOnDate, tvPayedOnTime, tvPayedWithName2, tvPayedWithNo, tvPayeeEmail,
          tvPayeePhone2, tvPaymentAmount, tvPaymentMode, tvTax, tvTaxLabel, tvTotal,
          tvTransactionId);
    }
    // getResourceName turns the numeric id into its full resource name for the message, and throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces at bind time rather than at a field's first use; callers of inflate get
    // this exception too, since inflate ends in bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
