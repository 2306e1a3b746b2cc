/*
 * Builds a context that uses a requested language. wrap reads the current locale from the
 * resources configuration. If a non-empty language differs from it, wrap sets the JVM default
 * locale and writes the new locale into the configuration. It then applies the configuration and
 * returns the result wrapped in this class. The helper pairs use the locales list on newer
 * platforms and the single locale field on older ones.
 */
package app.common

import android.annotation.TargetApi
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.os.Build
import java.util.Locale

class LocaleContextWrapper(base: Context) : ContextWrapper(base){

    companion object {

        fun wrap(baseContext: Context, language: String): ContextWrapper {
            var context: Context = baseContext
            val config: Configuration = context.resources.configuration
            val sysLocale: Locale = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                getLocaleApi24(config)
            } else {
                getLocaleLegacy(config)
            }
            // An empty or already-active language skips the change, but the configuration is still
            // applied below; for example, "fr" on a French configuration changes nothing.
            if (language != "" && sysLocale.language != language) {
                val locale = Locale(language)
                Locale.setDefault(locale)

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    setLocaleApi24(config, locale)
                } else {
                    setLocaleLegacy(config, locale)
                }
            }

            // From N onward a new derived context carries the configuration, while older versions
            // update the base context's own resources in place.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                context = context.createConfigurationContext(config)
            } else {
                context.resources.updateConfiguration(
                    config,
                    context.resources.displayMetrics
                )
            }
            return LocaleContextWrapper(context)
        }
        @TargetApi(Build.VERSION_CODES.N)
        fun getLocaleApi24(config: Configuration): Locale {
            return config.locales.get(0)
        }

        @TargetApi(Build.VERSION_CODES.N)
        fun setLocaleApi24(config: Configuration, locale: Locale?) {
            config.setLocale(locale)
        }

        private fun getLocaleLegacy(config: Configuration): Locale {
            return config.locale
        }

        private fun setLocaleLegacy(config: Configuration, locale: Locale?) {
            config.locale = locale
        }
    }
}
