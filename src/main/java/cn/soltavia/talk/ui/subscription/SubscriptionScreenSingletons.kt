/*
 * Holds fixed composable slot lambdas for the subscription screen: a close icon, and titles,
 * messages and button labels for the payment success and payment cancelled prompts. Each lambda is
 * built once as an object property, so a slot receives the same instance on every recomposition
 * rather than a fresh lambda. All text comes from string resources that are read when the lambda
 * composes, so the current locale is applied. The button label lambdas take a RowScope receiver so
 * they fit button content slots.
 */
package cn.soltavia.talk.ui.subscription

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import cn.soltavia.talk.R

/**
 * None of these lambdas captures screen state, so one shared instance can serve every caller and
 * every recomposition.
 */
internal object SubscriptionScreenSingletons {
    // Screen-level slot lambdas cached as singletons.
    val emptyContent: @Composable () -> Unit = {
        // Intentionally empty content.
    }

    // Close icon
    val closeIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = stringResource(id = R.string.common_close),
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }

    // Payment success title
    val successTitle: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.subscription_payment_success_title))
    }

    // Payment success message
    val successMessage: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.subscription_payment_success_message))
    }

    // Confirm button text
    val confirmButtonText: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.common_confirm))
    }

    // Payment cancelled title
    val cancelledTitle: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.subscription_payment_cancelled_title))
    }

    // Payment cancelled message
    val cancelledMessage: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.subscription_payment_cancelled_message))
    }

    // Give up button text
    val giveUpButtonText: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.subscription_payment_give_up))
    }

    // Continue button text
    val continueButtonText: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.subscription_payment_continue))
    }
}
