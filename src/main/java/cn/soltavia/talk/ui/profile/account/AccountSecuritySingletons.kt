/*
 * Supplies fixed composable content for the account security screen's top bar and for the title,
 * message and button labels of its confirmation, code-entry, success and failure dialogs. Each
 * member is a lambda created once inside the object, so a caller passing it into a slot hands over
 * the same instance on every recomposition. Text is looked up with stringResource when the lambda
 * composes, so it follows the current locale and configuration. Members with a RowScope receiver
 * can only be called inside a RowScope, such as a Material3 button's content slot.
 */
package cn.soltavia.talk.ui.profile.account

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import cn.soltavia.talk.R

// Static composable content shared by the account security screen's top bar and dialogs.
object AccountSecuritySingletons {

    internal val topBarTitle: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.account_security_title))
    }

    /**
     * The AutoMirrored arrow flips in right-to-left layouts, and the settings_back string gives
     * screen readers a label for this icon.
     */
    internal val backIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = stringResource(id = R.string.settings_back),
        )
    }

    internal val unbindGoogleTitle: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.settings_unbind_google_title))
    }

    internal val unbindGoogleMessage: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.settings_unbind_google_message))
    }

    /**
     * The theme's error color marks this confirm label as a destructive choice, while the cancel
     * labels keep the default text color.
     */
    internal val unbindGoogleConfirmText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.common_confirm),
            color = MaterialTheme.colorScheme.error,
        )
    }

    /**
     * The same cancel content appears again as cancelTextClearData, cancelTextDeleteAccount and
     * cancelTextDeleteCode. To change the cancel wording everywhere, edit the common_cancel string
     * resource, not one lambda.
     */
    internal val cancelText: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.common_cancel))
    }

    /**
     * gotItTextDeleteError composes the same common_i_know text, so editing that resource changes
     * both labels.
     */
    internal val gotItTextResult: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.common_i_know))
    }

    internal val clearDataTitle: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.settings_clear_local_data))
    }

    internal val clearDataMessage: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.settings_clear_local_data_confirm_message))
    }

    /**
     * This label reads its own settings_clear_data_confirm string rather than common_confirm, so
     * rewording the shared confirm text leaves it unchanged.
     */
    internal val clearDataConfirmText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.settings_clear_data_confirm),
            color = MaterialTheme.colorScheme.error,
        )
    }

    internal val cancelTextClearData: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.common_cancel))
    }

    internal val deleteAccountTitle: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.settings_delete_account))
    }

    internal val deleteAccountMessage: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.settings_delete_account_confirm_message))
    }

    /**
     * Uses the same error coloring as the other destructive actions, with the settings_continue
     * wording in place of a confirm label.
     */
    internal val deleteAccountContinueText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.settings_continue),
            color = MaterialTheme.colorScheme.error,
        )
    }

    internal val cancelTextDeleteAccount: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.common_cancel))
    }

    internal val chooseChannelTitle: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.settings_choose_code_channel_title))
    }

    internal val chooseChannelMessage: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.settings_choose_code_channel_message))
    }

    /**
     * The phone and email channel labels are plain text with no color emphasis, so neither channel
     * stands out from the other.
     */
    internal val phoneChannelText: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.settings_channel_phone))
    }

    internal val emailChannelText: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.settings_channel_email))
    }

    internal val inputCodeTitle: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.settings_input_code_title))
    }

    /**
     * Takes no receiver, unlike the button labels, so it fits slots typed as plain composable
     * lambdas, such as a text field's label.
     */
    internal val codeLabel: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.settings_code_label))
    }

    internal val cancelTextDeleteCode: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.common_cancel))
    }

    internal val deleteSuccessTitle: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.settings_delete_account_success_title))
    }

    internal val deleteSuccessMessage: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.settings_delete_account_success_message))
    }

    /**
     * Reads the common_done resource, so rewording it changes this label as well as any other text
     * that uses that string.
     */
    internal val doneText: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.common_done))
    }

    internal val actionFailedTitle: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.common_action_failed))
    }

    /**
     * Composes the same common_i_know text as gotItTextResult, so both labels change together when
     * that resource changes.
     */
    internal val gotItTextDeleteError: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.common_i_know))
    }
}
