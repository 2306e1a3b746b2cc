package net.lordenix.payments.ui.base

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.common.Event
import app.common.showOkDialog
import app.model.ErrorResponse

/**
 * Observes a view model's state, message, API error and network exception on [lifecycleOwner],
 * each event once, and shows what they carry in [context].
 */
class VMHelper(private val lifecycleOwner: LifecycleOwner, private val context: Context) {

    private fun <T> observeEvents(liveData: LiveData<Event<T>>, onEvent: (T) -> Unit) {
        liveData.observe(lifecycleOwner) { event -> event.getContentIfNotHandled()?.let(onEvent) }
    }

    fun observeNetworkException(exception: LiveData<Event<Throwable>>, onEvent: (Throwable) -> Unit) =
        observeEvents(exception, onEvent)

    fun observeApiError(apiError: LiveData<Event<Pair<Int, ErrorResponse>>>, onEvent: (Pair<Int, ErrorResponse>) -> Unit) =
        observeEvents(apiError, onEvent)

    fun observeViewModelState(state: LiveData<Event<Pair<Boolean, String>>>, onEvent: (Pair<Boolean, String>) -> Unit) =
        observeEvents(state, onEvent)

    fun observeViewModelMessage(message: LiveData<Event<Pair<String, Boolean>>>, onEvent: (Pair<String, Boolean>) -> Unit) =
        observeEvents(message, onEvent)

    fun handleNetworkException(exception: Throwable, show: (String) -> Unit) {
        show(exception.message ?: exception.javaClass.simpleName)
    }

    fun handleApiError(apiError: Pair<Int, ErrorResponse>, show: (String) -> Unit) {
        show(apiError.second.toUserMessage(context))
    }

    /** The screens show their own loaders; a state with a message shows the message. */
    fun showViewModelState(state: Pair<Boolean, String>) {
        if (state.first && state.second.isNotBlank()) showMessage(state.second)
    }

    /** The flag asks for a dialog rather than a toast. */
    fun showViewModelMessage(message: Pair<String, Boolean>) {
        if (message.second) showErrorMessage(message.first) else showMessage(message.first)
    }

    fun showMessage(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    fun showErrorMessage(message: String) {
        context.showOkDialog().setMessage(message).show()
    }
}
