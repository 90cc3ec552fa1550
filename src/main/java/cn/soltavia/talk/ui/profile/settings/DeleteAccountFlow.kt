/*
 * Runs account deletion with the entered code, keeping isDeletingAccount true only during the
 * suspend call, then swaps the code dialog for the success dialog or opens the error dialog.
 */
package cn.soltavia.talk.ui.profile.settings

import androidx.compose.runtime.MutableState

suspend fun deleteAccountFlow(
    viewModel: SettingsViewModel,
    isDeletingAccount: MutableState<Boolean>,
    deleteVerificationCode: MutableState<String>,
    onShowDeleteCodeDialogChange: (Boolean) -> Unit,
    onShowDeleteSuccessDialogChange: (Boolean) -> Unit,
    deleteAccountFailedText: String,
    onShowDeleteErrorDialogChange: (Boolean) -> Unit,
    deleteErrorMessage: MutableState<String>
) {
    isDeletingAccount.value = true

    val result = viewModel.deleteAccount(deleteVerificationCode.value)
    // Cleared whether the call succeeded or failed, before any dialog changes.
    isDeletingAccount.value = false

    if (result.isSuccess) {
        onShowDeleteCodeDialogChange(false)
        onShowDeleteSuccessDialogChange(true)
    }

    // On failure the code dialog stays open; a null exception message falls back to
    // deleteAccountFailedText.
    result.exceptionOrNull()?.let {
        deleteErrorMessage.value = it.message ?: deleteAccountFailedText
        onShowDeleteErrorDialogChange(true)
    }
}
