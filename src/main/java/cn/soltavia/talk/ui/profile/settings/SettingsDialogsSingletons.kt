/*
 * Holds prebuilt composable slot lambdas that settings dialogs can pass as titles, messages and
 * button contents, each rendering one string resource as Text. Two shapes appear: plain () -> Unit
 * slots for titles and messages, and RowScope receivers for button content, which matches the
 * Row-based content slot of Material buttons. The object keeps one instance of each for the
 * process, so callers reuse the same lambda instead of allocating a new one on every
 * recomposition. Text is resolved through stringResource each time it composes, so it follows the
 * current configuration's locale.
 */
package cn.soltavia.talk.ui.profile.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import cn.soltavia.talk.R

// Shared titles, messages and button labels used by the settings dialogs.
object SettingsDialogsSingletons {
    /**
     * Wrapped by the runtime's composableLambdaInstance with a fixed integer key and tracking
     * turned off, then cast back to the plain composable function type so callers see an ordinary
     * slot.
     */
    internal val updateTitle: @Composable () -> Unit = composableLambdaInstance(1377131397, false,
        @Composable fun() {
            Text(stringResource(R.string.settings_update_title))
        }
    ) as @Composable () -> Unit

    /**
     * Unlike the title slots, this is a bare lambda and is not wrapped with a key. It needs a
     * RowScope receiver, so it only fits slots that supply one, such as button content.
     */
    internal val cancelTextUpdate: @Composable RowScope.() -> Unit =
        @Composable fun RowScope.() {
            Text(stringResource(R.string.common_cancel))
        }

    internal val updateNowText: @Composable RowScope.() -> Unit =
        @Composable fun RowScope.() {
            Text(stringResource(R.string.main_update_now))
        }

    internal val gotItText: @Composable RowScope.() -> Unit =
        @Composable fun RowScope.() {
            Text(stringResource(R.string.common_i_know))
        }

    internal val unbindGoogleTitle: @Composable () -> Unit = composableLambdaInstance(-811422402, false,
        @Composable fun() {
            Text(stringResource(R.string.settings_unbind_google_title))
        }
    ) as @Composable () -> Unit

    internal val userLanguageTitle: @Composable () -> Unit = composableLambdaInstance(1661165010, false,
        @Composable fun() {
            Text(stringResource(R.string.settings_user_language))
        }
    ) as @Composable () -> Unit

    /**
     * This shows the same text as cancelTextUpdate but is a separate instance with its own key.
     */
    internal val cancelTextLanguage: @Composable RowScope.() -> Unit =
        @Composable fun RowScope.() {
            Text(stringResource(R.string.common_cancel))
        }

    /**
     * Third cancel label, alongside cancelTextUpdate and cancelTextLanguage, each kept as its own
     * instance under its own name.
     */
    internal val cancelTextTheme: @Composable RowScope.() -> Unit =
        @Composable fun RowScope.() {
            Text(stringResource(R.string.common_cancel))
        }

    /**
     * Message body for the logout confirmation, paired with logoutConfirmTitle and the
     * logoutConfirmText and cancelTextLogout button labels.
     */
    internal val logoutConfirmMessage: @Composable () -> Unit =
        composableLambdaInstance(1516625040, false, @Composable fun() {
            Text(stringResource(R.string.profile_logout_confirm_message))
        }
        ) as @Composable () -> Unit

    /**
     * Same text as doneText, kept as a distinct instance under a different key.
     */
    internal val doneTextCopy: @Composable RowScope.() -> Unit =
        @Composable fun RowScope.() {
            Text(stringResource(R.string.common_done))
        }

    internal val doneText: @Composable RowScope.() -> Unit =
        @Composable fun RowScope.() {
            Text(stringResource(R.string.common_done))
        }

    internal val logoutConfirmTitle: @Composable () -> Unit =
        composableLambdaInstance(1372215345, false, @Composable fun() {
            Text(stringResource(R.string.profile_logout_confirm_title))
        }
        ) as @Composable () -> Unit

    /**
     * The color is read from MaterialTheme during composition, so the label takes the error color
     * of whichever theme encloses the dialog.
     */
    internal val logoutConfirmText: @Composable RowScope.() -> Unit =
        @Composable fun RowScope.() {
            Text(
                stringResource(R.string.common_logout),
                color = MaterialTheme.colorScheme.error
            )
        }

    internal val cancelTextLogout: @Composable RowScope.() -> Unit =
        @Composable fun RowScope.() {
            Text(stringResource(R.string.common_cancel))
        }

    internal val selectThemeTitle: @Composable () -> Unit =
        composableLambdaInstance(-1178266797, false, @Composable fun() {
            Text(stringResource(R.string.settings_select_theme))
        }
        ) as @Composable () -> Unit

    /**
     * Message body paired with unbindGoogleTitle; like the other keyed slots, it holds no state
     * and only reads its resource.
     */
    internal val unbindGoogleMessage: @Composable () -> Unit =
        composableLambdaInstance(-1083858689, false, @Composable fun() {
            Text(stringResource(R.string.settings_unbind_google_message))
        }
        ) as @Composable () -> Unit

}
