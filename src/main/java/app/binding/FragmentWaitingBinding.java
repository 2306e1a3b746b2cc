/*
 * Binds the inflated fragment_waiting tree: inflate creates the views, attaches them if asked, and
 * passes the root to bind. bind resolves ten child views by id, one after another, and constructs
 * the binding only when all ten are present. Otherwise it throws with the resource name of the
 * first absent one. The resulting object only holds final references, so once built it shares no
 * state beyond the views themselves and needs no call order.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import net.lordenix.payments.R;
import net.lordenix.payments.ui.widgets.CountDownClock;

/**
 * Typed handles for fragment_waiting. getRoot returns the ConstraintLayout, since WaitingFragment
 * runs transitions on it.
 */
public final class FragmentWaitingBinding implements ViewBinding {
  /**
   * The same reference getRoot returns, set from the view bind received and cast to
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView cancelButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final CountDownClock countDownClock;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final FrameLayout progressLayout;

  @NonNull
  public final LinearLayout redirectLayout;

  @NonNull
  public final MaterialTextView statusText;

  @NonNull
  public final MaterialTextView upiLabel;

  /**
   * webView is the last child bind checks, so it is reported missing only when the nine views
   * before it were all found.
   */
  @NonNull
  public final WebView webView;

  /**
   * Parameter order follows the fields, and bind passes its locals in that same order. Two
   * ConstraintLayout, two LinearLayout and two MaterialTextView parameters share types, so
   * swapping a pair of them would still compile.
   */
  public FragmentWaitingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cancelButton,
      @NonNull ConstraintLayout contentLayout, @NonNull CountDownClock countDownClock,
      @NonNull ConstraintLayout headerLayout, @NonNull LinearLayout loadingLayout,
      @NonNull FrameLayout progressLayout, @NonNull LinearLayout redirectLayout,
      @NonNull MaterialTextView statusText, @NonNull MaterialTextView upiLabel,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.contentLayout = contentLayout;
    this.countDownClock = countDownClock;
    this.headerLayout = headerLayout;
    this.loadingLayout = loadingLayout;
    this.progressLayout = progressLayout;
    this.redirectLayout = redirectLayout;
    this.statusText = statusText;
    this.upiLabel = upiLabel;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWaitingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the view comes back unattached and without layout params
    // built by a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWaitingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds by hand. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_waiting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind sees the root after any addView, so a missing child throws while the root is already
    // inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentWaitingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cancelButton;
      ImageView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.countDownClock;
      CountDownClock countDownClock = ViewBindings.findChildViewById(rootView, id);
      // If countDownClock and webView were both missing, the break here stops the scan, and only
      // countDownClock appears in the message.
      if (countDownClock == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      FrameLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.redirectLayout;
      LinearLayout redirectLayout = ViewBindings.findChildViewById(rootView, id);
      if (redirectLayout == null) {
        break missingId;
      }

      id = R.id.statusText;
      MaterialTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.upiLabel;
      MaterialTextView upiLabel = ViewBindings.findChildViewById(rootView, id);
      if (upiLabel == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new FragmentWaitingBinding((ConstraintLayout) rootView, cancelButton, contentLayout,
          countDownClock, headerLayout, loadingLayout, progressLayout, redirectLayout, statusText,
          upiLabel, webView);
    }
    // This line is reached only through a break, and each break follows an assignment, so id
    // always names the lookup that just failed.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is a NullPointerException whose text reads Missing required view with ID:
    // followed by a name such as one ending in :id/statusText.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
