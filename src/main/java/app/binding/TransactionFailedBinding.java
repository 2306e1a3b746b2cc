/*
 * Binds the views of R.layout.layout_transaction_failed to typed fields. inflate builds the tree
 * and passes its root to bind. bind checks ten required ids in order and builds the binding only
 * when all are present; otherwise it throws with the resource name of the first one missing. The
 * root itself must be a ConstraintLayout, which a cast at the end of bind enforces.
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

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import net.lordenix.payments.R;

public final class TransactionFailedBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonOk;

  @NonNull
  public final ConstraintLayout constraintLayout7;

  @NonNull
  public final ImageView imgCopy;

  @NonNull
  public final ConstraintLayout layoutTransactionId;

  /**
   * A LottieAnimationView from the Lottie library. The binding only holds the reference, and
   * nothing in this class starts or stops its animation.
   */
  @NonNull
  public final LottieAnimationView lottieTick;

  @NonNull
  public final MaterialTextView materialTextView14;

  @NonNull
  public final MaterialTextView materialTextView15;

  @NonNull
  public final MaterialTextView tvFailureReason;

  @NonNull
  public final MaterialTextView tvMoreDetail;

  @NonNull
  public final MaterialTextView tvTransactionId;

  /**
   * The constructor stores references without any checks; bind is what guarantees they are
   * non-null.
   */
  public TransactionFailedBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonOk, @NonNull ConstraintLayout constraintLayout7,
      @NonNull ImageView imgCopy, @NonNull ConstraintLayout layoutTransactionId,
      @NonNull LottieAnimationView lottieTick, @NonNull MaterialTextView materialTextView14,
      @NonNull MaterialTextView materialTextView15, @NonNull MaterialTextView tvFailureReason,
      @NonNull MaterialTextView tvMoreDetail, @NonNull MaterialTextView tvTransactionId) {
    this.rootView = rootView;
    this.buttonOk = buttonOk;
    this.constraintLayout7 = constraintLayout7;
    this.imgCopy = imgCopy;
    this.layoutTransactionId = layoutTransactionId;
    this.lottieTick = lottieTick;
    this.materialTextView14 = materialTextView14;
    this.materialTextView15 = materialTextView15;
    this.tvFailureReason = tvFailureReason;
    this.tvMoreDetail = tvMoreDetail;
    this.tvTransactionId = tvTransactionId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionFailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as this layout's own root. parent, when given,
    // only shapes its layout params, and attaching is done by hand next.
    View root = inflater.inflate(R.layout.layout_transaction_failed, parent, false);
    // Passing true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionFailedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.buttonOk;
      MaterialButton buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.constraintLayout7;
      ConstraintLayout constraintLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout7 == null) {
        break missingId;
      }

      id = R.id.imgCopy;
      ImageView imgCopy = ViewBindings.findChildViewById(rootView, id);
      if (imgCopy == null) {
        break missingId;
      }

      id = R.id.layoutTransactionId;
      ConstraintLayout layoutTransactionId = ViewBindings.findChildViewById(rootView, id);
      if (layoutTransactionId == null) {
        break missingId;
      }

      id = R.id.lottieTick;
      LottieAnimationView lottieTick = ViewBindings.findChildViewById(rootView, id);
      if (lottieTick == null) {
        break missingId;
      }

      id = R.id.materialTextView14;
      MaterialTextView materialTextView14 = ViewBindings.findChildViewById(rootView, id);
      if (materialTextView14 == null) {
        break missingId;
      }

      id = R.id.materialTextView15;
      MaterialTextView materialTextView15 = ViewBindings.findChildViewById(rootView, id);
      if (materialTextView15 == null) {
        break missingId;
      }

      id = R.id.tvFailureReason;
      MaterialTextView tvFailureReason = ViewBindings.findChildViewById(rootView, id);
      if (tvFailureReason == null) {
        break missingId;
      }

      id = R.id.tvMoreDetail;
      MaterialTextView tvMoreDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreDetail == null) {
        break missingId;
      }

      id = R.id.tvTransactionId;
      MaterialTextView tvTransactionId = ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionId == null) {
        break missingId;
      }

      // The cast and construction happen only after all ten lookups. Argument order must follow
      // the constructor: five MaterialTextView arguments sit side by side, so a swap would compile
      // but would put text views in the wrong fields.
      return new TransactionFailedBinding((ConstraintLayout) rootView, buttonOk,
          constraintLayout7, imgCopy, layoutTransactionId, lottieTick, materialTextView14,
          materialTextView15, tvFailureReason, tvMoreDetail, tvTransactionId);
    }
    // Reached only via a break. getResourceName yields the package:type/entry name of id and
    // throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception replaces a null return, so callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
