/*
 * Holds composable row bodies that each put a string-resource label and a trailing "›" glyph into
 * a RowScope, so callers must invoke them inside a Row. Each lambda is created once when the
 * object initializes, so every caller shares the same instance.
 */
package cn.soltavia.talk.ui.profile.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import cn.soltavia.talk.R

// Row contents for the settings entries: a label followed by a chevron.
internal object SettingsSectionsSingletons {
    /**
     * stringResource runs at composition time, so the label follows the current locale; the
     * chevron is a literal in onSurfaceVariant.
     */
    internal val accountSecurityRow: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.settings_section_account_security))
        Text(
            text = "›",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }

    /**
     * Same two-Text layout as the account-security row; only the string resource differs.
     */
    internal val privacyPolicyRow: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.privacy_policy))
        Text(
            text = "›",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }

    /**
     * Mirrors the privacy-policy row with the terms string.
     */
    internal val termsOfServiceRow: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.terms_service))
        Text(
            text = "›",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }

    /**
     * Same label-plus-chevron pattern.
     */
    internal val aboutRow: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.settings_about_caiqi))
        Text(
            text = "›",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }

    /**
     * Shares the label-plus-chevron pattern; unlike logout, it keeps the default label color.
     */
    internal val helpFeedbackRow: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.profile_menu_help_feedback))
        Text(
            text = "›",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }

    // Logout entry is drawn in the error color.
    internal val logoutRow: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.profile_menu_logout),
            color = MaterialTheme.colorScheme.error,
        )
        Text(
            text = "›",
            color = MaterialTheme.colorScheme.error,
        )
    }
}
