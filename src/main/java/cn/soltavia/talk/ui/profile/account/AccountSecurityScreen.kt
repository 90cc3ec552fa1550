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
    val googleSignInHelper = remember { GoogleSignInHelper(context) }
    var signInError by remember { mutableStateOf<String?>(null) }
    var pendingMode by remember { mutableStateOf<AccountChangeMode?>(null) }
    var deleteCode by remember { mutableStateOf("") }
    val notSet = stringResource(R.string.account_security_not_set)
    // Every result is read, as on the login screen, so a cancelled or failed sign-in shows its error.
    val googleLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        googleSignInHelper.handleSignInResult(result.data,
            onSuccess = { googleId, email, name, photoUrl -> viewModel.bindGoogleAccount(googleId, email, name, photoUrl) },
            onError = { signInError = it }
        )
    }

    Scaffold(
        topBar = { TopAppBar(title = S.`lambda$_1732031308`, navigationIcon = { IconButton(onClick = onBack, content = S.`lambda$993433620`) }) }
    ) { padding ->
        Column(Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp)) {
            Section(R.string.account_security_account_info)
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
                            state.isLoading -> R.string.settings_processing
                            state.hasGoogle -> R.string.settings_bound
                            else -> R.string.settings_unbound
                        }
                    ),
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
            (state.googleError ?: signInError)?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            state.googleSuccess?.let { Text(it, color = MaterialTheme.colorScheme.primary) }
            Section(R.string.settings_section_data_management)
            SecurityRow(stringResource(R.string.settings_clear_local_data), null) { viewModel.onResetLocalDataClick() }
            SecurityRow(stringResource(R.string.settings_delete_account), null, MaterialTheme.colorScheme.error) {
                deleteCode = ""
                viewModel.onDeleteAccountClick()
            }
        }
    }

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
            dismissButton = { TextButton(onClick = { pendingMode = null }, content = S.`lambda$_1743487905`) }
        )
    }

    if (state.showChangeSheet) {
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

    if (state.showResultDialog) {
        AlertDialog(
            onDismissRequest = viewModel::clearResult,
            text = { Text(state.changeSuccess.orEmpty()) },
            confirmButton = { TextButton(onClick = viewModel::clearResult, content = S.`lambda$_100727301`) }
        )
    }

    if (state.showUnbindGoogleDialog) {
        AlertDialog(
            onDismissRequest = viewModel::dismissUnbindGoogleDialog,
            title = S.`lambda$_435881670`,
            text = S.`lambda$_132994279`,
            confirmButton = { TextButton(onClick = viewModel::unbindGoogleAccount, content = S.`lambda$1945704609`) },
            dismissButton = { TextButton(onClick = viewModel::dismissUnbindGoogleDialog, content = S.`lambda$_1743487905`) }
        )
    }

    if (state.showClearDataConfirm) {
        AlertDialog(
            onDismissRequest = viewModel::dismissClearDataConfirm,
            title = S.`lambda$529681147`,
            text = S.`lambda$832568538`,
            confirmButton = { TextButton(onClick = viewModel::confirmClearData, content = S.`lambda$_1383699870`) },
            dismissButton = { TextButton(onClick = viewModel::dismissClearDataConfirm, content = S.`lambda$_777925088`) }
        )
    }

    if (state.showDeleteConfirm) {
        AlertDialog(
            onDismissRequest = viewModel::dismissDeleteConfirm,
            title = S.`lambda$1495243964`,
            text = S.`lambda$1798131355`,
            confirmButton = {
                TextButton(onClick = { viewModel.dismissDeleteConfirm(); viewModel.confirmDeleteAccount() }, content = S.`lambda$_418137053`)
            },
            dismissButton = { TextButton(onClick = viewModel::dismissDeleteConfirm, content = S.`lambda$187637729`) }
        )
    }

    if (state.showDeleteChannelDialog) {
        AlertDialog(
            onDismissRequest = viewModel::dismissDeleteChannelDialog,
            title = S.`lambda$_1834160515`,
            text = S.`lambda$_1531273124`,
            confirmButton = { TextButton(onClick = { viewModel.selectDeleteChannel(DeleteAccountChannel.PHONE) }, content = S.`lambda$547425764`) },
            dismissButton = { TextButton(onClick = { viewModel.selectDeleteChannel(DeleteAccountChannel.EMAIL) }, content = S.`lambda$1153200546`) }
        )
    }

    if (state.showDeleteCodeDialog) {
        AlertDialog(
            onDismissRequest = viewModel::dismissDeleteCodeDialog,
            title = S.`lambda$_868597698`,
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text(state.deleteTargetHint)
                    OutlinedTextField(deleteCode, { deleteCode = it }, Modifier.fillMaxWidth(), label = S.`lambda$_1376757363`, singleLine = true)
                }
            },
            confirmButton = {
                Button(onClick = { viewModel.submitDeleteCode(deleteCode) }, enabled = !state.isDeletingAccount) {
                    if (state.isDeletingAccount) CircularProgressIndicator(Modifier.size(16.dp), strokeWidth = 2.dp)
                    else Text(stringResource(R.string.settings_confirm_delete))
                }
            },
            dismissButton = { TextButton(onClick = viewModel::dismissDeleteCodeDialog, content = S.`lambda$2118763363`) }
        )
    }

    if (state.showDeleteSuccessDialog) {
        val done = { viewModel.dismissDeleteSuccessDialog(); onLogout() }
        AlertDialog(
            onDismissRequest = done,
            title = S.`lambda$96965119`,
            text = S.`lambda$399852510`,
            confirmButton = { TextButton(onClick = done, content = S.`lambda$_1816415898`) }
        )
    }

    if (state.showDeleteErrorDialog) {
        AlertDialog(
            onDismissRequest = viewModel::dismissDeleteErrorDialog,
            title = S.`lambda$1062527936`,
            text = { Text(state.deleteErrorMessage) },
            confirmButton = { TextButton(onClick = viewModel::dismissDeleteErrorDialog, content = S.`lambda$_850853081`) }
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
        Text(" ›", color = MaterialTheme.colorScheme.onSurfaceVariant)
    }
}
