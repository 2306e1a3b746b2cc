package net.lordenix.payments.domain.service

import android.graphics.Color

/**
 * The app's colours for the payment screens: the brand colour, the colour of text and icons on it,
 * and the screen's background and foreground.
 */
data class Theme(
    val primaryColor: Int,
    val onPrimaryColor: Int,
    val backgroundColor: Int = Color.WHITE,
    val foregroundColor: Int = Color.BLACK
)
