/*
 * Holds one shared instance of each piece of text content shown by the account settings dialogs:
 * deleting the account, choosing whether a verification code goes by phone or email, entering that
 * code, reporting success or failure, and clearing local data. Each field wraps a composable that
 * reads a string resource and renders it with Text, so the wording follows the current locale at
 * composition time. Fields typed Function3 take a RowScope receiver and fit slots whose content
 * runs inside a Row. Fields typed Function2 take no receiver and fit title, message or label
 * slots. The fields share no state and can be read in any order.
 */
package cn.soltavia.talk.ui.profile.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource

import cn.soltavia.talk.R

// Shared, non-capturing composable lambdas used by the account settings dialogs.
@Suppress("UNCHECKED_CAST")
internal object SettingsAccountDialogsSingletons {
  /**
   * The Composer and Int in the function type are the parameters the Compose runtime passes to
   * every composable, so callers hand this value to a slot expecting a RowScope composable rather
   * than invoking it themselves. The text takes the theme's error color when composed, so it
   * follows a theme switch.
   */
  internal val deleteAccountContinueText: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
    key = 1836164722,
    tracked = false,
    @Composable { it: RowScope ->
      Text(
        text = stringResource(R.string.settings_continue),
        color = MaterialTheme.colorScheme.error
      )
    }
  ) as Function3<RowScope, Composer, Int, Unit>

  /**
   * Renders the same common_cancel string as cancelTextDeleteCode and cancelTextClearData, but
   * each is a separate instance with its own key, so editing one dialog's cancel label leaves the
   * other two unchanged.
   */
  internal val cancelTextDeleteAccount: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
    key = 2126509360,
    tracked = false,
    @Composable { it: RowScope ->
      Text(stringResource(R.string.common_cancel))
    }
  ) as Function3<RowScope, Composer, Int, Unit>

  /**
   * Has no receiver, unlike the button texts, so it can only go where a plain composable with no
   * RowScope is expected.
   */
  internal val deleteAccountTitle: Function2<Composer, Int, Unit> = composableLambdaInstance(
    key = -1770226293,
    tracked = false,
    @Composable { ->
      Text(stringResource(R.string.settings_delete_account))
    }
  ) as Function2<Composer, Int, Unit>

  internal val deleteAccountMessage: Function2<Composer, Int, Unit> = composableLambdaInstance(
    key = 522429674,
    tracked = false,
    @Composable { ->
      Text(stringResource(R.string.settings_delete_account_confirm_message))
    }
  ) as Function2<Composer, Int, Unit>

  /**
   * Only the label of the phone option; which channel is used depends on the click handler the
   * dialog attaches, not on this value.
   */
  internal val phoneChannelText: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
    key = 621408361,
    tracked = false,
    @Composable { it: RowScope ->
      Text(stringResource(R.string.settings_channel_phone))
    }
  ) as Function3<RowScope, Composer, Int, Unit>

  /**
   * Counterpart to phoneChannelText with the same Function3 shape, so the two can be swapped
   * between option slots.
   */
  internal val emailChannelText: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
    key = 469731239,
    tracked = false,
    @Composable { it: RowScope ->
      Text(stringResource(R.string.settings_channel_email))
    }
  ) as Function3<RowScope, Composer, Int, Unit>

  internal val chooseChannelTitle: Function2<Composer, Int, Unit> = composableLambdaInstance(
    key = 918250818,
    tracked = false,
    @Composable { ->
      Text(stringResource(R.string.settings_choose_code_channel_title))
    }
  ) as Function2<Composer, Int, Unit>

  internal val chooseChannelMessage: Function2<Composer, Int, Unit> = composableLambdaInstance(
    key = 842412257,
    tracked = false,
    @Composable { ->
      Text(stringResource(R.string.settings_choose_code_channel_message))
    }
  ) as Function2<Composer, Int, Unit>

  internal val cancelTextDeleteCode: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
    key = 75327400,
    tracked = false,
    @Composable { it: RowScope ->
      Text(stringResource(R.string.common_cancel))
    }
  ) as Function3<RowScope, Composer, Int, Unit>

  /**
   * Titles the code entry dialog that follows the channel choice; its text is fixed and does not
   * name the chosen channel.
   */
  internal val inputCodeTitle: Function2<Composer, Int, Unit> = composableLambdaInstance(
    key = 523846979,
    tracked = false,
    @Composable { ->
      Text(stringResource(R.string.settings_input_code_title))
    }
  ) as Function2<Composer, Int, Unit>

  /**
   * A plain composable without RowScope, matching a text field's label slot rather than a button's
   * content.
   */
  internal val codeLabel: Function2<Composer, Int, Unit> = composableLambdaInstance(
    key = 979203154,
    tracked = false,
    @Composable { ->
      Text(stringResource(R.string.settings_code_label))
    }
  ) as Function2<Composer, Int, Unit>

  /**
   * Uses the shared common_done string, so rewording it also changes every other place that reads
   * that resource.
   */
  internal val doneText: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
    key = -167399317,
    tracked = false,
    @Composable { it: RowScope ->
      Text(stringResource(R.string.common_done))
    }
  ) as Function3<RowScope, Composer, Int, Unit>

  internal val deleteSuccessTitle: Function2<Composer, Int, Unit> = composableLambdaInstance(
    key = 129443140,
    tracked = false,
    @Composable { ->
      Text(stringResource(R.string.settings_delete_account_success_title))
    }
  ) as Function2<Composer, Int, Unit>

  internal val deleteSuccessMessage: Function2<Composer, Int, Unit> = composableLambdaInstance(
    key = 53604579,
    tracked = false,
    @Composable { ->
      Text(stringResource(R.string.settings_delete_account_success_message))
    }
  ) as Function2<Composer, Int, Unit>

  /**
   * The field name and the resource it reads, common_i_know, differ, so look it up by resource
   * when changing the wording.
   */
  internal val gotItText: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
    key = -561803156,
    tracked = false,
    @Composable { it: RowScope ->
      Text(stringResource(R.string.common_i_know))
    }
  ) as Function3<RowScope, Composer, Int, Unit>

  internal val actionFailedTitle: Function2<Composer, Int, Unit> = composableLambdaInstance(
    key = -264960699,
    tracked = false,
    @Composable { ->
      Text(stringResource(R.string.common_action_failed))
    }
  ) as Function2<Composer, Int, Unit>

  internal val clearDataTitle: Function2<Composer, Int, Unit> = composableLambdaInstance(
    key = -659364538,
    tracked = false,
    @Composable { ->
      Text(stringResource(R.string.settings_clear_local_data))
    }
  ) as Function2<Composer, Int, Unit>

  internal val clearDataMessage: Function2<Composer, Int, Unit> = composableLambdaInstance(
    key = -735203099,
    tracked = false,
    @Composable { ->
      Text(stringResource(R.string.settings_clear_local_data_confirm_message))
    }
  ) as Function2<Composer, Int, Unit>

  /**
   * Uses the error color in the same way as deleteAccountContinueText; both destructive confirm
   * labels need the same change if that styling is edited.
   */
  internal val clearDataConfirmText: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
    key = -956206995,
    tracked = false,
    @Composable { it: RowScope ->
      Text(
        text = stringResource(R.string.settings_clear_data_confirm),
        color = MaterialTheme.colorScheme.error
      )
    }
  ) as Function3<RowScope, Composer, Int, Unit>

  /**
   * Closes the clear data dialog's set with the same cancel text used by the other two dialogs.
   */
  internal val cancelTextClearData: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
    key = -1107884117,
    tracked = false,
    @Composable { it: RowScope ->
      Text(stringResource(R.string.common_cancel))
    }
  ) as Function3<RowScope, Composer, Int, Unit>
}
