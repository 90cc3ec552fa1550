/*
 * Provides one stored composable lambda that renders the localized retry-load text for a button's
 * RowScope content slot.
 */
package cn.soltavia.talk.ui.subscription.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import cn.soltavia.talk.R

/**
 * Since it lives in an object, each caller reuses the same lambda instance.
 */
object GooglePlaySubscriptionComponentsSingletons {

    // Label of the retry-load OutlinedButton.
    internal val retryLoadText: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.subscription_retry_load))
    }
}
