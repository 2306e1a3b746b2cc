/*
 * Binds the chip item layout: a ConstraintLayout root holding one required MaterialTextView.
 * inflate() delegates to bind(), which casts the root, looks up the text view and throws
 * NullPointerException naming the ID if that view is absent.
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

import com.google.android.material.textview.MaterialTextView;

import net.lordenix.payments.R;

/**
 * A view binding class for the layout file {@code R.layout.layout_upi_chip_item}
 */
public final class UpiChipItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final MaterialTextView tvChipName;

  public UpiChipItemBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout rootContainer, @NonNull MaterialTextView tvChipName) {
    this.root = root;
    this.rootContainer = rootContainer;
    this.tvChipName = tvChipName;
  }

  @NonNull
  public static UpiChipItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpiChipItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_upi_chip_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpiChipItemBinding bind(@NonNull View rootView) {
    // The root is cast before the child lookup, so a root that is not a ConstraintLayout fails
    // with ClassCastException even when tvChipName exists. rootContainer and root end up as the
    // same object.
    ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      int id = R.id.tvChipName;
      // With only one required view there is no labeled block; the null branch below throws
      // directly, using the resource name of the missing ID.
      MaterialTextView tvChipName = ViewBindings.findChildViewById(rootView, id);
      if (tvChipName == null) {
          String resourceName = rootView.getResources().getResourceName(id);
          throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      }

      return new UpiChipItemBinding((ConstraintLayout) rootView, rootContainer, tvChipName);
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
