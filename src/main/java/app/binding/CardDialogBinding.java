/*
 * Binds the card dialog layout to typed handles: inflate builds the view tree, bind finds the
 * cancel button and then the card image by id, and the constructor keeps both with the root. A
 * missing child stops binding with a NullPointerException that names its resource, so a returned
 * binding has no null fields.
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

import com.google.android.material.button.MaterialButton;

import net.lordenix.payments.R;

/**
 * Typed handles for layout_card_dialog (CardImageDialog).
 */
public final class CardDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final ImageView cardImage;

  public CardDialogBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton cancelButton,
      @NonNull ImageView cardImage) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.cardImage = cardImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's own layout size attributes get no parent-made layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds by hand. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_card_dialog, parent, false);
    if (attachToParent) {
      // The root is added before bind runs, so if bind throws, the view stays attached to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cancelButton;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // Reached only once cancelButton was found; if cardImage is absent, the error names
      // cardImage.
      id = R.id.cardImage;
      ImageView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new CardDialogBinding((ConstraintLayout) rootView, cancelButton, cardImage);
    }
    // id still holds the last id tried, which is the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
