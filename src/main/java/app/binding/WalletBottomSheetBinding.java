/*
 * Binds the wallet bottom sheet layout, whose root is a LinearLayout, to typed fields for a close
 * image, search field, RecyclerView, containers and text views. inflate() feeds bind(), which
 * checks each required child in a fixed order inside a labeled block. The binding is built only
 * when all are found; otherwise bind() throws NullPointerException naming the first absent ID. The
 * binding holds nothing but the view references.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import net.lordenix.payments.R;

/**
 * A view binding class for the layout file {@code R.layout.layout_wallet_bottom_sheet}
 */
public final class WalletBottomSheetBinding implements ViewBinding {
  /**
   * Same object as rootBody; both come from the view passed to bind().
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ConstraintLayout constraintLayout6;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ConstraintLayout layoutImgClose;

  @NonNull
  public final ConstraintLayout layoutNoRecord;

  @NonNull
  public final MaterialTextView materialTextView;

  @NonNull
  public final LinearLayout rootBody;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextInputLayout textInputLayoutSearch;

  @NonNull
  public final TextInputEditText textInputSearch;

  @NonNull
  public final MaterialTextView tvTitle;

  public WalletBottomSheetBinding(@NonNull LinearLayout root,
      @NonNull ConstraintLayout constraintLayout6, @NonNull ImageView imgClose,
      @NonNull ConstraintLayout layoutImgClose, @NonNull ConstraintLayout layoutNoRecord,
      @NonNull MaterialTextView materialTextView, @NonNull LinearLayout rootBody,
      @NonNull RecyclerView recyclerView, @NonNull TextInputLayout textInputLayoutSearch,
      @NonNull TextInputEditText textInputSearch, @NonNull MaterialTextView tvTitle) {
    this.root = root;
    this.constraintLayout6 = constraintLayout6;
    this.imgClose = imgClose;
    this.layoutImgClose = layoutImgClose;
    this.layoutNoRecord = layoutNoRecord;
    this.materialTextView = materialTextView;
    this.rootBody = rootBody;
    this.recyclerView = recyclerView;
    this.textInputLayoutSearch = textInputLayoutSearch;
    this.textInputSearch = textInputSearch;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static WalletBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so a non-null parent only shapes the root's LayoutParams.
    // Attaching is done by addView below, which throws NullPointerException when attachToParent is
    // true but parent is null.
    View root = inflater.inflate(R.layout.layout_wallet_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletBottomSheetBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so the code after the labeled block knows which one
    // failed.
    int id;
    // Lookups go in field order and the first null breaks out. E.g. if constraintLayout6 and
    // imgClose are found but layoutImgClose is not, id stays R.id.layoutImgClose and the remaining
    // IDs are never looked up.
    missingId: {
      id = R.id.constraintLayout6;
      ConstraintLayout constraintLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout6 == null) {
        break missingId;
      }

      id = R.id.imgClose;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.layoutImgClose;
      ConstraintLayout layoutImgClose = ViewBindings.findChildViewById(rootView, id);
      if (layoutImgClose == null) {
        break missingId;
      }

      id = R.id.layoutNoRecord;
      ConstraintLayout layoutNoRecord = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoRecord == null) {
        break missingId;
      }

      id = R.id.materialTextView;
      MaterialTextView materialTextView = ViewBindings.findChildViewById(rootView, id);
      if (materialTextView == null) {
        break missingId;
      }

      // rootBody is not looked up by ID; it is the root itself, cast here. A root that is not a
      // LinearLayout therefore throws ClassCastException at this point, after the first five
      // lookups succeed and before the rest run.
      LinearLayout rootBody = (LinearLayout) rootView;

      id = R.id.recyclerView;
      // findChildViewById searches only below rootView and never matches rootView itself, so this
      // ID must sit on a descendant.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textInputLayoutSearch;
      TextInputLayout textInputLayoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutSearch == null) {
        break missingId;
      }

      id = R.id.textInputSearch;
      TextInputEditText textInputSearch = ViewBindings.findChildViewById(rootView, id);
      if (textInputSearch == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Arguments must stay in constructor order. rootBody and the cast root passed first are the
      // same view.
      return new WalletBottomSheetBinding((LinearLayout) rootView, constraintLayout6, imgClose,
          layoutImgClose, layoutNoRecord, materialTextView, rootBody, recyclerView,
          textInputLayoutSearch, textInputSearch, tvTitle);
    }
    // Maps the failed ID to its resource name for the message; an ID unknown to these resources
    // makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
