package net.lordenix.payments.ui.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicatorSpec;
import com.google.android.material.progressindicator.IndeterminateDrawable;

/**
 * The SDK's pay button: a MaterialButton with a loading state and int overloads for the tints
 * that the screens set from the payment theme.
 */
public class LordeNixButton extends MaterialButton {
  private boolean loading;

  private boolean enabledBeforeLoading = true;

  @Nullable
  private Drawable iconBeforeLoading;

  @Nullable
  private IndeterminateDrawable<CircularProgressIndicatorSpec> progressDrawable;

  public LordeNixButton(@NonNull Context context) {
    super(context);
  }

  public LordeNixButton(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public LordeNixButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * While loading, the button keeps its label, is disabled and shows a spinning indicator as its
   * icon. Turning loading off restores the previous icon and enabled state. Repeating the current
   * state does nothing.
   */
  public void setLoading(boolean loading) {
    if (this.loading == loading) {
      return;
    }
    this.loading = loading;
    if (loading) {
      enabledBeforeLoading = isEnabled();
      iconBeforeLoading = getIcon();
      progressDrawable = createProgressDrawable();
      setIcon(progressDrawable);
      progressDrawable.setVisible(true, true);
      setEnabled(false);
    } else {
      if (progressDrawable != null) {
        progressDrawable.setVisible(false, false);
        progressDrawable = null;
      }
      setIcon(iconBeforeLoading);
      iconBeforeLoading = null;
      setEnabled(enabledBeforeLoading);
    }
  }

  public boolean isLoading() {
    return loading;
  }

  public void setBackgroundTint(@ColorInt int color) {
    setBackgroundTintList(ColorStateList.valueOf(color));
  }

  public void setIconTint(@ColorInt int color) {
    setIconTint(ColorStateList.valueOf(color));
  }

  /** The indicator is drawn in the current text colour, so it shows on any background tint. */
  @NonNull
  private IndeterminateDrawable<CircularProgressIndicatorSpec> createProgressDrawable() {
    float density = getResources().getDisplayMetrics().density;
    CircularProgressIndicatorSpec spec = new CircularProgressIndicatorSpec(getContext(), null);
    spec.indicatorSize = Math.round(18 * density);
    spec.indicatorInset = 0;
    spec.trackThickness = Math.round(2 * density);
    spec.indicatorColors = new int[] {getCurrentTextColor()};
    return IndeterminateDrawable.createCircularDrawable(getContext(), spec);
  }
}
