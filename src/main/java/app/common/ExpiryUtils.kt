/*
 * Gives the current month and year from the device calendar, and turns two-digit expiry years into
 * four-digit ones using java.time on API 26 and above, or SimpleDateFormat below that.
 */
package app.common

import android.os.Build
import java.text.SimpleDateFormat
import java.time.Year
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Locale

class ExpiryUtils {
    companion object {
        /**
         * Get the current month (1-12)
         */
        fun getCurrentMonth(): Int {
            // Calendar.MONTH counts from zero, so adding one gives 1-12; for example, March gives
            // 2 + 1 = 3.
            return Calendar.getInstance().get(Calendar.MONTH) + 1
        }

        /**
         * Get the current 4-digit year
         */
        fun getCurrentYear(): Int {
            return Calendar.getInstance().get(Calendar.YEAR)
        }

        /**
         * Parses a two-digit year (yy) into a four-digit year
         */
        fun parseFourDigitYear(yy: String): Int {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The "yy" pattern in java.time places the year between 2000 and 2099, so "27"
                // becomes 2027.
                val fourDigitYear = Year.parse(
                    yy,
                    DateTimeFormatter.ofPattern("yy")
                ).toString()
                Integer.parseInt(fourDigitYear)
            } else {
                // SimpleDateFormat "yy" picks the century so that the year falls within 80 years
                // before to 20 years after the current date.
                val date = SimpleDateFormat("yy", Locale.getDefault()).parse(yy)!!
                val fourDigitYear =
                    SimpleDateFormat("yyyy", Locale.getDefault()).format(date)
                Integer.parseInt(fourDigitYear)
            }
        }
    }
}
