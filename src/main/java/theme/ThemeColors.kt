package theme

import net.lordenix.payments.domain.service.Theme

/** The colours that the screens apply, taken from the app's [Theme]. */
class ThemeColors(theme: Theme) {
    val primaryColor: Int = theme.primaryColor
    val onPrimaryColor: Int = theme.onPrimaryColor
    val backgroundColor: Int = theme.backgroundColor
    val foregroundColor: Int = theme.foregroundColor
}
