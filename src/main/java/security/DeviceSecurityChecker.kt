package security

import android.content.Context
import android.os.Build
import android.os.Debug
import android.provider.Settings
import java.io.File

/** Checks of the device that the payment screen refuses to run on. */
class DeviceSecurityChecker {

    /** An emulator's build properties name its generic or emulated hardware. */
    fun isEmulator(context: Context): Boolean =
        Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator") ||
            Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for") ||
            Build.HARDWARE == "goldfish" || Build.HARDWARE == "ranchu" ||
            Build.PRODUCT.startsWith("sdk") || Build.PRODUCT.contains("emulator")

    /** A rooted device carries an su binary or a superuser app. */
    fun isRooted(): Boolean = listOf(
        "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk",
        "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su", "/su/bin/su"
    ).any { File(it).exists() }

    /** A debugger is attached, or USB debugging is on. */
    fun isDebugging(context: Context): Boolean =
        Debug.isDebuggerConnected() ||
            Settings.Global.getInt(context.contentResolver, Settings.Global.ADB_ENABLED, 0) == 1
}
