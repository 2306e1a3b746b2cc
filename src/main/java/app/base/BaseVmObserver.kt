/*
 * Gives classes outside a fragment the same observe-and-handle flow as BaseVmFragment, with
 * VMHelper built from the lifecycleOwner and context that a subclass supplies. The helper is
 * created once on first use and kept for the object's whole life.
 */
package app.base

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.common.Event
import app.model.ErrorResponse
import net.lordenix.payments.ui.base.VMHelper

abstract class BaseVmObserver {
    /**
     * Kotlin's lazy defers reading the abstract properties, which subclasses initialise after this
     * base constructor. Both properties must therefore be ready before the first getVmHelper call.
     * Later changes to them do not reach the helper already built.
     */
    private val lazyVmHelper by lazy { VMHelper(lifecycleOwner, context) }
    abstract val lifecycleOwner: LifecycleOwner
    abstract val context: Context

    fun observeNetworkException(networkException: LiveData<Event<Throwable>>) {
        getVmHelper().observeNetworkException(networkException) { onNetworkException(it) }
    }

    fun observeApiError(apiError: LiveData<Event<Pair<Int, ErrorResponse>>>) {
        getVmHelper().observeApiError(apiError, ::onApiError)
    }

    fun observeViewModelState(viewModelState: LiveData<Event<Pair<Boolean, String>>>) {
        getVmHelper().observeViewModelState(viewModelState, ::onViewModelState)
    }

    fun observeViewModelMessage(viewModelMessage: LiveData<Event<Pair<String, Boolean>>>) {
        getVmHelper().observeViewModelMessage(viewModelMessage, ::onViewModelMessage)
    }

    open fun onNetworkException(exception: Throwable) {
        getVmHelper().handleNetworkException(exception) { showErrorMessage(it) }
    }

    open fun onApiError(apiError: Pair<Int, ErrorResponse>) {
        getVmHelper().handleApiError(apiError) { showMessage(it) }
    }

    open fun onViewModelState(viewModelState: Pair<Boolean, String>) {
        getVmHelper().showViewModelState(viewModelState)
    }

    open fun onViewModelMessage(viewModelMessage: Pair<String, Boolean>) {
        getVmHelper().showViewModelMessage(viewModelMessage)
    }

    open fun showMessage(message: String) {
        getVmHelper().showMessage(message)
    }

    open fun showErrorMessage(message: String) {
        getVmHelper().showErrorMessage(message)
    }

    fun getVmHelper(): VMHelper {
        return lazyVmHelper
    }

}
