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

    /**
     * Each lambda captures nothing, so one instance is built with the object and reused on every
     * recomposition. The text is looked up through stringResource each time it composes, so a
     * locale change shows new wording without rebuilding these values.
     */
    internal val `lambda$_1732031308`: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.account_security_title))
    }

    internal val `lambda$993433620`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = stringResource(id = R.string.settings_back),
        )
    }

    internal val `lambda$_435881670`: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.settings_unbind_google_title))
    }

    internal val `lambda$_132994279`: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.settings_unbind_google_message))
    }

    /**
     * The RowScope receiver lets this fill a button's content slot. The error colour marks this
     * confirm as destructive.
     */
    internal val `lambda$1945704609`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.common_confirm),
            color = MaterialTheme.colorScheme.error,
        )
    }

    /**
     * The same cancel content appears again at 66, 85 and 113 as separate values. To change the
     * cancel wording everywhere, edit the common_cancel string resource, not one lambda.
     */
    internal val `lambda$_1743487905`: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.common_cancel))
    }

    internal val `lambda$_100727301`: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.common_i_know))
    }

    internal val `lambda$529681147`: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.settings_clear_local_data))
    }

    internal val `lambda$832568538`: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.settings_clear_local_data_confirm_message))
    }

    /**
     * This clear-data confirm also uses the error colour so it reads as irreversible.
     */
    internal val `lambda$_1383699870`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.settings_clear_data_confirm),
            color = MaterialTheme.colorScheme.error,
        )
    }

    internal val `lambda$_777925088`: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.common_cancel))
    }

    internal val `lambda$1495243964`: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.settings_delete_account))
    }

    internal val `lambda$1798131355`: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.settings_delete_account_confirm_message))
    }

    /**
     * The error colour is kept on continue because this button moves forward with account
     * deletion.
     */
    internal val `lambda$_418137053`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.settings_continue),
            color = MaterialTheme.colorScheme.error,
        )
    }

    internal val `lambda$187637729`: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.common_cancel))
    }

    internal val `lambda$_1834160515`: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.settings_choose_code_channel_title))
    }

    internal val `lambda$_1531273124`: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.settings_choose_code_channel_message))
    }

    /**
     * The phone and email choices are both RowScope content, so each one fits a button slot.
     */
    internal val `lambda$547425764`: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.settings_channel_phone))
    }

    internal val `lambda$1153200546`: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.settings_channel_email))
    }

    internal val `lambda$_868597698`: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.settings_input_code_title))
    }

    internal val `lambda$_1376757363`: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.settings_code_label))
    }

    internal val `lambda$2118763363`: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.common_cancel))
    }

    internal val `lambda$96965119`: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.settings_delete_account_success_title))
    }

    internal val `lambda$399852510`: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.settings_delete_account_success_message))
    }

    internal val `lambda$_1816415898`: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.common_done))
    }

    internal val `lambda$1062527936`: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.common_action_failed))
    }

    internal val `lambda$_850853081`: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.common_i_know))
    }
}
