/*
 * Dagger singleton component that builds its graph from PaymentModule. It performs member
 * injection for the payment activity, two fragments, four payment-method bottom sheets and the
 * options presenter. Each of these must call its inject method before reading injected fields, and
 * singleton-scoped bindings are shared within one component instance.
 */
package app.di

import app.cardentry.CardEntrySheet
import app.cardentry.NetBankingSheet
import app.cardentry.PaymentOptionsPresenter
import app.cardentry.UpiPaymentSheet
import app.cardentry.WalletPaymentSheet
import dagger.Component
import javax.inject.Singleton
import net.lordenix.payments.ui.PaymentActivity
import net.lordenix.payments.ui.fragment.HomeFragment
import net.lordenix.payments.ui.fragment.WaitingFragment

@Singleton
@Component(
    modules = [PaymentModule::class]
)
interface PaymentComponent {

    fun inject(paymentActivity: PaymentActivity)
    fun inject(homeFragment: HomeFragment)
    fun inject(waitingFragment: WaitingFragment)
    fun inject(cardBottomSheet: CardEntrySheet)
    fun inject(upiBottomSheet: UpiPaymentSheet)
    fun inject(nbBottomSheet: NetBankingSheet)
    fun inject(walletBottomSheet: WalletPaymentSheet)
    fun inject(paymentOptionsPresenter: PaymentOptionsPresenter)

}
