/*
 * Shows the account security settings and drives every change and deletion dialog from one
 * view-model UI state. The email, phone and password rows first open a local confirmation, and
 * only its proceed button starts the view model's change flow, whose dialog shows while
 * showChangeSheet is set. The Google row either launches sign-in and binds the returned account,
 * or asks the view model for the unbind dialog. Deletion uses dialogs for confirmation, channel
 * choice, code entry, success and error, each shown from its own state flag set by the view model;
 * the success dialog ends by calling onLogout.
 */
package cn.soltavia.talk.ui.profile.account

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import cn.soltavia.talk.R
import cn.soltavia.talk.data.repository.auth.AuthRepository.DeleteAccountChannel
import cn.soltavia.talk.ui.profile.account.AccountSecuritySingletons as S
import cn.soltavia.talk.utils.GoogleSignInHelper

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AccountSecurityScreen(
    onBack: () -> Unit,
    onLogout: () -> Unit = onBack,
    viewModel: AccountSecurityViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    val state by viewModel.uiState.collectAsState()
    // Remembered so one helper survives recomposition; it both builds the sign-in intent and reads
    // the returned result.
    val googleSignInHelper = remember { GoogleSignInHelper(context) }
    // Holds sign-in failures for this screen only. It is cleared on each tap of the Google row and
    // shown only when state.googleError is null.
    var signInError by remember { mutableStateOf<String?>(null) }
    // Non-null while the confirm-before-change dialog is open; it names the field the user tapped.
    var pendingMode by remember { mutableStateOf<AccountChangeMode?>(null) }
    // The code typed in the deletion code dialog lives here rather than in the view model, and is
    // emptied each time deletion is started from its row.
    var deleteCode by remember { mutableStateOf("") }
    // Resolved once per composition and reused for a blank email or phone and for an unset
    // password.
    val notSet = stringResource(R.string.account_security_not_set)
    // Every result is read, as on the login screen, so a cancelled or failed sign-in shows its error.
    val googleLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        googleSignInHelper.handleSignInResult(result.data,
            onSuccess = { googleId, email, name, photoUrl -> viewModel.bindGoogleAccount(googleId, email, name, photoUrl) },
            onError = { signInError = it }
        )
    }

    Scaffold(
        topBar = { TopAppBar(title = S.topBarTitle, navigationIcon = { IconButton(onClick = onBack, content = S.backIcon) }) }
    ) { padding ->
        Column(Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp)) {
            Section(R.string.account_security_account_info)
            // ifBlank also catches whitespace-only values, so an email made only of spaces reads
            // as not set.
            SecurityRow(stringResource(R.string.account_security_email), state.email.ifBlank { notSet }) { pendingMode = AccountChangeMode.EMAIL }
            SecurityRow(stringResource(R.string.account_security_phone), state.phoneNumber.ifBlank { notSet }) { pendingMode = AccountChangeMode.PHONE }
            Section(R.string.account_security_password_section)
            SecurityRow(
                stringResource(R.string.account_security_change_password),
                if (state.hasPassword) stringResource(R.string.account_security_set) else notSet
            ) { pendingMode = AccountChangeMode.PASSWORD }
            Section(R.string.settings_section_account_binding)
            Row(
                Modifier.fillMaxWidth().clickable(enabled = !state.isLoading) {
                    signInError = null
                    // A bound account leads to the unbind confirmation; an unbound one launches
                    // sign-in, whose result arrives in googleLauncher's callback.
                    if (state.hasGoogle) viewModel.showUnbindGoogleDialog()
                    else googleLauncher.launch(googleSignInHelper.getSignInIntent())
                }.padding(vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(painterResource(R.drawable.ic_google_logo), stringResource(R.string.settings_google_logo), Modifier.size(20.dp))
                Text(stringResource(R.string.settings_google_account), Modifier.weight(1f).padding(start = 12.dp))
                Text(
                    stringResource(
                        when {
                            // Loading takes precedence, so the status reads processing during any
                            // bind or unbind regardless of hasGoogle.
                            state.isLoading -> R.string.settings_processing
                            state.hasGoogle -> R.string.settings_bound
                            else -> R.string.settings_unbound
                        }
                    ),
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
            (state.googleError ?: signInError)?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            // Success text is drawn in the primary colour, below any error line.
            state.googleSuccess?.let { Text(it, color = MaterialTheme.colorScheme.primary) }
            Section(R.string.settings_section_data_management)
            SecurityRow(stringResource(R.string.settings_clear_local_data), null) { viewModel.onResetLocalDataClick() }
            SecurityRow(stringResource(R.string.settings_delete_account), null, MaterialTheme.colorScheme.error) {
                // Emptied before deletion starts, so a code typed in an earlier attempt is not
                // shown again.
                deleteCode = ""
                viewModel.onDeleteAccountClick()
            }
        }
    }

    // Any button or a dismissal clears pendingMode, but only proceed passes the mode on to
    // startChangeFlow.
    pendingMode?.let { mode ->
        AlertDialog(
            onDismissRequest = { pendingMode = null },
            title = { Text(stringResource(R.string.account_security_confirm_title)) },
            text = {
                Text(
                    stringResource(
                        when (mode) {
                            AccountChangeMode.EMAIL -> R.string.account_security_confirm_email_message
                            AccountChangeMode.PHONE -> R.string.account_security_confirm_phone_message
                            AccountChangeMode.PASSWORD -> R.string.account_security_confirm_password_message
                        }
                    )
                )
            },
            confirmButton = {
                TextButton(onClick = { pendingMode = null; viewModel.startChangeFlow(mode) }) {
                    Text(stringResource(R.string.account_security_proceed))
                }
            },
            dismissButton = { TextButton(onClick = { pendingMode = null }, content = S.cancelText) }
        )
    }

    if (state.showChangeSheet) {
        // All inputs come straight from the state, and dismiss, submit and send-code go back to
        // the view model. The dialog stays up until the view model clears showChangeSheet.
        AccountChangeFlowDialog(
            mode = state.changeMode,
            currentEmail = state.email,
            currentPhone = state.phoneNumber,
            hasPassword = state.hasPassword,
            isLoading = state.isSubmittingChange,
            isSendingCode = state.isSendingCode,
            errorMessage = state.changeError,
            successMessage = state.changeHint,
            onDismiss = viewModel::dismissChangeFlow,
            onSubmit = viewModel::submitChange,
            onSendCode = viewModel::sendChangeCode
        )
    }

    // changeSuccess may be null; orEmpty then shows an empty message instead of failing.
    if (state.showResultDialog) {
        AlertDialog(
            onDismissRequest = viewModel::clearResult,
            text = { Text(state.changeSuccess.orEmpty()) },
            confirmButton = { TextButton(onClick = viewModel::clearResult, content = S.gotItTextResult) }
        )
    }

    // The confirm button only calls unbindGoogleAccount; whether this dialog then closes depends
    // on the flag the view model sets.
    if (state.showUnbindGoogleDialog) {
        AlertDialog(
            onDismissRequest = viewModel::dismissUnbindGoogleDialog,
            title = S.unbindGoogleTitle,
            text = S.unbindGoogleMessage,
            confirmButton = { TextButton(onClick = viewModel::unbindGoogleAccount, content = S.unbindGoogleConfirmText) },
            dismissButton = { TextButton(onClick = viewModel::dismissUnbindGoogleDialog, content = S.cancelText) }
        )
    }

    if (state.showClearDataConfirm) {
        AlertDialog(
            onDismissRequest = viewModel::dismissClearDataConfirm,
            title = S.clearDataTitle,
            text = S.clearDataMessage,
            confirmButton = { TextButton(onClick = viewModel::confirmClearData, content = S.clearDataConfirmText) },
            dismissButton = { TextButton(onClick = viewModel::dismissClearDataConfirm, content = S.cancelTextClearData) }
        )
    }

    // Continue hides this confirmation first and only then calls confirmDeleteAccount, so it is
    // closed whatever the next step shows.
    if (state.showDeleteConfirm) {
        AlertDialog(
            onDismissRequest = viewModel::dismissDeleteConfirm,
            title = S.deleteAccountTitle,
            text = S.deleteAccountMessage,
            confirmButton = {
                TextButton(onClick = { viewModel.dismissDeleteConfirm(); viewModel.confirmDeleteAccount() }, content = S.deleteAccountContinueText)
            },
            dismissButton = { TextButton(onClick = viewModel::dismissDeleteConfirm, content = S.cancelTextDeleteAccount) }
        )
    }

    // Phone sits on the confirm button and email on the dismiss button. Tapping outside calls
    // dismissDeleteChannelDialog and picks neither.
    if (state.showDeleteChannelDialog) {
        AlertDialog(
            onDismissRequest = viewModel::dismissDeleteChannelDialog,
            title = S.chooseChannelTitle,
            text = S.chooseChannelMessage,
            confirmButton = { TextButton(onClick = { viewModel.selectDeleteChannel(DeleteAccountChannel.PHONE) }, content = S.phoneChannelText) },
            dismissButton = { TextButton(onClick = { viewModel.selectDeleteChannel(DeleteAccountChannel.EMAIL) }, content = S.emailChannelText) }
        )
    }

    // The code goes to submitDeleteCode exactly as typed, with no trimming or length check here,
    // so even an empty code is submitted.
    if (state.showDeleteCodeDialog) {
        AlertDialog(
            onDismissRequest = viewModel::dismissDeleteCodeDialog,
            title = S.inputCodeTitle,
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text(state.deleteTargetHint)
                    OutlinedTextField(deleteCode, { deleteCode = it }, Modifier.fillMaxWidth(), label = S.codeLabel, singleLine = true)
                }
            },
            confirmButton = {
                Button(onClick = { viewModel.submitDeleteCode(deleteCode) }, enabled = !state.isDeletingAccount) {
                    // While deletion runs, the button is disabled and shows a small spinner in
                    // place of its label, so the code cannot be submitted twice.
                    if (state.isDeletingAccount) CircularProgressIndicator(Modifier.size(16.dp), strokeWidth = 2.dp)
                    else Text(stringResource(R.string.settings_confirm_delete))
                }
            },
            dismissButton = { TextButton(onClick = viewModel::dismissDeleteCodeDialog, content = S.cancelTextDeleteCode) }
        )
    }

    if (state.showDeleteSuccessDialog) {
        // The button and dismissal share done, so this dialog can only be closed by also calling
        // onLogout, which defaults to onBack.
        val done = { viewModel.dismissDeleteSuccessDialog(); onLogout() }
        AlertDialog(
            onDismissRequest = done,
            title = S.deleteSuccessTitle,
            text = S.deleteSuccessMessage,
            confirmButton = { TextButton(onClick = done, content = S.doneText) }
        )
    }

    // The error text is shown as the view model gives it, and dismissal only goes back through
    // dismissDeleteErrorDialog.
    if (state.showDeleteErrorDialog) {
        AlertDialog(
            onDismissRequest = viewModel::dismissDeleteErrorDialog,
            title = S.actionFailedTitle,
            text = { Text(state.deleteErrorMessage) },
            confirmButton = { TextButton(onClick = viewModel::dismissDeleteErrorDialog, content = S.gotItTextDeleteError) }
        )
    }
}

@Composable
private fun Section(title: Int) {
    HorizontalDivider(Modifier.padding(vertical = 8.dp))
    Text(stringResource(title), style = MaterialTheme.typography.labelLarge, color = MaterialTheme.colorScheme.primary)
}

@Composable
private fun SecurityRow(label: String, value: String?, color: Color = Color.Unspecified, onClick: () -> Unit) {
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
        // The label reads whole; the value takes the rest of the row on one line.
        Text(label, color = color)
        Text(
            value.orEmpty(), Modifier.weight(1f).padding(start = 12.dp), color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.End, maxLines = 1, overflow = TextOverflow.Ellipsis
        )
        // The trailing chevron is drawn on every row, including rows with no value.
        Text(" ›", color = MaterialTheme.colorScheme.onSurfaceVariant)
    }
}
