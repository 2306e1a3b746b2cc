package app.di

import api.PaymentApi
import dagger.Module
import dagger.Provides

/** The repository builds its own Retrofit client; it needs only the API's class. */
@Module
class PaymentModule {
    @Provides
    fun providePaymentApiClass(): Class<PaymentApi> = PaymentApi::class.java
}
