/*
 * Runs API calls on an IO dispatcher inside viewModelScope and exposes the outcome as LiveData. It
 * also posts a loading state, user messages, API errors and exceptions on separate Event-wrapped
 * streams. asIoLiveData emits only success data, while asResultLiveData emits the whole ApiResult.
 * Calling startLoading before a wrapper runs makes that one request leave the loading state alone.
 */
package app.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import api.result.ApiResult
import app.common.Event
import app.model.ErrorResponse
import kotlinx.coroutines.Dispatchers

abstract class BaseViewModel : ViewModel() {
    /**
     * Adding Dispatchers.IO moves work off the main thread but keeps the job in viewModelScope, so
     * it is cancelled when the ViewModel is cleared.
     */
    private val ioContext = viewModelScope.coroutineContext + Dispatchers.IO

    // Set by startLoading() so the next request does not toggle the loading state itself
    private var isLoading = false

    private val viewModelState = MutableLiveData(Event(Pair(false, "Please Wait...")))

    private val viewModelMessage = MutableLiveData<Event<Pair<String, Boolean>>>()

    private val apiError = MutableLiveData<Event<Pair<Int, ErrorResponse>>>()

    private val exception = MutableLiveData<Event<Throwable>>()

    fun setViewModelState(state: Boolean, message: String = "") {
        // postValue is used because the wrappers call this from the IO dispatcher, where setValue
        // would throw.
        this.viewModelState.postValue(Event(Pair(state, message)))
    }

    fun getViewModelState(): LiveData<Event<Pair<Boolean, String>>> {
        return viewModelState
    }

    fun setViewModelMessage(
        code: Int,
        message: String,
        isDialogMessage: Boolean = false
    ) {
        viewModelMessage.postValue(Event(Pair(message, isDialogMessage)))
    }

    fun getViewModelMessage(): LiveData<Event<Pair<String, Boolean>>> {
        return viewModelMessage
    }


    fun getApiError(): LiveData<Event<Pair<Int, ErrorResponse>>> {
        return apiError
    }

    fun getException(): LiveData<Event<Throwable>> {
        return exception
    }

    fun startLoading() {
        isLoading = true
    }

    // Emits only successful data; API errors and network exceptions go to their own LiveData
    fun <T> asIoLiveData(resultData: suspend () -> ApiResult<T>) = liveData(
        ioContext
    ) {
        // The flag is read when the liveData block runs, which is when the result first gets an
        // active observer, not when asIoLiveData is called. It is reset at once, so only one
        // request skips. For example, after startLoading() neither true nor false is posted for
        // that request.
        val wasAlreadyLoading = isLoading
        isLoading = false

        if (!wasAlreadyLoading) {
            setViewModelState(true)
        }
        when (val responseStatus = resultData.invoke()) {
            is ApiResult.Success -> {
                if (!wasAlreadyLoading) {
                    setViewModelState(false)
                }
                emit(responseStatus.data)
            }
            is ApiResult.Error -> {
                if (!wasAlreadyLoading) {
                    setViewModelState(false)
                }
                apiError.postValue(Event(Pair(responseStatus.statusCode, responseStatus.errorModel)))
            }
            is ApiResult.NetworkException -> {
                if (!wasAlreadyLoading) {
                    setViewModelState(false)
                }
                exception.postValue(Event(responseStatus.exception))
            }
        }
    }

    fun <T> asResultLiveData(resultData: suspend () -> ApiResult<T>): LiveData<ApiResult<T>> {
        return liveData(
            ioContext
        ) {
            if (!isLoading) {
                setViewModelState(true)
            }
            isLoading = false
            emit(resultData.invoke())
            // Posted after the emission whether or not startLoading was called.
            setViewModelState(false)
        }
    }

}
