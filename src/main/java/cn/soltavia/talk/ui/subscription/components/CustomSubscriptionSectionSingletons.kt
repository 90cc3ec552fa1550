/*
 * Holds one composable lambda that renders the localized retry label, sized for a button's
 * RowScope content slot.
 */
package cn.soltavia.talk.ui.subscription.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import cn.soltavia.talk.R

/**
 * Kept as an object val, so every caller shares one lambda instance.
 */
object CustomSubscriptionSectionSingletons {

    // Label of the retry TextButton.
    internal val retryText: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.common_retry))
    }
}
