/*
 * Builds the settings screen. It gathers theme, language, AI consent, update and account-deletion
 * state, and passes display values and click callbacks to SettingsContent. Clicks only set boolean
 * MutableState flags. Each dialog is composed while its flag is true and clears the flag on
 * dismiss or confirm. Theme comes from a ThemeManager flow, while language and AI consent are read
 * once from their stores and written back on change. The update check goes through checkAppUpdate,
 * which writes its outcome into the states that the update dialog reads.
 */
package cn.soltavia.talk.ui.profile.settings

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import cn.soltavia.talk.R
import cn.soltavia.talk.config.LanguagePreferences
import cn.soltavia.talk.data.privacy.AIConsentStore
import cn.soltavia.talk.ui.theme.ThemeManager
import cn.soltavia.talk.ui.theme.ThemeMode
import cn.soltavia.talk.utils.AppUpdateCheckResult
import cn.soltavia.talk.utils.AppUpdateService
import kotlinx.coroutines.launch

/**
 * 设置页面
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsScreen(
    onBack: () -> Unit,
    onNavigateToAbout: () -> Unit,
    onNavigateToPrivacy: () -> Unit,
    onNavigateToTerms: () -> Unit,
    onNavigateToHelp: () -> Unit,
    onNavigateToAccountSecurity: () -> Unit,
    onLogout: () -> Unit,
    viewModel: SettingsViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    // This scope is tied to the screen's composition, so a theme write launched from the dialog is
    // cancelled if the screen leaves composition first.
    val scope = rememberCoroutineScope()
    // uiState is collected here and passed to the account dialogs, so any new state from the view
    // model recomposes them.
    val uiState by viewModel.uiState.collectAsState()
    // The initial value is the theme already held by ThemeManager. Until the flow emits, the label
    // and dialog show that theme rather than a default.
    val themeMode by ThemeManager.getThemeModeFlow(context).collectAsState(initial = ThemeManager.currentThemeMode)
    val userLanguageOptions = remember { LanguagePreferences.userLanguageOptions(context) }

    // Consent and language are read from their stores only when this state is first created. A
    // change made elsewhere while the screen stays composed is not picked up until it is created
    // again.
    val aiConsentState = remember { mutableStateOf(AIConsentStore.hasConsent(context)) }
    val currentUserLanguage = remember { mutableStateOf(LanguagePreferences.getUserLanguageDisplay(context)) }
    val showUserLanguageDialogState = remember { mutableStateOf(false) }
    val showThemeDialogState = remember { mutableStateOf(false) }
    val isCheckingUpdateState = remember { mutableStateOf(false) }
    val showUpdateDialogState = remember { mutableStateOf(false) }
    val updateDialogMessageState = remember { mutableStateOf("") }
    val updateAvailableState = remember { mutableStateOf(false) }
    val showResetLocalDataDialogState = remember { mutableStateOf(false) }
    val showDeleteErrorDialogState = remember { mutableStateOf(false) }
    val showDeleteChannelDialogState = remember { mutableStateOf(false) }
    val showDeleteAccountVerificationDialogState = remember { mutableStateOf(false) }
    val showDeleteAccountConfirmDialogState = remember { mutableStateOf(false) }
    val showDeleteAccountSuccessDialogState = remember { mutableStateOf(false) }
    val showLogoutConfirmDialogState = remember { mutableStateOf(false) }

    val emailResetCode = remember { mutableStateOf("") }
    val emailInputCode = remember { mutableStateOf("") }
    val emailCodeError = remember { mutableStateOf("") }
    val isVerifyingResetCode = remember { mutableStateOf(false) }

    // Computed once per composition. For versionName "1.2.0" and longVersionCode 42 this yields
    // "1.2.0 (42)". Any exception from the package lookup falls back to the localized
    // unknown-version string.
    val appVersion = remember {
        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            "${packageInfo.versionName} (${packageInfo.longVersionCode})"
        } catch (e: Exception) {
            context.getString(R.string.settings_unknown_version)
        }
    }
    // stringResource can only be called during composition. These messages are resolved here as
    // plain strings so the non-composable update callback can use them later.
    val updateAvailableMessage = stringResource(R.string.settings_update_message_available)
    val updateUpToDateMessage = stringResource(R.string.settings_update_message_uptodate)
    val updateUnsupportedMessage = stringResource(R.string.settings_update_message_unsupported)
    val updateFailedMessage = stringResource(R.string.settings_update_message_failed)
    val sendCodeFailedMessage = stringResource(R.string.settings_send_code_failed)
    val deleteNoChannelMessage = stringResource(R.string.settings_delete_account_no_channel)
    val inputCodeRequiredMessage = stringResource(R.string.settings_input_code_required)
    val deleteFailedMessage = stringResource(R.string.settings_delete_account_failed)

    // Runs on first composition and again whenever successMessage or errorMessage changes. Each
    // time, it asks the view model to clear both.
    LaunchedEffect(uiState.successMessage, uiState.errorMessage) {
        viewModel.clearMessages()
    }

    if (showThemeDialogState.value) {
        ThemeSelectionDialog(
            currentTheme = themeMode,
            onThemeSelected = { selected ->
                scope.launch {
                    // The dialog closes only after setThemeMode returns inside the coroutine. The
                    // themeMode label then updates from the flow, not from this callback.
                    ThemeManager.setThemeMode(context, selected)
                    showThemeDialogState.value = false
                }
            },
            onDismiss = { showThemeDialogState.value = false }
        )
    }

    // On selection, the choice is stored and the dialog closed before recreate runs. If
    // LocalContext is not an Activity, the safe cast yields null and no recreate happens.
    if (showUserLanguageDialogState.value) {
        UserLanguageSelectionDialog(
            currentLanguage = currentUserLanguage.value,
            languages = userLanguageOptions,
            onLanguageSelected = { language ->
                currentUserLanguage.value = language
                LanguagePreferences.setUserLanguageDisplay(context, language)
                showUserLanguageDialogState.value = false
                (context as? Activity)?.recreate()
            },
            onDismiss = { showUserLanguageDialogState.value = false }
        )
    }

    if (showUpdateDialogState.value) {
        // hasUpdate comes from updateAvailableState, which checkAppUpdate sets. Go-to-update
        // closes the dialog before handing off to the store page.
        UpdateInfoDialog(
            message = updateDialogMessageState.value,
            hasUpdate = updateAvailableState.value,
            onGoToUpdate = {
                showUpdateDialogState.value = false
                AppUpdateService.openStorePage(context)
            },
            onDismiss = { showUpdateDialogState.value = false }
        )
    }

    // Each account dialog gets a visibility value and its setter, which lets the dialogs open and
    // close each other. onLogout ends the session after a deletion.
    SettingsAccountDialogs(
        uiState,
        viewModel,
        showDeleteAccountConfirmDialogState.value,
        { showDeleteAccountConfirmDialogState.value = it },
        showDeleteChannelDialogState.value,
        { showDeleteChannelDialogState.value = it },
        showDeleteAccountVerificationDialogState.value,
        { showDeleteAccountVerificationDialogState.value = it },
        showDeleteAccountSuccessDialogState.value,
        { showDeleteAccountSuccessDialogState.value = it },
        showDeleteErrorDialogState.value,
        { showDeleteErrorDialogState.value = it },
        showResetLocalDataDialogState.value,
        { showResetLocalDataDialogState.value = it },
        onLogout
    )

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.profile_menu_settings)) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                }
            )
        }
    ) { paddingValues ->
            val currentThemeDisplay = when (themeMode) {
            // This when is exhaustive over ThemeMode with no else branch, so adding a theme value
            // requires a new label here.
            ThemeMode.LIGHT -> stringResource(R.string.settings_theme_light)
            ThemeMode.DARK -> stringResource(R.string.settings_theme_dark)
            ThemeMode.SYSTEM -> stringResource(R.string.settings_theme_system)
        }

        // SettingsContent receives only values and callbacks. Every state change on this screen
        // happens in the lambdas passed here.
        SettingsContent(
            paddingValues = paddingValues,
            themeText = currentThemeDisplay,
            selectedUserLanguage = currentUserLanguage.value,
            appVersion = appVersion,
            isCheckingUpdate = isCheckingUpdateState.value,
            onThemeClick = { showThemeDialogState.value = true },
            onLanguageClick = { showUserLanguageDialogState.value = true },
            onCheckUpdate = {
                checkAppUpdate(
                    context = context,
                    isCheckingUpdate = isCheckingUpdateState,
                    updateAvailableMessage = updateAvailableMessage,
                    updateUpToDateMessage = updateUpToDateMessage,
                    updateUnsupportedMessage = updateUnsupportedMessage,
                    updateFailedMessage = updateFailedMessage,
                    hasUpdateState = updateAvailableState,
                    messageState = updateDialogMessageState,
                    showMessageDialog = showUpdateDialogState,
                    showUpToDateDialog = true
                )
            },
            onNavigateToAbout = onNavigateToAbout,
            onNavigateToPrivacy = onNavigateToPrivacy,
            onNavigateToTerms = onNavigateToTerms,
            onNavigateToHelp = onNavigateToHelp,
            onNavigateToAccountSecurity = onNavigateToAccountSecurity,
            onLogout = { showLogoutConfirmDialogState.value = true },
            aiConsentGranted = aiConsentState.value,
            onSetAiConsent = { allow ->
                if (allow) AIConsentStore.grant(context) else AIConsentStore.revoke(context)
                aiConsentState.value = allow
            }
        )
    }

    // The logout row only raises this flag. onLogout runs after the user confirms, and the flag is
    // cleared before it is called.
    if (showLogoutConfirmDialogState.value) {
        LogoutConfirmDialog(
            onDismiss = { showLogoutConfirmDialogState.value = false },
            onConfirm = {
                showLogoutConfirmDialogState.value = false
                onLogout()
            }
        )
    }
}

/**
 * Starts one update check and maps its result into the update dialog's states. isCheckingUpdate
 * guards against overlapping checks, and the caller's MutableState objects are shared with
 * SettingsScreen, so writes here recompose that screen.
 */
