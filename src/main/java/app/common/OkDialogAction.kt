/*
 * Stateless function object that dismisses whichever MessageDialog it is given.
 */
package app.common

import app.dialogs.MessageDialog

object OkDialogAction : (MessageDialog) -> Unit {
    override fun invoke(dialog: MessageDialog) {
        dismiss(dialog)
    }

    private fun dismiss(dialog: MessageDialog) {
        dialog.dismiss()
    }
}
