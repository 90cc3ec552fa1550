/*
 * Outcomes of AppUpdateService.checkForUpdate. Failed carries the exception from the Play task's
 * failure listener.
 */
package cn.soltavia.talk.utils

sealed class AppUpdateCheckResult {
    object UpdateAvailable : AppUpdateCheckResult()
    object UpToDate : AppUpdateCheckResult()
    object UnsupportedInstaller : AppUpdateCheckResult()
    data class Failed(val error: Throwable?) : AppUpdateCheckResult()
}