private fun checkAppUpdate(
    context: android.content.Context,
    isCheckingUpdate: MutableState<Boolean>,
    updateAvailableMessage: String,
    updateUpToDateMessage: String,
    updateUnsupportedMessage: String,
    updateFailedMessage: String,
    hasUpdateState: MutableState<Boolean>,
    messageState: MutableState<String>,
    showMessageDialog: MutableState<Boolean>,
    showUpToDateDialog: Boolean
) {
    // A second tap while a check is still running returns at once. This way only one callback
    // writes the dialog states at a time.
    if (isCheckingUpdate.value) {
        return
    }
    isCheckingUpdate.value = true
    // The flag is cleared at the top of the callback, before the result is examined. Every
    // outcome, including Failed, therefore re-enables the check.
    AppUpdateService.checkForUpdate(context) { result ->
        isCheckingUpdate.value = false
        when (result) {
            // An available update always opens the dialog, whatever showUpToDateDialog says, and
            // only this branch enables the store button.
            AppUpdateCheckResult.UpdateAvailable -> {
                hasUpdateState.value = true
                messageState.value = updateAvailableMessage
                showMessageDialog.value = true
            }
            AppUpdateCheckResult.UpToDate -> {
                // With showUpToDateDialog false, every result other than an available update stays
                // silent. This screen always passes true.
                if (showUpToDateDialog) {
                    hasUpdateState.value = false
                    messageState.value = updateUpToDateMessage
                    showMessageDialog.value = true
                }
            }
            // An unsupported installer gets its own message. Like UpToDate, it sets hasUpdate to
            // false, so the dialog offers no store action.
            AppUpdateCheckResult.UnsupportedInstaller -> {
                if (showUpToDateDialog) {
                    hasUpdateState.value = false
                    messageState.value = updateUnsupportedMessage
                    showMessageDialog.value = true
                }
            }
            is AppUpdateCheckResult.Failed -> {
                if (showUpToDateDialog) {
                    hasUpdateState.value = false
                    messageState.value = updateFailedMessage
                    showMessageDialog.value = true
                }
            }
        }
    }
}
