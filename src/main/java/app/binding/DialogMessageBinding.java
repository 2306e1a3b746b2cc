/*
 * Binds the message dialog layout to typed handles: inflate builds the tree, bind fetches the
 * negative and positive buttons, the content text and the title by id in that order, and the
 * constructor stores the four with the root. The first child not found ends bind with a
 * NullPointerException naming it, so a returned binding always has all five fields set. Each call
 * inflates a new tree, and bindings share no state.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import net.lordenix.payments.R;

/**
 * Typed handles for layout_dialog_message (MessageDialog). All four children start hidden.
 */
public final class DialogMessageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonNegative;

  @NonNull
  public final MaterialButton buttonPositive;

  @NonNull
  public final MaterialTextView tvContent;

  @NonNull
  public final MaterialTextView tvTitle;

  /**
   * Assigns without checking; use bind or inflate to get handles that were actually looked up.
   */
  public DialogMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonNegative, @NonNull MaterialButton buttonPositive,
      @NonNull MaterialTextView tvContent, @NonNull MaterialTextView tvTitle) {
    this.rootView = rootView;
    this.buttonNegative = buttonNegative;
    this.buttonPositive = buttonPositive;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is inflated without layout params made by a parent, so its root
    // size attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds by hand. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_dialog_message, parent, false);
    // The root is added before bind runs, so a bind failure still leaves the root attached to
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMessageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.buttonNegative;
      MaterialButton buttonNegative = ViewBindings.findChildViewById(rootView, id);
      if (buttonNegative == null) {
        break missingId;
      }

      id = R.id.buttonPositive;
      MaterialButton buttonPositive = ViewBindings.findChildViewById(rootView, id);
      if (buttonPositive == null) {
        break missingId;
      }

      id = R.id.tvContent;
      MaterialTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return means all four children were found.
      id = R.id.tvTitle;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new DialogMessageBinding((ConstraintLayout) rootView, buttonNegative, buttonPositive,
          tvContent, tvTitle);
    }
    // id still holds the lookup that failed, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
