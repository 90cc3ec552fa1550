/*
 * Finds which package installed this app, via the install-source API from Android R and the
 * deprecated call before it; the Play check compares that name with the store package.
 */
package cn.soltavia.talk.utils

import android.content.Context
import android.os.Build

object InstallSourceUtils {
    private const val GOOGLE_PLAY_PACKAGE = "com.android.vending"

    fun getInstallerPackageName(context: Context): String? {
        val packageName = context.packageName
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                context.packageManager.getInstallSourceInfo(packageName).installingPackageName
            } else {
                @Suppress("DEPRECATION")
                context.packageManager.getInstallerPackageName(packageName)
            }
        } catch (e: Exception) {
            // Lookup failures give null, which the Play check reads as false.
            null
        }
    }

    fun isInstalledFromGooglePlay(context: Context): Boolean {
        return getInstallerPackageName(context) == GOOGLE_PLAY_PACKAGE
    }
}
