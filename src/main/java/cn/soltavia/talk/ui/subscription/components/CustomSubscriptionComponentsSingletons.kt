package cn.soltavia.talk.ui.subscription.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import cn.soltavia.talk.R

/**
 * These lambdas read only string resources and nothing from their caller, so each label is built
 * once and every button reuses the same instance.
 */
object CustomSubscriptionComponentsSingletons {

    // Title of the payment method chooser.
    internal val choosePaymentMethodTitle: @Composable () -> Unit = {
        Text(text = stringResource(R.string.subscription_custom_choose_payment_method))
    }

    // Label of the pay-now TextButton.
    internal val payNowText: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.subscription_pay_now))
    }

    // Label of the cancel TextButton.
    internal val cancelText: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.common_cancel))
    }
}
