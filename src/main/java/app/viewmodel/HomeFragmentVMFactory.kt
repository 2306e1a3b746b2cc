/*
 * Hands Android's ViewModelProvider one injected HomeFragmentViewModel, returning that same
 * instance whenever the requested class is it or a supertype, and throwing
 * IllegalArgumentException otherwise.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject

class HomeFragmentVMFactory @Inject constructor(
    private val homeFragmentVM: HomeFragmentViewModel
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return if (modelClass.isAssignableFrom(HomeFragmentViewModel::class.java)) {
            homeFragmentVM as T
        } else throw IllegalArgumentException("Unknown View Model Class")
    }
}
