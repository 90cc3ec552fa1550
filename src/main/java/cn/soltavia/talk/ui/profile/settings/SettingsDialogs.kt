/*
 * Settings dialogs built on Material 3 AlertDialog. The theme and language pickers share a private
 * single-choice dialog that reports the tapped row by index, and each caller maps that index back
 * to its own value. The update and logout dialogs take their titles and labels from
 * SettingsDialogsSingletons, imported as S. Back presses, outside taps and cancel buttons all go
 * to onDismiss, and the selection callbacks never close a dialog themselves, so the caller has to
 * do that.
 */
package cn.soltavia.talk.ui.profile.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import cn.soltavia.talk.R
import cn.soltavia.talk.ui.profile.settings.SettingsDialogsSingletons as S
import cn.soltavia.talk.ui.theme.ThemeMode

/**
 * The radio to mark is found by string equality with selected, so a value that matches no option
 * leaves every radio off, and duplicate labels would all show as selected.
 */
@Composable
private fun ChoiceDialog(
    title: @Composable () -> Unit,
    options: List<String>,
    selected: String,
    onSelect: (Int) -> Unit,
    onDismiss: () -> Unit,
    cancel: @Composable RowScope.() -> Unit
) {
    // confirmButton is empty because a choice takes effect at once through onSelect. The column
    // scrolls so that a long option list stays inside the dialog's height.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = title,
        text = {
            Column(Modifier.verticalScroll(rememberScrollState())) {
                // The whole row and the radio button both call onSelect with the same index, so a
                // tap anywhere on the row picks that option.
                options.forEachIndexed { i, option ->
                    Row(
                        Modifier.fillMaxWidth().clickable { onSelect(i) },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        RadioButton(selected = option == selected, onClick = { onSelect(i) })
                        Text(option)
                    }
                }
            }
        },
        confirmButton = {},
        dismissButton = { TextButton(onClick = onDismiss, content = cancel) }
    )
}

@Composable
fun ThemeSelectionDialog(currentTheme: ThemeMode, onThemeSelected: (ThemeMode) -> Unit, onDismiss: () -> Unit) {
    // modes and labels must stay in the same order, because the index from ChoiceDialog is used to
    // read modes. For example, tapping the second row gives index 1, which is ThemeMode.DARK.
    val modes = listOf(ThemeMode.LIGHT, ThemeMode.DARK, ThemeMode.SYSTEM)
    val labels = listOf(
        stringResource(R.string.settings_theme_light),
        stringResource(R.string.settings_theme_dark),
        stringResource(R.string.settings_theme_system)
    )
    // currentTheme has to be one of the three listed modes, because its position in modes is what
    // picks the label to mark as selected.
    ChoiceDialog(S.selectThemeTitle, labels, labels[modes.indexOf(currentTheme)], { onThemeSelected(modes[it]) }, onDismiss, S.cancelTextTheme)
}

@Composable
fun UserLanguageSelectionDialog(
    currentLanguage: String,
    languages: List<String>,
    onLanguageSelected: (String) -> Unit,
    onDismiss: () -> Unit
) {
    // currentLanguage must be spelled exactly like an entry in languages to show as selected, and
    // the tapped index is read back from that same list.
    ChoiceDialog(S.userLanguageTitle, languages, currentLanguage, { onLanguageSelected(languages[it]) }, onDismiss, S.cancelTextLanguage)
}

@Composable
fun UpdateInfoDialog(message: String, hasUpdate: Boolean, onGoToUpdate: () -> Unit, onDismiss: () -> Unit) {
    // With hasUpdate true there are two buttons: update now calls onGoToUpdate, and cancel
    // dismisses. With hasUpdate false, dismissButton is null, so only the single got-it button
    // appears, and it also calls onDismiss.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = S.updateTitle,
        text = { Text(message) },
        confirmButton = {
            if (hasUpdate) TextButton(onClick = onGoToUpdate, content = S.updateNowText)
            else TextButton(onClick = onDismiss, content = S.gotItText)
        },
        dismissButton = if (hasUpdate) ({ TextButton(onClick = onDismiss, content = S.cancelTextUpdate) }) else null
    )
}

@Composable
fun LogoutConfirmDialog(onDismiss: () -> Unit, onConfirm: () -> Unit) {
    // Only the confirm button calls onConfirm. Cancel and any outside dismissal go to onDismiss
    // and leave the user logged in.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = S.logoutConfirmTitle,
        text = S.logoutConfirmMessage,
        confirmButton = { TextButton(onClick = onConfirm, content = S.logoutConfirmText) },
        dismissButton = { TextButton(onClick = onDismiss, content = S.cancelTextLogout) }
    )
}
