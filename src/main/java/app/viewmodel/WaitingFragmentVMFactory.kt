/*
 * Hands out the one injected WaitingFragmentVM instance for every request it accepts, and throws
 * IllegalArgumentException for any other class.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject

class WaitingFragmentVMFactory @Inject constructor(
    private val waitingFragmentVM: WaitingFragmentVM) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This is true for WaitingFragmentVM and for any of its supertypes, including ViewModel.
        if (modelClass.isAssignableFrom(WaitingFragmentVM::class.java)) {
            return waitingFragmentVM as T
        }
        throw IllegalArgumentException("Unknown View Model Class")
    }
}
