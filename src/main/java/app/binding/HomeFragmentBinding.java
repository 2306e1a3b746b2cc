/*
 * Holds typed references to the views of R.layout.fragment_home, so callers can reach them without
 * searching the tree themselves. The inflate overloads build the tree and pass its root to bind.
 * bind looks up 24 required ids under that root in a fixed order, wraps the ten included
 * sub-layouts in their own binding classes, and passes everything to the constructor. Every field
 * is final and set once, so each binding describes one inflated tree, and inflating again yields a
 * new binding. If any id is absent, no binding is built and the thrown message names the first
 * missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import net.lordenix.payments.R;

/**
 * Most views come in pairs: a content view and a counterpart whose id ends in Shimmer. The binding
 * exposes both sets and keeps no link between them, so showing or hiding either set is left
 * entirely to its callers.
 */
public final class HomeFragmentBinding implements ViewBinding {
  /**
   * This is the same object that bind received, cast to ConstraintLayout once every lookup has
   * succeeded.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * Included sub-layouts are held as their own binding objects rather than as raw views, so their
   * inner views are reached through these nested fields.
   */
  @NonNull
  public final CreditDebitCardBinding layoutCreditDebitCard;

  @NonNull
  public final CreditDebitCardShimmerBinding layoutCreditDebitCardShimmer;

  @NonNull
  public final FooterBinding layoutFooter;

  @NonNull
  public final NetBankingCardBinding layoutNetBankingCard;

  @NonNull
  public final NetBankingCardShimmerBinding layoutNetBankingCardShimmer;

  @NonNull
  public final SavedOptionsBinding layoutSavedOptions;

  @NonNull
  public final SavedOptionCardShimmerBinding layoutSavedOptionsShimmer;

  @NonNull
  public final UpiCardTwoBinding layoutUPICard;

  @NonNull
  public final UpiCardShimmerBinding layoutUPICardShimmer;

  @NonNull
  public final WalletCardBinding layoutWalletCard;

  /**
   * mainContentLayout and mainContentLayoutShimmer are independent containers, and nothing in this
   * class ties the state of one to the other.
   */
  @NonNull
  public final ConstraintLayout mainContentLayout;

  @NonNull
  public final ConstraintLayout mainContentLayoutShimmer;

  @NonNull
  public final MaterialCardView materialCardHeader;

  @NonNull
  public final MaterialCardView materialCardHeaderShimmer;

  @NonNull
  public final MaterialTextView materialTextView2;

  @NonNull
  public final MaterialTextView materialTextView2Shimmer;

  @NonNull
  public final ScrollView scrollView4;

  @NonNull
  public final ScrollView scrollView4Shimmer;

  @NonNull
  public final ShimmerFrameLayout shimmerFrameLayout;

  @NonNull
  public final MaterialTextView tvAmount;

  @NonNull
  public final MaterialTextView tvAmountShimmer;

  @NonNull
  public final MaterialTextView tvShowBreakup;

  @NonNull
  public final MaterialTextView tvShowBreakupShimmer;

