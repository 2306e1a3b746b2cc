package app.config

import config.AppConfig

/** Debug switches, backed by the build's [AppConfig]. */
object DebugFlags {
    fun isDebugEnabled(): Boolean = AppConfig.DEBUG

    /** Screens are kept out of screenshots except in debug builds. */
    fun isSecureFlagEnabled(): Boolean = !AppConfig.DEBUG
}
