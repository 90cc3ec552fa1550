/*
 * Draws a scrollable settings screen as a column of rows separated by dividers, holding no state
 * of its own. The caller passes in the display strings, the update-check flag and the AI consent
 * flag, and each tap is handed back through a callback. Every row goes through the private
 * SettingsRow, which draws an optional icon and then spreads the row's content across the
 * remaining width, so a label sits on the left and a value or control on the right. A row reacts
 * to taps only when it has a callback and is enabled.
 */
package cn.soltavia.talk.ui.profile.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.HelpOutline
import androidx.compose.material.icons.automirrored.outlined.Logout
import androidx.compose.material.icons.outlined.DarkMode
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.outlined.Language
import androidx.compose.material.icons.outlined.Policy
import androidx.compose.material.icons.outlined.PrivacyTip
import androidx.compose.material.icons.outlined.Security
import androidx.compose.material.icons.outlined.SmartToy
import androidx.compose.material.icons.outlined.SystemUpdate
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import cn.soltavia.talk.R

/**
 * Apart from scroll position, nothing is remembered here, so the caller must recompose with new
 * themeText, selectedUserLanguage, isCheckingUpdate or aiConsentGranted after its callbacks change
 * them.
 */
@Composable
fun SettingsContent(
    paddingValues: PaddingValues,
    themeText: String,
    selectedUserLanguage: String,
    appVersion: String,
    isCheckingUpdate: Boolean,
    onThemeClick: () -> Unit,
    onLanguageClick: () -> Unit,
    onCheckUpdate: () -> Unit,
    onNavigateToAbout: () -> Unit,
    onNavigateToPrivacy: () -> Unit,
    onNavigateToTerms: () -> Unit,
    onNavigateToHelp: () -> Unit,
    onNavigateToAccountSecurity: () -> Unit,
    onLogout: () -> Unit,
    aiConsentGranted: Boolean,
    onSetAiConsent: (Boolean) -> Unit
) {
    // The first padding applies the incoming insets outside verticalScroll, so the scrolling area
    // stays inside them. The second padding is inside the scroll, so the 16dp side and 12dp top
    // and bottom margins move with the content.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SettingsRow(icon = Icons.Outlined.Security, onClick = onNavigateToAccountSecurity) { Text(stringResource(R.string.settings_section_account_security)) }
        HorizontalDivider(modifier = Modifier.padding(vertical = 8.dp))
        SettingsRow(icon = Icons.Outlined.DarkMode, onClick = onThemeClick) {
            Text(stringResource(R.string.settings_theme))
            Text(themeText, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
        SettingsRow(icon = Icons.Outlined.Language, onClick = onLanguageClick) {
            Text(stringResource(R.string.settings_user_language))
            Text(selectedUserLanguage, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
        HorizontalDivider(modifier = Modifier.padding(vertical = 8.dp))

        // AI 处理授权开关
        SettingsRow(icon = Icons.Outlined.SmartToy, verticalPadding = 6.dp) {
            Text(stringResource(R.string.ai_consent_label))
            Switch(checked = aiConsentGranted, onCheckedChange = onSetAiConsent)
        }

        SettingsRow(icon = Icons.Outlined.PrivacyTip, onClick = onNavigateToPrivacy) { Text(stringResource(R.string.privacy_policy)) }
        SettingsRow(icon = Icons.Outlined.Policy, onClick = onNavigateToTerms) { Text(stringResource(R.string.terms_service)) }
        HorizontalDivider(modifier = Modifier.padding(vertical = 8.dp))
        // With no onClick, this row is display only.
        SettingsRow(icon = Icons.Outlined.Info) {
            Text(stringResource(R.string.settings_version))
            Text(appVersion, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
        // While isCheckingUpdate is true the row is not clickable, so extra taps cannot start
        // another check. The trailing slot also swaps the arrow for a 16dp spinner.
        SettingsRow(icon = Icons.Outlined.SystemUpdate, onClick = onCheckUpdate, enabled = !isCheckingUpdate) {
            Text(stringResource(R.string.settings_check_update))
            if (isCheckingUpdate) CircularProgressIndicator(modifier = Modifier.size(16.dp), strokeWidth = 2.dp)
            else Text("›", color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
        SettingsRow(icon = Icons.Outlined.Info, onClick = onNavigateToAbout) { Text(stringResource(R.string.settings_about_caiqi)) }
        HorizontalDivider(modifier = Modifier.padding(vertical = 8.dp))
        SettingsRow(icon = Icons.AutoMirrored.Outlined.HelpOutline, onClick = onNavigateToHelp) { Text(stringResource(R.string.profile_menu_help_feedback)) }
        HorizontalDivider(modifier = Modifier.padding(vertical = 8.dp))
        // Only this row overrides iconTint, using the theme's error color; the label keeps the
        // default text color.
        SettingsRow(icon = Icons.AutoMirrored.Outlined.Logout, onClick = onLogout, iconTint = MaterialTheme.colorScheme.error) {
            Text(stringResource(R.string.profile_menu_logout))
        }
        Spacer(modifier = Modifier.height(16.dp))
    }
}

/**
 * clickable is attached only when onClick is non-null and enabled is true. For example, the update
 * row while checking gets a plain Modifier and ignores taps. indication = null removes the press
 * ripple, and the remembered MutableInteractionSource keeps one source across recompositions.
 */
@Composable
private fun SettingsRow(
    icon: ImageVector? = null,
    onClick: (() -> Unit)? = null,
    enabled: Boolean = true,
    verticalPadding: Dp = 12.dp,
    iconTint: Color = MaterialTheme.colorScheme.onSurfaceVariant,
    content: @Composable RowScope.() -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .then(
                if (onClick != null && enabled) Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onClick
                )
                else Modifier
            )
            .padding(vertical = verticalPadding),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // When icon is null, the 16dp spacer after it still draws, so content starts 16dp in
        // instead of 38dp. The icon has a null contentDescription, which leaves the row's text
        // labels to describe it.
        icon?.let { Icon(it, contentDescription = null, modifier = Modifier.size(22.dp), tint = iconTint) }
        Spacer(modifier = Modifier.width(16.dp))
        // SpaceBetween pushes the first child to the start and the last to the end. A single Text
        // child stays at the start, and with three children the middle one sits halfway between.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            content()
        }
    }
}
