/*
 * Requests an account-deletion code over the email channel and writes the outcome into Compose
 * state owned by the caller. The busy flag is set around the suspending request. On success the
 * code dialog opens with the returned hint; on failure the error dialog opens.
 */
package cn.soltavia.talk.ui.profile.settings

import androidx.compose.runtime.MutableState

import cn.soltavia.talk.data.repository.auth.AuthRepository

suspend fun sendEmailDeleteCode(
    viewModel: SettingsViewModel,
    isDeletingAccount: MutableState<Boolean>,
    onShowDeleteCodeDialogChange: (Boolean) -> Unit,
    deleteVerificationHint: MutableState<String>,
    deleteVerificationCode: MutableState<String>,
    sendCodeFailedText: String,
    onShowDeleteErrorDialogChange: (Boolean) -> Unit,
    deleteErrorMessage: MutableState<String>
) {
    isDeletingAccount.value = true
    val result = viewModel.requestDeleteAccountCode(AuthRepository.DeleteAccountChannel.EMAIL)
    isDeletingAccount.value = false
    result.onSuccess {
        deleteVerificationHint.value = it
        // Empties any code typed for an earlier request, so the dialog opens blank.
        deleteVerificationCode.value = ""
        onShowDeleteCodeDialogChange(true)
    }.onFailure {
        // Uses the caller's text when the exception has no message.
        deleteErrorMessage.value = it.message ?: sendCodeFailedText
        onShowDeleteErrorDialogChange(true)
    }
}
