/*
 * Binds the dialog layout's root ConstraintLayout and six required child views into one object
 * whose fields are public and final. Callers can use either inflate overload, and both end in
 * bind, or they can call bind directly on a hierarchy they already hold. bind looks up each child
 * by id in a fixed order and throws on the first one that is absent, so a binding that is returned
 * never holds a null view.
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

public final class DialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonHighlighted;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final MaterialTextView tvContent;

  @NonNull
  public final MaterialTextView tvNeutral;

  @NonNull
  public final MaterialTextView tvTitle;

  /**
   * Stores the arguments as given and checks nothing; bind is the path that guarantees each one
   * was actually found.
   */
  public DialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonHighlighted, @NonNull ImageView imageView,
      @NonNull LottieAnimationView lottieView, @NonNull MaterialTextView tvContent,
      @NonNull MaterialTextView tvNeutral, @NonNull MaterialTextView tvTitle) {
    this.rootView = rootView;
    this.buttonHighlighted = buttonHighlighted;
    this.imageView = imageView;
    this.lottieView = lottieView;
    this.tvContent = tvContent;
    this.tvNeutral = tvNeutral;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_ attributes are not turned into LayoutParams and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the root gets LayoutParams for that container type, and attach
    // is always false, because attaching inside inflate would return the parent instead of the
    // layout root that bind needs.
    View root = inflater.inflate(R.layout.layout_auro_dialog, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.buttonHighlighted;
      MaterialButton buttonHighlighted = ViewBindings.findChildViewById(rootView, id);
      if (buttonHighlighted == null) {
        break missingId;
      }

      // Example: if buttonHighlighted is found but imageView is not, id still holds R.id.imageView
      // when the break runs, so the message names imageView and the later views are never looked
      // up.
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.lottieView;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.tvContent;
      MaterialTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvNeutral;
      MaterialTextView tvNeutral = ViewBindings.findChildViewById(rootView, id);
      if (tvNeutral == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; any other root
      // throws ClassCastException here, even though every child was found.
      return new DialogBinding((ConstraintLayout) rootView, buttonHighlighted, imageView, lottieView,
          tvContent, tvNeutral, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
