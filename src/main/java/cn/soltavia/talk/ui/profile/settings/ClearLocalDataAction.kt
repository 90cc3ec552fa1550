/*
 * Suspends while the settings view model clears local data.
 */
package cn.soltavia.talk.ui.profile.settings

suspend fun clearLocalDataAction(viewModel: SettingsViewModel) {
    viewModel.clearLocalData()
}
