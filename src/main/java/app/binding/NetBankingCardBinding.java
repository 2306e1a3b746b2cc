/*
 * Binds the net-banking card layout, whose root is a ConstraintLayout, to 30 typed final fields.
 * These are the root plus 29 children: a custom pay button, a bank name, icon and fee text, a
 * more-banks button, and four five-member groups of item views. inflate parses the layout resource
 * and passes the tree to bind. bind finds every child by ID in field order and fails with
 * NullPointerException naming the first one it cannot find. Every field is required, so the layout
 * must declare each ID with a view of the declared type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import net.lordenix.payments.ui.widgets.LordeNixButton;

public final class NetBankingCardBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * buttonBankPay is typed as the library's LordeNixButton. The layout must declare that exact
     * widget, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final LordeNixButton buttonBankPay;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ImageView imgBankIcon;

    /**
     * This is the first of five ImageFilterView fields suffixed 01 to 05. bind requires all five,
     * so the layout must declare each of them as ImageFilterView or a subclass.
     */
    @NonNull
    public final ImageFilterView imgBankItem01;

    @NonNull
    public final ImageFilterView imgBankItem02;

    @NonNull
    public final ImageFilterView imgBankItem03;

    @NonNull
    public final ImageFilterView imgBankItem04;

    @NonNull
    public final ImageFilterView imgBankItem05;

    /**
     * The two-digit group of ConstraintLayouts. Its IDs are distinct from the single-digit
     * LinearLayout group below, and swapping the two in the layout makes the typed assignment in
     * bind throw ClassCastException.
     */
    @NonNull
    public final ConstraintLayout layoutBankItem01;

    @NonNull
    public final ConstraintLayout layoutBankItem02;

    @NonNull
    public final ConstraintLayout layoutBankItem03;

    @NonNull
    public final ConstraintLayout layoutBankItem04;

    @NonNull
    public final ConstraintLayout layoutBankItem05;

    /**
     * The single-digit group of five LinearLayouts, separate from the two-digit ConstraintLayout
     * group above.
     */
    @NonNull
    public final LinearLayout layoutBankItem1;

    @NonNull
    public final LinearLayout layoutBankItem2;

    @NonNull
    public final LinearLayout layoutBankItem3;

    @NonNull
    public final LinearLayout layoutBankItem4;

    @NonNull
    public final LinearLayout layoutBankItem5;

    @NonNull
    public final LinearLayout layoutBankItems;

    /**
     * This field is typed LinearLayout, so the view with this ID in the layout must be a
     * LinearLayout or a subclass, whatever its name suggests.
     */
    @NonNull
    public final LinearLayout materialCardBankConfirm;

    @NonNull
    public final MaterialTextView materialTextView2;

    /**
     * This is typed MaterialButton, not a text view, and the layout must declare a MaterialButton
     * or subclass under this ID.
     */
    @NonNull
    public final MaterialButton textViewMoreBank;

    @NonNull
    public final MaterialTextView tvBankConvenienceFee;

    /**
     * The five MaterialTextView fields suffixed 01 to 05 complete the fourth item group alongside
     * the image and two layout groups. All five are required by bind.
     */
    @NonNull
    public final MaterialTextView tvBankItem01;

    @NonNull
    public final MaterialTextView tvBankItem02;

    @NonNull
    public final MaterialTextView tvBankItem03;

    @NonNull
    public final MaterialTextView tvBankItem04;

    @NonNull
    public final MaterialTextView tvBankItem05;

    @NonNull
    public final MaterialTextView tvBankName;

    /**
     * Takes the root and the 29 children in the same order that bind passes them. Many parameters
     * share a type, so reordering one list but not the other still compiles but silently swaps
     * views. Swapping imgBankItem01 and imgBankItem02 is one example.
     */
    public NetBankingCardBinding(@NonNull ConstraintLayout rootLayout,
                                 @NonNull LordeNixButton buttonBankPay,
                                 @NonNull ImageView imageView,
                                 @NonNull ImageView imgBankIcon,
                                 @NonNull ImageFilterView imgBankItem01,
                                 @NonNull ImageFilterView imgBankItem02,
                                 @NonNull ImageFilterView imgBankItem03,
                                 @NonNull ImageFilterView imgBankItem04,
                                 @NonNull ImageFilterView imgBankItem05,
                                 @NonNull ConstraintLayout layoutBankItem01,
                                 @NonNull ConstraintLayout layoutBankItem02,
                                 @NonNull ConstraintLayout layoutBankItem03,
                                 @NonNull ConstraintLayout layoutBankItem04,
                                 @NonNull ConstraintLayout layoutBankItem05,
                                 @NonNull LinearLayout layoutBankItem1,
                                 @NonNull LinearLayout layoutBankItem2,
                                 @NonNull LinearLayout layoutBankItem3,
                                 @NonNull LinearLayout layoutBankItem4,
                                 @NonNull LinearLayout layoutBankItem5,
                                 @NonNull LinearLayout layoutBankItems,
                                 @NonNull LinearLayout materialCardBankConfirm,
                                 @NonNull MaterialTextView materialTextView2,
                                 @NonNull MaterialButton textViewMoreBank,
                                 @NonNull MaterialTextView tvBankConvenienceFee,
                                 @NonNull MaterialTextView tvBankItem01,
                                 @NonNull MaterialTextView tvBankItem02,
                                 @NonNull MaterialTextView tvBankItem03,
                                 @NonNull MaterialTextView tvBankItem04,
                                 @NonNull MaterialTextView tvBankItem05,
                                 @NonNull MaterialTextView tvBankName) {
        this.rootLayout = rootLayout;
        this.buttonBankPay = buttonBankPay;
        this.imageView = imageView;
        this.imgBankIcon = imgBankIcon;
        this.imgBankItem01 = imgBankItem01;
        this.imgBankItem02 = imgBankItem02;
        this.imgBankItem03 = imgBankItem03;
        this.imgBankItem04 = imgBankItem04;
        this.imgBankItem05 = imgBankItem05;
        this.layoutBankItem01 = layoutBankItem01;
        this.layoutBankItem02 = layoutBankItem02;
        this.layoutBankItem03 = layoutBankItem03;
        this.layoutBankItem04 = layoutBankItem04;
        this.layoutBankItem05 = layoutBankItem05;
        this.layoutBankItem1 = layoutBankItem1;
        this.layoutBankItem2 = layoutBankItem2;
        this.layoutBankItem3 = layoutBankItem3;
        this.layoutBankItem4 = layoutBankItem4;
        this.layoutBankItem5 = layoutBankItem5;
        this.layoutBankItems = layoutBankItems;
        this.materialCardBankConfirm = materialCardBankConfirm;
        this.materialTextView2 = materialTextView2;
        this.textViewMoreBank = textViewMoreBank;
        this.tvBankConvenienceFee = tvBankConvenienceFee;
        this.tvBankItem01 = tvBankItem01;
        this.tvBankItem02 = tvBankItem02;
        this.tvBankItem03 = tvBankItem03;
        this.tvBankItem04 = tvBankItem04;
        this.tvBankItem05 = tvBankItem05;
        this.tvBankName = tvBankName;
    }

    @NonNull
    public static NetBankingCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NetBankingCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only provides layout params. If attachToParent is true, the parent must be
        // non-null because addView is called on it.
        View view = inflater.inflate(net.lordenix.payments.R.layout.layout_net_banking_card, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static NetBankingCardBinding bind(@NonNull View view) {
        // This holds the ID of the lookup in progress. After a failed test, it is the first ID
        // whose view was missing.
        int viewId;
        LordeNixButton buttonBankPay;
        ImageView imageView;
        ImageView imgBankIcon;
        ImageFilterView imgBankItem01;
        ImageFilterView imgBankItem02;
        ImageFilterView imgBankItem03;
        ImageFilterView imgBankItem04;
        ImageFilterView imgBankItem05;
        ConstraintLayout layoutBankItem01;
        ConstraintLayout layoutBankItem02;
        ConstraintLayout layoutBankItem03;
        ConstraintLayout layoutBankItem04;
        ConstraintLayout layoutBankItem05;
        LinearLayout layoutBankItem1;
        LinearLayout layoutBankItem2;
        LinearLayout layoutBankItem3;
        LinearLayout layoutBankItem4;
        LinearLayout layoutBankItem5;
        LinearLayout layoutBankItems;
        LinearLayout materialCardBankConfirm;
        MaterialTextView materialTextView2;
        MaterialButton textViewMoreBank;
        MaterialTextView tvBankConvenienceFee;
        MaterialTextView tvBankItem01;
        MaterialTextView tvBankItem02;
        MaterialTextView tvBankItem03;
        MaterialTextView tvBankItem04;
        MaterialTextView tvBankItem05;
        MaterialTextView tvBankName;
        // Looks up all 29 children in field order, and && stops at the first null. For example, if
        // imgBankItem03 is missing, imgBankItem04 onward are never searched and viewId stays at
        // R.id.imgBankItem03. A found view of another class throws ClassCastException at its
        // assignment instead.
        if ((buttonBankPay = ViewBindings.findChildViewById(view, viewId = net.lordenix.payments.R.id.buttonBankPay)) != null && (imageView = ViewBindings.findChildViewById(view, viewId = net.lordenix.payments.R.id.imageView)) != null && (imgBankIcon = ViewBindings.findChildViewById(view, viewId = net.lordenix.payments.R.id.imgBankIcon)) != null && (imgBankItem01 = ViewBindings.findChildViewById(view, viewId = net.lordenix.payments.R.id.imgBankItem01)) != null && (imgBankItem02 = ViewBindings.findChildViewById(view, viewId = net.lordenix.payments.R.id.imgBankItem02)) != null && (imgBankItem03 = ViewBindings.findChildViewById(view, viewId = net.lordenix.payments.R.id.imgBankItem03)) != null && (imgBankItem04 = ViewBindings.findChildViewById(view, viewId = net.lordenix.payments.R.id.imgBankItem04)) != null && (imgBankItem05 = ViewBindings.findChildViewById(view, viewId = net.lordenix.payments.R.id.imgBankItem05)) != null && (layoutBankItem01 = ViewBindings.findChildViewById(view, viewId = net.lordenix.payments.R.id.layoutBankItem01)) != null && (layoutBankItem02 = ViewBindings.findChildViewById(view, viewId = net.lordenix.payments.R.id.layoutBankItem02)) != null && (layoutBankItem03 = ViewBindings.findChildViewById(view, viewId = net.lordenix.payments.R.id.layoutBankItem03)) != null && (layoutBankItem04 = ViewBindings.findChildViewById(view, viewId = net.lordenix.payments.R.id.layoutBankItem04)) != null && (layoutBankItem05 = ViewBindings.findChildViewById(view, viewId = net.lordenix.payments.R.id.layoutBankItem05)) != null && (layoutBankItem1 = ViewBindings.findChildViewById(view, viewId = net.lordenix.payments.R.id.layoutBankItem1)) != null && (layoutBankItem2 = ViewBindings.findChildViewById(view, viewId = net.lordenix.payments.R.id.layoutBankItem2)) != null && (layoutBankItem3 = ViewBindings.findChildViewById(view, viewId = net.lordenix.payments.R.id.layoutBankItem3)) != null && (layoutBankItem4 = ViewBindings.findChildViewById(view, viewId = net.lordenix.payments.R.id.layoutBankItem4)) != null && (layoutBankItem5 = ViewBindings.findChildViewById(view, viewId = net.lordenix.payments.R.id.layoutBankItem5)) != null && (layoutBankItems = ViewBindings.findChildViewById(view, viewId = net.lordenix.payments.R.id.layoutBankItems)) != null && (materialCardBankConfirm = ViewBindings.findChildViewById(view, viewId = net.lordenix.payments.R.id.materialCardBankConfirm)) != null && (materialTextView2 = ViewBindings.findChildViewById(view, viewId = net.lordenix.payments.R.id.materialTextView2)) != null && (textViewMoreBank = ViewBindings.findChildViewById(view, viewId = net.lordenix.payments.R.id.textViewMoreBank)) != null && (tvBankConvenienceFee = ViewBindings.findChildViewById(view, viewId = net.lordenix.payments.R.id.tvBankConvenienceFee)) != null && (tvBankItem01 = ViewBindings.findChildViewById(view, viewId = net.lordenix.payments.R.id.tvBankItem01)) != null && (tvBankItem02 = ViewBindings.findChildViewById(view, viewId = net.lordenix.payments.R.id.tvBankItem02)) != null && (tvBankItem03 = ViewBindings.findChildViewById(view, viewId = net.lordenix.payments.R.id.tvBankItem03)) != null && (tvBankItem04 = ViewBindings.findChildViewById(view, viewId = net.lordenix.payments.R.id.tvBankItem04)) != null && (tvBankItem05 = ViewBindings.findChildViewById(view, viewId = net.lordenix.payments.R.id.tvBankItem05)) != null && (tvBankName = ViewBindings.findChildViewById(view, viewId = net.lordenix.payments.R.id.tvBankName)) != null) {
            // The root is cast only here, after every child was found. A root that is not a
            // ConstraintLayout throws ClassCastException rather than the missing-view error.
            return new NetBankingCardBinding((ConstraintLayout) view, buttonBankPay, imageView, imgBankIcon, imgBankItem01, imgBankItem02, imgBankItem03, imgBankItem04, imgBankItem05, layoutBankItem01, layoutBankItem02, layoutBankItem03, layoutBankItem04, layoutBankItem05, layoutBankItem1, layoutBankItem2, layoutBankItem3, layoutBankItem4, layoutBankItem5, layoutBankItems, materialCardBankConfirm, materialTextView2, textViewMoreBank, tvBankConvenienceFee, tvBankItem01, tvBankItem02, tvBankItem03, tvBankItem04, tvBankItem05, tvBankName);
        } else {
            // getResourceName turns the numeric ID back into its package:type/name form, so the
            // message names the layout ID rather than a raw number.
            String resourceName = view.getResources().getResourceName(viewId);
            // NullPointerException is thrown even though nothing was dereferenced, so code that
            // handles a missing view must catch this type.
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }

    @NonNull
    @Override
    public View getRoot() {
        // Returns the same ConstraintLayout as rootLayout, widened to View to satisfy ViewBinding.
        return getRootLayout();
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }
}