  public HomeFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout,
      @NonNull CreditDebitCardBinding layoutCreditDebitCard,
      @NonNull CreditDebitCardShimmerBinding layoutCreditDebitCardShimmer,
      @NonNull FooterBinding layoutFooter, @NonNull NetBankingCardBinding layoutNetBankingCard,
      @NonNull NetBankingCardShimmerBinding layoutNetBankingCardShimmer,
      @NonNull SavedOptionsBinding layoutSavedOptions,
      @NonNull SavedOptionCardShimmerBinding layoutSavedOptionsShimmer,
      @NonNull UpiCardTwoBinding layoutUPICard,
      @NonNull UpiCardShimmerBinding layoutUPICardShimmer,
      @NonNull WalletCardBinding layoutWalletCard,
      @NonNull ConstraintLayout mainContentLayout,
      @NonNull ConstraintLayout mainContentLayoutShimmer,
      @NonNull MaterialCardView materialCardHeader,
      @NonNull MaterialCardView materialCardHeaderShimmer,
      @NonNull MaterialTextView materialTextView2,
      @NonNull MaterialTextView materialTextView2Shimmer,
      @NonNull ScrollView scrollView4, @NonNull ScrollView scrollView4Shimmer,
      @NonNull ShimmerFrameLayout shimmerFrameLayout, @NonNull MaterialTextView tvAmount,
      @NonNull MaterialTextView tvAmountShimmer, @NonNull MaterialTextView tvShowBreakup,
      @NonNull MaterialTextView tvShowBreakupShimmer) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.layoutCreditDebitCard = layoutCreditDebitCard;
    this.layoutCreditDebitCardShimmer = layoutCreditDebitCardShimmer;
    this.layoutFooter = layoutFooter;
    this.layoutNetBankingCard = layoutNetBankingCard;
    this.layoutNetBankingCardShimmer = layoutNetBankingCardShimmer;
    this.layoutSavedOptions = layoutSavedOptions;
    this.layoutSavedOptionsShimmer = layoutSavedOptionsShimmer;
    this.layoutUPICard = layoutUPICard;
    this.layoutUPICardShimmer = layoutUPICardShimmer;
    this.layoutWalletCard = layoutWalletCard;
    this.mainContentLayout = mainContentLayout;
    this.mainContentLayoutShimmer = mainContentLayoutShimmer;
    this.materialCardHeader = materialCardHeader;
    this.materialCardHeaderShimmer = materialCardHeaderShimmer;
    this.materialTextView2 = materialTextView2;
    this.materialTextView2Shimmer = materialTextView2Shimmer;
    this.scrollView4 = scrollView4;
    this.scrollView4Shimmer = scrollView4Shimmer;
    this.shimmerFrameLayout = shimmerFrameLayout;
    this.tvAmount = tvAmount;
    this.tvAmountShimmer = tvAmountShimmer;
    this.tvShowBreakup = tvShowBreakup;
    this.tvShowBreakupShimmer = tvShowBreakupShimmer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container from which to build layout params, so the root's
   * layout_ size attributes from the XML are dropped. Use the three-argument overload when the
   * result will sit in a known ViewGroup.
   */
  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching. With false, LayoutInflater returns
    // this layout's own root and uses parent only to build its layout params. With true it would
    // return parent instead, which bind could not use. Attaching is therefore done by hand below.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // Passing true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds the required ids, not only one produced by inflate.
   * Lookups run in a fixed order and stop at the first id that is not found.
   */
  @NonNull
  public static HomeFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // break missingId leaves this block and falls through to the throw below, with id still
    // holding the id that failed. Reaching the return means all 24 lookups succeeded. Example: if
    // both tvAmount and tvShowBreakup are absent, checking stops at tvAmount because it comes
    // first, so only tvAmount is reported.
    missingId: {
      id = R.id.constraintLayout;
      // findChildViewById looks for the id among the views under rootView. Its generic result is
      // cast to the declared variable type at this assignment, so a view of the wrong class under
      // this id fails with ClassCastException rather than with the missing-view message.
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.layoutCreditDebitCard;
      // Included layouts are first found as a plain View, because only their own binding class
      // knows what they contain.
      View layoutCreditDebitCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutCreditDebitCard == null) {
        break missingId;
      }
      // Wrapping happens right after the null check, so each nested bind runs before the later
      // top-level ids are looked up.
      CreditDebitCardBinding binding_layoutCreditDebitCard = CreditDebitCardBinding.bind(layoutCreditDebitCard);

      id = R.id.layoutCreditDebitCardShimmer;
      View layoutCreditDebitCardShimmer = ViewBindings.findChildViewById(rootView, id);
      if (layoutCreditDebitCardShimmer == null) {
        break missingId;
      }
      CreditDebitCardShimmerBinding binding_layoutCreditDebitCardShimmer = CreditDebitCardShimmerBinding.bind(layoutCreditDebitCardShimmer);

      id = R.id.layoutFooter;
      View layoutFooter = ViewBindings.findChildViewById(rootView, id);
      if (layoutFooter == null) {
        break missingId;
      }
      FooterBinding binding_layoutFooter = FooterBinding.bind(layoutFooter);

      id = R.id.layoutNetBankingCard;
      View layoutNetBankingCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutNetBankingCard == null) {
        break missingId;
      }
      NetBankingCardBinding binding_layoutNetBankingCard = NetBankingCardBinding.bind(layoutNetBankingCard);

      id = R.id.layoutNetBankingCardShimmer;
      View layoutNetBankingCardShimmer = ViewBindings.findChildViewById(rootView, id);
      if (layoutNetBankingCardShimmer == null) {
        break missingId;
      }
      NetBankingCardShimmerBinding binding_layoutNetBankingCardShimmer = NetBankingCardShimmerBinding.bind(layoutNetBankingCardShimmer);

      id = R.id.layoutSavedOptions;
      View layoutSavedOptions = ViewBindings.findChildViewById(rootView, id);
      if (layoutSavedOptions == null) {
        break missingId;
      }
      SavedOptionsBinding binding_layoutSavedOptions = SavedOptionsBinding.bind(layoutSavedOptions);

      id = R.id.layoutSavedOptionsShimmer;
      View layoutSavedOptionsShimmer = ViewBindings.findChildViewById(rootView, id);
      if (layoutSavedOptionsShimmer == null) {
        break missingId;
      }
      SavedOptionCardShimmerBinding binding_layoutSavedOptionsShimmer = SavedOptionCardShimmerBinding.bind(layoutSavedOptionsShimmer);

      id = R.id.layoutUPICard;
      View layoutUPICard = ViewBindings.findChildViewById(rootView, id);
      if (layoutUPICard == null) {
        break missingId;
      }
      UpiCardTwoBinding binding_layoutUPICard = UpiCardTwoBinding.bind(layoutUPICard);

      id = R.id.layoutUPICardShimmer;
      View layoutUPICardShimmer = ViewBindings.findChildViewById(rootView, id);
      if (layoutUPICardShimmer == null) {
        break missingId;
      }
      UpiCardShimmerBinding binding_layoutUPICardShimmer = UpiCardShimmerBinding.bind(layoutUPICardShimmer);

      id = R.id.layoutWalletCard;
      View layoutWalletCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutWalletCard == null) {
        break missingId;
      }
      WalletCardBinding binding_layoutWalletCard = WalletCardBinding.bind(layoutWalletCard);

      // From here on, each lookup is a direct view that is stored as found, without wrapping.
      id = R.id.mainContentLayout;
      ConstraintLayout mainContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainContentLayout == null) {
        break missingId;
      }

      id = R.id.mainContentLayoutShimmer;
      ConstraintLayout mainContentLayoutShimmer = ViewBindings.findChildViewById(rootView, id);
      if (mainContentLayoutShimmer == null) {
        break missingId;
      }

      id = R.id.materialCardHeader;
      MaterialCardView materialCardHeader = ViewBindings.findChildViewById(rootView, id);
      if (materialCardHeader == null) {
        break missingId;
      }

      id = R.id.materialCardHeaderShimmer;
      MaterialCardView materialCardHeaderShimmer = ViewBindings.findChildViewById(rootView, id);
      if (materialCardHeaderShimmer == null) {
        break missingId;
      }

      id = R.id.materialTextView2;
      MaterialTextView materialTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (materialTextView2 == null) {
        break missingId;
      }

      id = R.id.materialTextView2Shimmer;
      MaterialTextView materialTextView2Shimmer = ViewBindings.findChildViewById(rootView, id);
      if (materialTextView2Shimmer == null) {
        break missingId;
      }

      id = R.id.scrollView4;
      ScrollView scrollView4 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView4 == null) {
        break missingId;
      }

      id = R.id.scrollView4Shimmer;
      ScrollView scrollView4Shimmer = ViewBindings.findChildViewById(rootView, id);
      if (scrollView4Shimmer == null) {
        break missingId;
      }

      id = R.id.shimmerFrameLayout;
      ShimmerFrameLayout shimmerFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerFrameLayout == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      MaterialTextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvAmountShimmer;
      MaterialTextView tvAmountShimmer = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountShimmer == null) {
        break missingId;
      }

      id = R.id.tvShowBreakup;
      MaterialTextView tvShowBreakup = ViewBindings.findChildViewById(rootView, id);
      if (tvShowBreakup == null) {
        break missingId;
      }

      id = R.id.tvShowBreakupShimmer;
      MaterialTextView tvShowBreakupShimmer = ViewBindings.findChildViewById(rootView, id);
      if (tvShowBreakupShimmer == null) {
        break missingId;
      }

      // The root cast is deferred until every id has been found. A root that is not a
      // ConstraintLayout therefore shows up as a ClassCastException only when the layout is
      // otherwise complete. Argument order must match the constructor exactly: many neighbouring
      // parameters share a type, so a swap would still compile but would put views in the wrong
      // fields.
      return new HomeFragmentBinding((ConstraintLayout) rootView, constraintLayout,
          binding_layoutCreditDebitCard, binding_layoutCreditDebitCardShimmer,
          binding_layoutFooter, binding_layoutNetBankingCard,
          binding_layoutNetBankingCardShimmer, binding_layoutSavedOptions,
          binding_layoutSavedOptionsShimmer, binding_layoutUPICard,
          binding_layoutUPICardShimmer, binding_layoutWalletCard, mainContentLayout,
          mainContentLayoutShimmer, materialCardHeader, materialCardHeaderShimmer,
          materialTextView2, materialTextView2Shimmer, scrollView4, scrollView4Shimmer,
          shimmerFrameLayout, tvAmount, tvAmountShimmer, tvShowBreakup, tvShowBreakupShimmer);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name, so the message names the view instead of showing a number. It
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull promise on bind, so callers never
    // receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
