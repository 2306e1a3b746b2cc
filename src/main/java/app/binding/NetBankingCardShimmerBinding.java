/*
 * Binds the net-banking card placeholder layout, whose root is a ConstraintLayout, to ten required
 * child views and the root. The children are five images, four text views and a
 * ShimmerFrameLayout. inflate parses the layout resource and hands the tree to bind. bind finds
 * each child by ID in field order and throws NullPointerException naming the first missing one.
 * Nothing here changes the views; the class only holds references to them.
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

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textview.MaterialTextView;

public final class NetBankingCardShimmerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * The card binding also uses this ID. Lookups only search under the view passed to bind, so
     * sharing an ID across the two layouts does not mix their views.
     */
    @NonNull
    public final ImageView imageView;

    /**
     * This is the first of four image fields that follow imageView. Like every field here it is
     * required, so removing any of them from the layout makes bind throw.
     */
    @NonNull
    public final ImageView imageViewAxis;

    @NonNull
    public final ImageView imageViewHDFC;

    @NonNull
    public final ImageView imageViewICICI;

    @NonNull
    public final ImageView imageViewRBL;

    @NonNull
    public final MaterialTextView materialTextView11;

    @NonNull
    public final MaterialTextView materialTextView2;

    @NonNull
    public final MaterialTextView materialTextView8;

    @NonNull
    public final MaterialTextView materialTextView9;

    /**
     * A ShimmerFrameLayout from the Facebook Shimmer library. bind only finds it and never starts
     * or stops its animation.
     */
    @NonNull
    public final ShimmerFrameLayout shimmerFrameLayout;

    public NetBankingCardShimmerBinding(@NonNull ConstraintLayout rootLayout,
                                        @NonNull ImageView imageView,
                                        @NonNull ImageView imageViewAxis,
                                        @NonNull ImageView imageViewHDFC,
                                        @NonNull ImageView imageViewICICI,
                                        @NonNull ImageView imageViewRBL,
                                        @NonNull MaterialTextView materialTextView11,
                                        @NonNull MaterialTextView materialTextView2,
                                        @NonNull MaterialTextView materialTextView8,
                                        @NonNull MaterialTextView materialTextView9,
                                        @NonNull ShimmerFrameLayout shimmerFrameLayout) {
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.imageViewAxis = imageViewAxis;
        this.imageViewHDFC = imageViewHDFC;
        this.imageViewICICI = imageViewICICI;
        this.imageViewRBL = imageViewRBL;
        this.materialTextView11 = materialTextView11;
        this.materialTextView2 = materialTextView2;
        this.materialTextView8 = materialTextView8;
        this.materialTextView9 = materialTextView9;
        this.shimmerFrameLayout = shimmerFrameLayout;
    }

    @NonNull
    public static NetBankingCardShimmerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NetBankingCardShimmerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params. A true attachToParent needs a non-null parent,
        // since addView is called on it below.
        View view = inflater.inflate(net.lordenix.payments.R.layout.layout_net_banking_card_shimmer, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static NetBankingCardShimmerBinding bind(@NonNull View view) {
        int viewId;
        ImageView imageView;
        ImageView imageViewAxis;
        ImageView imageViewHDFC;
        ImageView imageViewICICI;
        ImageView imageViewRBL;
        MaterialTextView materialTextView11;
        MaterialTextView materialTextView2;
        MaterialTextView materialTextView8;
        MaterialTextView materialTextView9;
        ShimmerFrameLayout shimmerFrameLayout;
        // Runs ten lookups in field order, each storing its ID in viewId first. Because && stops
        // at the first null, a failed test leaves viewId on the missing ID. A found view whose
        // class differs from the field type throws ClassCastException at its assignment.
        if ((imageView = ViewBindings.findChildViewById(view, viewId = net.lordenix.payments.R.id.imageView)) != null && (imageViewAxis = ViewBindings.findChildViewById(view, viewId = net.lordenix.payments.R.id.imageViewAxis)) != null && (imageViewHDFC = ViewBindings.findChildViewById(view, viewId = net.lordenix.payments.R.id.imageViewHDFC)) != null && (imageViewICICI = ViewBindings.findChildViewById(view, viewId = net.lordenix.payments.R.id.imageViewICICI)) != null && (imageViewRBL = ViewBindings.findChildViewById(view, viewId = net.lordenix.payments.R.id.imageViewRBL)) != null && (materialTextView11 = ViewBindings.findChildViewById(view, viewId = net.lordenix.payments.R.id.materialTextView11)) != null && (materialTextView2 = ViewBindings.findChildViewById(view, viewId = net.lordenix.payments.R.id.materialTextView2)) != null && (materialTextView8 = ViewBindings.findChildViewById(view, viewId = net.lordenix.payments.R.id.materialTextView8)) != null && (materialTextView9 = ViewBindings.findChildViewById(view, viewId = net.lordenix.payments.R.id.materialTextView9)) != null && (shimmerFrameLayout = ViewBindings.findChildViewById(view, viewId = net.lordenix.payments.R.id.shimmerFrameLayout)) != null) {
            // The root is cast only after all ten children are found. A root that is not a
            // ConstraintLayout fails here with ClassCastException.
            return new NetBankingCardShimmerBinding((ConstraintLayout) view, imageView, imageViewAxis, imageViewHDFC, imageViewICICI, imageViewRBL, materialTextView11, materialTextView2, materialTextView8, materialTextView9, shimmerFrameLayout);
        } else {
            // For example, if only shimmerFrameLayout is absent, the nine earlier lookups succeed
            // and viewId holds R.id.shimmerFrameLayout. The thrown message then ends with that
            // resource's full package:type/name.
            String resourceName = view.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }

    @NonNull
    @Override
    public View getRoot() {
        // Returns the same ConstraintLayout held in rootLayout, widened to View for the
        // ViewBinding interface.
        return getRootLayout();
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }
}
