/*
 * Binds the views of the net-banking bottom sheet layout, whose root is a LinearLayout, to typed
 * final fields. inflate parses the layout and delegates to bind. bind checks nine child IDs in two
 * rounds, five and then four. Each round stops at its first missing view, and a single throw at
 * the end reports that view's resource name. getRoot exposes the root for callers that need the
 * top-level view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

public final class NetBankingBottomSheetBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ConstraintLayout constraintLayout4;

    @NonNull
    public final ImageView imgClose;

    @NonNull
    public final ConstraintLayout layoutImgClose;

    @NonNull
    public final ConstraintLayout layoutNoRecord;

    @NonNull
    public final MaterialTextView materialTextView;

    /**
     * This is not a child lookup: bind sets it to the root view itself, so it is the same object
     * as rootLayout.
     */
    @NonNull
    public final LinearLayout layoutContainer;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextInputLayout textInputLayoutSearch;

    @NonNull
    public final TextInputEditText textInputSearch;

    @NonNull
    public final MaterialTextView tvTitle;

    public NetBankingBottomSheetBinding(@NonNull LinearLayout rootLayout,
                                        @NonNull ConstraintLayout constraintLayout4,
                                        @NonNull ImageView imgClose,
                                        @NonNull ConstraintLayout layoutImgClose,
                                        @NonNull ConstraintLayout layoutNoRecord,
                                        @NonNull MaterialTextView materialTextView,
                                        @NonNull LinearLayout layoutContainer,
                                        @NonNull RecyclerView recyclerView,
                                        @NonNull TextInputLayout textInputLayoutSearch,
                                        @NonNull TextInputEditText textInputSearch,
                                        @NonNull MaterialTextView tvTitle) {
        this.rootLayout = rootLayout;
        this.constraintLayout4 = constraintLayout4;
        this.imgClose = imgClose;
        this.layoutImgClose = layoutImgClose;
        this.layoutNoRecord = layoutNoRecord;
        this.materialTextView = materialTextView;
        this.layoutContainer = layoutContainer;
        this.recyclerView = recyclerView;
        this.textInputLayoutSearch = textInputLayoutSearch;
        this.textInputSearch = textInputSearch;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static NetBankingBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NetBankingBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. With attachToParent true the parent must be
        // non-null, since addView is called on it below.
        View view = inflater.inflate(net.lordenix.payments.R.layout.layout_net_banking_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static NetBankingBottomSheetBinding bind(@NonNull View view) {
        int viewId;
        ConstraintLayout constraintLayout4;
        ImageView imgClose;
        ConstraintLayout layoutImgClose;
        ConstraintLayout layoutNoRecord;
        MaterialTextView materialTextView;
        // In the first round, each lookup writes its ID to viewId before the call. Because &&
        // stops at the first null, viewId holds the missing ID whenever this test fails.
        if ((constraintLayout4 = ViewBindings.findChildViewById(view, viewId = net.lordenix.payments.R.id.constraintLayout4)) != null && (imgClose = ViewBindings.findChildViewById(view, viewId = net.lordenix.payments.R.id.imgClose)) != null && (layoutImgClose = ViewBindings.findChildViewById(view, viewId = net.lordenix.payments.R.id.layoutImgClose)) != null && (layoutNoRecord = ViewBindings.findChildViewById(view, viewId = net.lordenix.payments.R.id.layoutNoRecord)) != null && (materialTextView = ViewBindings.findChildViewById(view, viewId = net.lordenix.payments.R.id.materialTextView)) != null) {
            // The root is cast only after the first round passes. A root that is not a
            // LinearLayout therefore throws ClassCastException here, instead of the missing-view
            // error.
            LinearLayout layoutContainer = (LinearLayout) view;
            int recyclerViewId;
            RecyclerView recyclerView;
            TextInputLayout textInputLayoutSearch;
            TextInputEditText textInputSearch;
            MaterialTextView tvTitle;
            // The second round records into its own variable. Despite its name, that variable ends
            // up holding whichever of the four IDs was tried last, not necessarily the recycler's.
            if ((recyclerView = ViewBindings.findChildViewById(view, recyclerViewId = net.lordenix.payments.R.id.recyclerView)) != null && (textInputLayoutSearch = ViewBindings.findChildViewById(view, recyclerViewId = net.lordenix.payments.R.id.textInputLayoutSearch)) != null && (textInputSearch = ViewBindings.findChildViewById(view, recyclerViewId = net.lordenix.payments.R.id.textInputSearch)) != null && (tvTitle = ViewBindings.findChildViewById(view, recyclerViewId = net.lordenix.payments.R.id.tvTitle)) != null) {
                return new NetBankingBottomSheetBinding((LinearLayout) view, constraintLayout4, imgClose, layoutImgClose, layoutNoRecord, materialTextView, layoutContainer, recyclerView, textInputLayoutSearch, textInputSearch, tvTitle);
            } else {
                // This copies the failing second-round ID into viewId so the shared throw below
                // reports it. For example, if tvTitle is absent, the first three lookups succeed,
                // recyclerViewId holds R.id.tvTitle, and that name ends the message.
                viewId = recyclerViewId;
            }
        }
        // Both rounds reach this point on failure. viewId is always assigned by now, because the
        // first lookup of the first round sets it unconditionally.
        String resourceName = view.getResources().getResourceName(viewId);
        // NullPointerException is used here although nothing was dereferenced, so code that
        // handles a missing view must catch this type.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    @Override
    public View getRoot() {
        return getRootLayout();
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootLayout;
    }
}
