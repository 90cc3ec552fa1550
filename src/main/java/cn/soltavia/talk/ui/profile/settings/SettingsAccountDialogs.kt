/*
 * Shows the account-deletion dialogs and a confirmation for clearing local data, each visible only
 * while the matching Boolean from the caller is true. The caller owns these flags, and this
 * composable flips them through the paired change callbacks. Confirming deletion leads to a
 * channel choice if the account has both phone and email, straight to sending a code if it has one
 * channel, or to the error dialog if it has neither. The code dialog then launches the deletion
 * step, and closing the success dialog calls onLogout. Loading, prompt text, typed code and error
 * text live here and are handed as state holders to helpers launched in the remembered scope.
 */
package cn.soltavia.talk.ui.profile.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import cn.soltavia.talk.R
import kotlinx.coroutines.launch

/**
 * 账户相关对话框
 */
@Composable
fun SettingsAccountDialogs(
    uiState: SettingsUiState,
    viewModel: SettingsViewModel,
    showDeleteAccountConfirmDialog: Boolean,
    onShowDeleteAccountConfirmDialogChange: (Boolean) -> Unit,
    showDeleteChannelDialog: Boolean,
    onShowDeleteChannelDialogChange: (Boolean) -> Unit,
    showDeleteCodeDialog: Boolean,
    onShowDeleteCodeDialogChange: (Boolean) -> Unit,
    showDeleteSuccessDialog: Boolean,
    onShowDeleteSuccessDialogChange: (Boolean) -> Unit,
    showDeleteErrorDialog: Boolean,
    onShowDeleteErrorDialogChange: (Boolean) -> Unit,
    showResetLocalDataDialog: Boolean,
    onShowResetLocalDataDialogChange: (Boolean) -> Unit,
    onLogout: () -> Unit
) {
    // This scope is bound to this composable's composition, so coroutines started from button
    // clicks are cancelled if it leaves composition.
    val scope = rememberCoroutineScope()
    // Each value is kept both as a MutableState holder, which is passed to helpers so they can
    // write it, and as a delegated property that is read here so that changes trigger
    // recomposition.
    val isLoadingState = remember { mutableStateOf(false) }
    val isLoading by isLoadingState
    // This property is read-only here, so only code holding codeDialogTextState can change the
    // prompt shown in the code dialog.
    val codeDialogTextState = remember { mutableStateOf("") }
    val codeDialogText by codeDialogTextState
    // This is a var because the text field below writes the typed text into it directly.
    val inputCodeState = remember { mutableStateOf("") }
    var inputCode by inputCodeState
    val deleteErrorMessageState = remember { mutableStateOf("") }
    var deleteErrorMessage by deleteErrorMessageState
    // stringResource is composable, so these texts are resolved during composition and captured as
    // plain strings for use inside click lambdas and coroutines, where it cannot be called.
    val sendCodeFailed = stringResource(R.string.settings_send_code_failed)
    val noChannel = stringResource(R.string.settings_delete_account_no_channel)
    val inputCodeRequired = stringResource(R.string.settings_input_code_required)
    val deleteAccountFailed = stringResource(R.string.settings_delete_account_failed)

    // 注销账户确认对话框
    if (showDeleteAccountConfirmDialog) {
        AlertDialog(
            onDismissRequest = { onShowDeleteAccountConfirmDialogChange(false) },
            title = { Text(stringResource(R.string.settings_delete_account)) },
            text = { Text(stringResource(R.string.settings_delete_account_confirm_message)) },
            confirmButton = {
                TextButton(onClick = {
                    onShowDeleteAccountConfirmDialogChange(false)
                    when {
                        // Branch order matters: the both-channels case must come first, or the
                        // hasPhone branch would catch accounts with both and skip the channel
                        // choice. For example, phone and email both true gives the channel dialog,
                        // while phone false and email true sends by email.
                        uiState.hasPhone && uiState.hasEmail -> {
                            onShowDeleteChannelDialogChange(true)
                        }
                        // With only a phone on the account, the code is sent over that channel
                        // without asking the user.
                        uiState.hasPhone -> {
                            scope.launch {
                                sendPhoneDeleteCode(
                                    viewModel,
                                    isLoadingState,
                                    onShowDeleteCodeDialogChange,
                                    codeDialogTextState,
                                    inputCodeState,
                                    sendCodeFailed,
                                    onShowDeleteErrorDialogChange,
                                    deleteErrorMessageState
                                )
                            }
                        }
                        uiState.hasEmail -> {
                            scope.launch {
                                sendEmailDeleteCode(
                                    viewModel,
                                    isLoadingState,
                                    onShowDeleteCodeDialogChange,
                                    codeDialogTextState,
                                    inputCodeState,
                                    sendCodeFailed,
                                    onShowDeleteErrorDialogChange,
                                    deleteErrorMessageState
                                )
                            }
                        }
                        else -> {
                            // The message is set before the error dialog is raised, so the
                            // dialog's first frame already shows the no-channel text.
                            deleteErrorMessage = noChannel
                            onShowDeleteErrorDialogChange(true)
                        }
                    }
                }) {
                    // The error colour marks the button as destructive.
                    Text(
                        stringResource(R.string.settings_confirm_delete),
                        color = MaterialTheme.colorScheme.error
                    )
                }
            },
            dismissButton = {
                TextButton(onClick = { onShowDeleteAccountConfirmDialogChange(false) }) {
                    Text(stringResource(R.string.common_cancel))
                }
            }
        )
    }

    // 选择通道对话框（手机和邮箱都有的情况）
    if (showDeleteChannelDialog) {
        // Both buttons are real choices here: confirm means phone and dismiss means email. Tapping
        // outside the dialog only closes it and sends nothing.
        AlertDialog(
            onDismissRequest = { onShowDeleteChannelDialogChange(false) },
            title = { Text(stringResource(R.string.settings_choose_code_channel_title)) },
            text = { Text(stringResource(R.string.settings_choose_code_channel_message)) },
            confirmButton = {
                TextButton(onClick = {
                    onShowDeleteChannelDialogChange(false)
                    scope.launch {
                        // The channel dialog is hidden before the coroutine starts, so it is
                        // already gone while the code is being requested.
                        sendPhoneDeleteCode(
                            viewModel,
                            isLoadingState,
                            onShowDeleteCodeDialogChange,
                            codeDialogTextState,
                            inputCodeState,
                            sendCodeFailed,
                            onShowDeleteErrorDialogChange,
                            deleteErrorMessageState
                        )
                    }
                }) {
                    Text(stringResource(R.string.settings_channel_phone))
                }
            },
            dismissButton = {
                TextButton(onClick = {
                    onShowDeleteChannelDialogChange(false)
                    scope.launch {
                        sendEmailDeleteCode(
                            viewModel,
                            isLoadingState,
                            onShowDeleteCodeDialogChange,
                            codeDialogTextState,
                            inputCodeState,
                            sendCodeFailed,
                            onShowDeleteErrorDialogChange,
                            deleteErrorMessageState
                        )
                    }
                }) {
                    Text(stringResource(R.string.settings_channel_email))
                }
            }
        )
    }

    // 验证码输入对话框
    if (showDeleteCodeDialog) {
        // The dialog cannot be dismissed while isLoading is true, matching the disabled cancel
        // button, so a running request cannot lose its dialog midway.
        AlertDialog(
            onDismissRequest = { if (!isLoading) onShowDeleteCodeDialogChange(false) },
            title = { Text(stringResource(R.string.settings_input_code_title)) },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text(codeDialogText)
                    // KeyboardType.Number only asks for a numeric keyboard and does not filter
                    // input, so inputCode can still hold any characters.
                    OutlinedTextField(
                        value = inputCode,
                        onValueChange = { inputCode = it },
                        label = { Text(stringResource(R.string.settings_code_label)) },
                        keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number),
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            },
            confirmButton = {
                Button(
                    onClick = {
                        if (inputCode.isBlank()) {
                            // isBlank is true for both "" and "   ", so both show the
                            // input-required message. return@Button leaves only this onClick
                            // lambda, and no coroutine is launched.
                            deleteErrorMessage = inputCodeRequired
                            onShowDeleteErrorDialogChange(true)
                            return@Button
                        }
                        scope.launch {
                            // The helper receives inputCodeState itself rather than the current
                            // text, together with the dialog, success and error callbacks it may
                            // need to drive.
                            deleteAccountFlow(
                                viewModel,
                                isLoadingState,
                                inputCodeState,
                                onShowDeleteCodeDialogChange,
                                onShowDeleteSuccessDialogChange,
                                deleteAccountFailed,
                                onShowDeleteErrorDialogChange,
                                deleteErrorMessageState
                            )
                        }
                    },
                    enabled = !isLoading
                ) {
                    // While loading, a spinner replaces the label. The button is also disabled, so
                    // repeated taps cannot start a second deletion.
                    if (isLoading) {
                        CircularProgressIndicator(modifier = Modifier.size(16.dp), strokeWidth = 2.dp)
                    } else {
                        Text(stringResource(R.string.settings_confirm_delete))
                    }
                }
            },
            dismissButton = {
                TextButton(
                    onClick = { onShowDeleteCodeDialogChange(false) },
                    enabled = !isLoading
                ) {
                    Text(stringResource(R.string.common_cancel))
                }
            }
        )
    }

    // 注销成功对话框
    if (showDeleteSuccessDialog) {
        // Dismissing the dialog and tapping Done both hide it and then call onLogout, so every way
        // out of the success dialog ends in logout.
        AlertDialog(
            onDismissRequest = { onShowDeleteSuccessDialogChange(false); onLogout() },
            title = { Text(stringResource(R.string.settings_delete_account_success_title)) },
            text = { Text(stringResource(R.string.settings_delete_account_success_message)) },
            confirmButton = {
                TextButton(onClick = {
                    onShowDeleteSuccessDialogChange(false)
                    onLogout()
                }) {
                    Text(stringResource(R.string.common_done))
                }
            }
        )
    }

    // 错误提示对话框
    if (showDeleteErrorDialog) {
        // All failure paths share this dialog. Its body is whatever deleteErrorMessage last held,
        // and its title is the delete-failed string even for the missing-code case.
        AlertDialog(
            onDismissRequest = { onShowDeleteErrorDialogChange(false) },
            confirmButton = {
                TextButton(onClick = { onShowDeleteErrorDialogChange(false) }) {
                    Text(stringResource(R.string.common_i_know))
                }
            },
            title = { Text(stringResource(R.string.settings_delete_account_failed)) },
            text = { Text(deleteErrorMessage) }
        )
    }

    // 重置本地数据确认对话框
    if (showResetLocalDataDialog) {
        // This is the confirmation for clearing local data.
        AlertDialog(
            onDismissRequest = { onShowResetLocalDataDialogChange(false) },
            title = { Text(stringResource(R.string.settings_clear_local_data)) },
            text = { Text(stringResource(R.string.settings_clear_local_data_confirm_message)) },
            confirmButton = {
                TextButton(onClick = {
                    onShowResetLocalDataDialogChange(false)
                    scope.launch {
                        // clearLocalDataAction receives only the view model, so no loading or
                        // error state from this composable is involved in clearing data.
                        clearLocalDataAction(viewModel)
                    }
                }) {
                    // This dialog reuses the destructive confirm-delete label and error colour
                    // from the account deletion dialog.
                    Text(
                        stringResource(R.string.settings_confirm_delete),
                        color = MaterialTheme.colorScheme.error
                    )
                }
            },
            dismissButton = {
                TextButton(onClick = { onShowResetLocalDataDialogChange(false) }) {
                    Text(stringResource(R.string.common_cancel))
                }
            }
        )
    }
}
