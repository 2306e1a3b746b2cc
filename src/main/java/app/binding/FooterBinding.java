/*
 * Holds typed references to the views of the footer layout, whose root is a ConstraintLayout
 * containing a Guideline and two images. inflate turns the layout resource into a view tree and
 * hands it to bind. bind looks up each required child by ID and builds the binding from the
 * results. All fields are final and set only by the constructor, so a binding always reflects the
 * single tree it was built from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FooterBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ConstraintLayout rootContainer;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final ImageView imageView14;

    @NonNull
    public final ImageView imageView4;

    public FooterBinding(@NonNull ConstraintLayout rootLayout,
                         @NonNull ConstraintLayout rootContainer,
                         @NonNull Guideline guideline,
                         @NonNull ImageView imageView14,
                         @NonNull ImageView imageView4) {
        this.rootLayout = rootLayout;
        this.rootContainer = rootContainer;
        this.guideline = guideline;
        this.imageView14 = imageView14;
        this.imageView4 = imageView4;
    }

    @NonNull
    public static FooterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root gets layout params from it, while attaching
        // happens separately below. A true attachToParent therefore needs a non-null parent, or
        // addView throws NullPointerException.
        View view = inflater.inflate(net.lordenix.payments.R.layout.layout_footer, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FooterBinding bind(@NonNull View view) {
        ConstraintLayout rootLayout = (ConstraintLayout) view;
        int viewId;
        Guideline guideline;
        ImageView imageView14;
        ImageView imageView4;
        // Each test stores its ID in viewId before the lookup, and && stops at the first null.
        // When this fails, viewId names the first missing view. A found view of another class
        // fails its assignment with ClassCastException instead.
        if ((guideline = ViewBindings.findChildViewById(view, viewId = net.lordenix.payments.R.id.guideline)) != null && (imageView14 = ViewBindings.findChildViewById(view, viewId = net.lordenix.payments.R.id.imageView14)) != null && (imageView4 = ViewBindings.findChildViewById(view, viewId = net.lordenix.payments.R.id.imageView4)) != null) {
            return new FooterBinding((ConstraintLayout) view, rootLayout, guideline, imageView14, imageView4);
        } else {
            String resourceName = view.getResources().getResourceName(viewId);
            // getResourceName gives the full package:type/name form, so a missing imageView4
            // produces a message ending in that resource's name.
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }

    @NonNull
    @Override
    public View getRoot() {
        return getRootLayout();
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }
}
