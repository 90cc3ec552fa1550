/*
 * Stores composable lambdas that show localized update texts, two with a RowScope receiver for
 * row-based slots and two plain, kept as vals so each call site reuses one lambda instance.
 */
package cn.soltavia.talk.ui.main

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import cn.soltavia.talk.R

object MainComponentsSingletons {
    /**
     * The RowScope receiver lets these two be passed directly as content for Row-based slots such
     * as button content.
     */
    val updateNowText: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.main_update_now))
    }

    val updateLaterText: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.main_update_later))
    }

    val updateTitle: @Composable () -> Unit = {
        Text(stringResource(R.string.main_update_title))
    }

    val updateMessage: @Composable () -> Unit = {
        Text(stringResource(R.string.main_update_message))
    }
}
