/*
 * Runs the given callback only when a transition ends. Start, cancel, pause and resume are
 * ignored, so a cancelled transition never runs it.
 */
package app.banks

import android.transition.Transition

class TransitionEndListener(private val onExpandCompletion: () -> Unit) : Transition.TransitionListener {
    override fun onTransitionStart(transition: Transition) {}
    override fun onTransitionEnd(transition: Transition) {
        onExpandCompletion()
    }
    override fun onTransitionCancel(transition: Transition) {}
    override fun onTransitionPause(transition: Transition) {}
    override fun onTransitionResume(transition: Transition) {}
}
