/*
 * Binds the layout_profile_sheet tree to three typed children plus its ConstraintLayout root.
 * inflate builds the tree, optionally adds it to a parent, and then calls bind. bind looks up
 * backButton, recyclerView and titleText in that order and throws with the name of the first one
 * it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import net.lordenix.payments.R;

/**
 * Typed handles for layout_profile_sheet (CustomerProfileSheet).
 */
public final class ProfileSheetBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialTextView titleText;

  /**
   * Nothing is checked here; only bind verifies that each reference exists before calling this
   * constructor.
   */
  public ProfileSheetBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull RecyclerView recyclerView, @NonNull MaterialTextView titleText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means the root gets no layout params from its XML until some parent
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds by hand. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_profile_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any addView, so a failed bind leaves the root already attached to parent.
    return bind(root);
  }

  @NonNull
  public static ProfileSheetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      // If recyclerView is missing, backButton has already been found, and the message names
      // recyclerView even when titleText is absent too.
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.titleText;
      MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new ProfileSheetBinding((ConstraintLayout) rootView, backButton, recyclerView,
          titleText);
    }
    // Reached only through a break, so id names the lookup that just failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
