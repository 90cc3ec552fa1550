/*
 * checkForUpdate answers through its callback in one of two ways. It replies at once with
 * UnsupportedInstaller when InstallSourceUtils does not report a Play install. Otherwise it
 * replies later, from the success or failure listener of Play's appUpdateInfo task. openStorePage
 * opens the app's own listing by package name, trying the store scheme first and the web page
 * second.
 */
package cn.soltavia.talk.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.UpdateAvailability

/** Update check through Play's app-update package; only installs from Google Play can ask it. */
object AppUpdateService {
    fun checkForUpdate(context: Context, onResult: (AppUpdateCheckResult) -> Unit) {
        if (!InstallSourceUtils.isInstalledFromGooglePlay(context)) {
            onResult(AppUpdateCheckResult.UnsupportedInstaller)
            return
        }
        // Any availability other than UPDATE_AVAILABLE is reported as UpToDate. This includes
        // UNKNOWN and an update already in progress.
        AppUpdateManagerFactory.create(context).appUpdateInfo
            .addOnSuccessListener { info ->
                onResult(
                    if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) AppUpdateCheckResult.UpdateAvailable
                    else AppUpdateCheckResult.UpToDate
                )
            }
            .addOnFailureListener { onResult(AppUpdateCheckResult.Failed(it)) }
    }

    fun openStorePage(context: Context) {
        val id = context.packageName
        try {
            context.startActivity(storeIntent("market://details?id=$id"))
        } catch (e: ActivityNotFoundException) {
            context.startActivity(storeIntent("https://play.google.com/store/apps/details?id=$id"))
        }
    }

    /**
     * NEW_TASK lets the intent start from a non-activity context, such as the application context.
     */
    private fun storeIntent(uri: String) = Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}
