/*
 * Small extension helpers for string truncation, a non-cancelable OK dialog, and a map of profile
 * item keys to default input values.
 */
package app.common

import android.content.Context
import app.dialogs.MessageDialog
import customer.profile.CustomerProfileItemModel
import net.lordenix.payments.R

fun String.truncate(len: Int): String {
    if (length <= len)
        return this
    return substring(0, len)
}

fun Context.showOkDialog(): MessageDialog {
    return MessageDialog(this)
        .setCancelable(false)
        .setPositiveButton(getString(R.string.str_ap_ok), OkDialogAction)
}

/**
 * If two items share a key, the later item's value wins.
 */
fun List<CustomerProfileItemModel>.toMap(): Map<String, String> =
    associate { it.key to it.defaultInputValue }
