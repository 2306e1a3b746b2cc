package app.di

/** Hands the screens the component that [UpiComponentHolder] holds. */
object DependencyContainer {
    fun component(): PaymentComponent = UpiComponentHolder.component()
}
