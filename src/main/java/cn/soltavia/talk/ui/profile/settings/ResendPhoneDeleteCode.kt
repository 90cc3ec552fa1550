/*
 * Re-sends the phone deletion code by passing every argument unchanged to sendPhoneDeleteCode, so
 * a resend sets the same busy flag, clears the typed code and opens the same dialogs as the first
 * send.
 */
package cn.soltavia.talk.ui.profile.settings

import androidx.compose.runtime.MutableState

suspend fun resendPhoneDeleteCode(
    viewModel: SettingsViewModel,
    isDeletingAccount: MutableState<Boolean>,
    onShowDeleteCodeDialogChange: (Boolean) -> Unit,
    deleteVerificationHint: MutableState<String>,
    deleteVerificationCode: MutableState<String>,
    sendCodeFailedText: String,
    onShowDeleteErrorDialogChange: (Boolean) -> Unit,
    deleteErrorMessage: MutableState<String>
) {
    sendPhoneDeleteCode(
        viewModel,
        isDeletingAccount,
        onShowDeleteCodeDialogChange,
        deleteVerificationHint,
        deleteVerificationCode,
        sendCodeFailedText,
        onShowDeleteErrorDialogChange,
        deleteErrorMessage
    )
}
