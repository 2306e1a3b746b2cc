/*
 * Binds the wallet card layout to final typed fields. Its ConstraintLayout root holds a pay
 * button, a selected-item icon and name, five numbered image, text and container groups, and
 * several other views. inflate() hands the inflated root to bind(), which looks up every child by
 * ID in a fixed order. The binding is built only when all are present; otherwise bind() throws
 * NullPointerException naming the first missing ID. The five groups are separate fields with no
 * shared array, so code that walks them by position must name each one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import net.lordenix.payments.R;
import net.lordenix.payments.ui.widgets.LordeNixButton;

/**
 * A view binding class for the layout file {@code R.layout.layout_wallet_card}
 */
public final class WalletCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Looked up as LordeNixButton, so the view with this ID must be that class or a subclass, or
   * bind() throws ClassCastException.
   */
  @NonNull
  public final LordeNixButton buttonPay;

  @NonNull
  public final ImageView imageView;

  /**
   * The item images and texts carry suffixes 01 to 05, but the item containers carry 1 to 5. Code
   * that builds these names or maps positions to fields must allow for the difference.
   */
  @NonNull
  public final ImageFilterView imgItem01;

  @NonNull
  public final ImageFilterView imgItem02;

  @NonNull
  public final ImageFilterView imgItem03;

  @NonNull
  public final ImageFilterView imgItem04;

  @NonNull
  public final ImageFilterView imgItem05;

  @NonNull
  public final ImageView imgSelectedItemIcon;

  @NonNull
  public final LinearLayout layoutItem1;

  @NonNull
  public final LinearLayout layoutItem2;

  @NonNull
  public final LinearLayout layoutItem3;

  @NonNull
  public final LinearLayout layoutItem4;

  @NonNull
  public final LinearLayout layoutItem5;

  @NonNull
  public final LinearLayout layoutItems;

  /**
   * Typed and looked up as a LinearLayout, so the layout must declare a LinearLayout or a subclass
   * under this ID.
   */
  @NonNull
  public final LinearLayout materialCardConfirm;

  @NonNull
  public final MaterialTextView materialTextView2;

  /**
   * Typed as MaterialButton, not a text view; a plain TextView under this ID makes bind() throw
   * ClassCastException.
   */
  @NonNull
  public final MaterialButton textViewMore;

  @NonNull
  public final MaterialTextView tvConvenienceFee;

  @NonNull
  public final MaterialTextView tvItem01;

  @NonNull
  public final MaterialTextView tvItem02;

  @NonNull
  public final MaterialTextView tvItem03;

  @NonNull
  public final MaterialTextView tvItem04;

  @NonNull
  public final MaterialTextView tvItem05;

  @NonNull
  public final MaterialTextView tvSelectedItemName;

  public WalletCardBinding(@NonNull ConstraintLayout root, @NonNull LordeNixButton buttonPay,
      @NonNull ImageView imageView, @NonNull ImageFilterView imgItem01,
      @NonNull ImageFilterView imgItem02, @NonNull ImageFilterView imgItem03,
      @NonNull ImageFilterView imgItem04, @NonNull ImageFilterView imgItem05,
      @NonNull ImageView imgSelectedItemIcon, @NonNull LinearLayout layoutItem1,
      @NonNull LinearLayout layoutItem2, @NonNull LinearLayout layoutItem3,
      @NonNull LinearLayout layoutItem4, @NonNull LinearLayout layoutItem5,
      @NonNull LinearLayout layoutItems, @NonNull LinearLayout materialCardConfirm,
      @NonNull MaterialTextView materialTextView2, @NonNull MaterialButton textViewMore,
      @NonNull MaterialTextView tvConvenienceFee, @NonNull MaterialTextView tvItem01,
      @NonNull MaterialTextView tvItem02, @NonNull MaterialTextView tvItem03,
      @NonNull MaterialTextView tvItem04, @NonNull MaterialTextView tvItem05,
      @NonNull MaterialTextView tvSelectedItemName) {
    this.root = root;
    this.buttonPay = buttonPay;
    this.imageView = imageView;
    this.imgItem01 = imgItem01;
    this.imgItem02 = imgItem02;
    this.imgItem03 = imgItem03;
    this.imgItem04 = imgItem04;
    this.imgItem05 = imgItem05;
    this.imgSelectedItemIcon = imgSelectedItemIcon;
    this.layoutItem1 = layoutItem1;
    this.layoutItem2 = layoutItem2;
    this.layoutItem3 = layoutItem3;
    this.layoutItem4 = layoutItem4;
    this.layoutItem5 = layoutItem5;
    this.layoutItems = layoutItems;
    this.materialCardConfirm = materialCardConfirm;
    this.materialTextView2 = materialTextView2;
    this.textViewMore = textViewMore;
    this.tvConvenienceFee = tvConvenienceFee;
    this.tvItem01 = tvItem01;
    this.tvItem02 = tvItem02;
    this.tvItem03 = tvItem03;
    this.tvItem04 = tvItem04;
    this.tvItem05 = tvItem05;
    this.tvSelectedItemName = tvSelectedItemName;
  }

  @NonNull
  public static WalletCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; a non-null parent only shapes the root's LayoutParams.
    // Attaching is done by addView below, which throws NullPointerException if attachToParent is
    // true and parent is null.
    View root = inflater.inflate(R.layout.layout_wallet_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletCardBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the failure path after it can read the ID that was being
    // looked up when the block was left.
    int id;
    // Each of the 24 lookups sets id and breaks on null, so the first absent view in this order is
    // the one reported. E.g. if buttonPay, imageView and imgItem01 are found but imgItem02 is not,
    // the message names imgItem02 and the 20 later lookups are skipped.
    missingId: {
      id = R.id.buttonPay;
      // findChildViewById searches below rootView, never rootView itself, and returns null when
      // nothing matches. The cast to the declared type happens on assignment, so a wrong class
      // throws ClassCastException instead of taking the break.
      LordeNixButton buttonPay = ViewBindings.findChildViewById(rootView, id);
      if (buttonPay == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imgItem01;
      ImageFilterView imgItem01 = ViewBindings.findChildViewById(rootView, id);
      if (imgItem01 == null) {
        break missingId;
      }

      id = R.id.imgItem02;
      ImageFilterView imgItem02 = ViewBindings.findChildViewById(rootView, id);
      if (imgItem02 == null) {
        break missingId;
      }

      id = R.id.imgItem03;
      ImageFilterView imgItem03 = ViewBindings.findChildViewById(rootView, id);
      if (imgItem03 == null) {
        break missingId;
      }

      id = R.id.imgItem04;
      ImageFilterView imgItem04 = ViewBindings.findChildViewById(rootView, id);
      if (imgItem04 == null) {
        break missingId;
      }

      id = R.id.imgItem05;
      ImageFilterView imgItem05 = ViewBindings.findChildViewById(rootView, id);
      if (imgItem05 == null) {
        break missingId;
      }

      id = R.id.imgSelectedItemIcon;
      ImageView imgSelectedItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgSelectedItemIcon == null) {
        break missingId;
      }

      id = R.id.layoutItem1;
      LinearLayout layoutItem1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutItem1 == null) {
        break missingId;
      }

      id = R.id.layoutItem2;
      LinearLayout layoutItem2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutItem2 == null) {
        break missingId;
      }

      id = R.id.layoutItem3;
      LinearLayout layoutItem3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutItem3 == null) {
        break missingId;
      }

      id = R.id.layoutItem4;
      LinearLayout layoutItem4 = ViewBindings.findChildViewById(rootView, id);
      if (layoutItem4 == null) {
        break missingId;
      }

      id = R.id.layoutItem5;
      LinearLayout layoutItem5 = ViewBindings.findChildViewById(rootView, id);
      if (layoutItem5 == null) {
        break missingId;
      }

      id = R.id.layoutItems;
      LinearLayout layoutItems = ViewBindings.findChildViewById(rootView, id);
      if (layoutItems == null) {
        break missingId;
      }

      id = R.id.materialCardConfirm;
      LinearLayout materialCardConfirm = ViewBindings.findChildViewById(rootView, id);
      if (materialCardConfirm == null) {
        break missingId;
      }

      id = R.id.materialTextView2;
      MaterialTextView materialTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (materialTextView2 == null) {
        break missingId;
      }

      id = R.id.textViewMore;
      MaterialButton textViewMore = ViewBindings.findChildViewById(rootView, id);
      if (textViewMore == null) {
        break missingId;
      }

      id = R.id.tvConvenienceFee;
      MaterialTextView tvConvenienceFee = ViewBindings.findChildViewById(rootView, id);
      if (tvConvenienceFee == null) {
        break missingId;
      }

      id = R.id.tvItem01;
      MaterialTextView tvItem01 = ViewBindings.findChildViewById(rootView, id);
      if (tvItem01 == null) {
        break missingId;
      }

      id = R.id.tvItem02;
      MaterialTextView tvItem02 = ViewBindings.findChildViewById(rootView, id);
      if (tvItem02 == null) {
        break missingId;
      }

      id = R.id.tvItem03;
      MaterialTextView tvItem03 = ViewBindings.findChildViewById(rootView, id);
      if (tvItem03 == null) {
        break missingId;
      }

      id = R.id.tvItem04;
      MaterialTextView tvItem04 = ViewBindings.findChildViewById(rootView, id);
      if (tvItem04 == null) {
        break missingId;
      }

      id = R.id.tvItem05;
      MaterialTextView tvItem05 = ViewBindings.findChildViewById(rootView, id);
      if (tvItem05 == null) {
        break missingId;
      }

      id = R.id.tvSelectedItemName;
      MaterialTextView tvSelectedItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedItemName == null) {
        break missingId;
      }

      // The ConstraintLayout cast of the root runs only after every child is found, so a root of
      // another type surfaces here as ClassCastException. Arguments must match constructor order;
      // many share a type, so a swap would still compile.
      return new WalletCardBinding((ConstraintLayout) rootView, buttonPay, imageView, imgItem01,
          imgItem02, imgItem03, imgItem04, imgItem05, imgSelectedItemIcon, layoutItem1, layoutItem2,
          layoutItem3, layoutItem4, layoutItem5, layoutItems, materialCardConfirm,
          materialTextView2, textViewMore, tvConvenienceFee, tvItem01, tvItem02, tvItem03, tvItem04,
          tvItem05, tvSelectedItemName);
    }
    // Maps the failed numeric ID to its resource name for the message; getResourceName throws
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
