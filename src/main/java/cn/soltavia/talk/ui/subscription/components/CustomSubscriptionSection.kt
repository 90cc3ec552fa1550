/*
 * Lets the user pick one of the custom-channel subscription plans and a payment method for it,
 * then passes both to onPay. Whether a spinner, the error with a retry button, an empty notice or
 * one card per plan shows depends on loading, error and the plan list. The only state kept here is
 * the chosen plan id. Tapping a card opens the payment-method dialog, and either dialog callback
 * clears the choice, on pay before onPay is called.
 */
package cn.soltavia.talk.ui.subscription.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cn.soltavia.talk.R
import cn.soltavia.talk.data.model.SubscriptionPlan
import cn.soltavia.talk.ui.subscription.PaymentMethod

@Composable
fun CustomSubscriptionSection(
    plans: List<SubscriptionPlan>,
    isLoading: Boolean,
    error: String?,
    installSource: String,
    isCreatingOrder: Boolean,
    onRetry: () -> Unit,
    onPay: (planId: String, method: PaymentMethod) -> Unit
) {
    // Lives only in composition. Null means no dialog is shown. A card tap sets it and either
    // dialog callback resets it.
    var selectedPlanId by remember { mutableStateOf<String?>(null) }
    // Any first locale other than Chinese counts as English for PlanCard, so "ja" or "fr" gives
    // true.
    val isEnglish = LocalConfiguration.current.locales[0].language != "zh"
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(stringResource(R.string.subscription_custom_choose_plan), style = MaterialTheme.typography.titleMedium)
        // The bar shows while an order is being created. During that time card taps are ignored,
        // so a second payment dialog cannot open.
        if (isCreatingOrder) LinearProgressIndicator(Modifier.fillMaxWidth())
        when {
            // The spinner and the error replace the list only while no plans are held. Once plans
            // have arrived, a later reload or error leaves the old cards on screen.
            isLoading && plans.isEmpty() -> CircularProgressIndicator()
            error != null && plans.isEmpty() -> {
                Text(error, color = MaterialTheme.colorScheme.error)
                TextButton(onClick = onRetry, content = CustomSubscriptionSectionSingletons.retryText)
            }
            plans.isEmpty() -> Text(stringResource(R.string.subscription_empty_plan))
            else -> plans.forEach { plan -> PlanCard(plan, isEnglish, onClick = { if (!isCreatingOrder) selectedPlanId = plan.id }) }
        }
        Text(stringResource(R.string.subscription_custom_tip), style = MaterialTheme.typography.bodySmall)
        Text(stringResource(R.string.subscription_custom_install_source, installSource), style = MaterialTheme.typography.bodySmall)
    }
    selectedPlanId?.let { planId ->
        PaymentMethodDialog(onDismiss = { selectedPlanId = null }, onPay = { method -> selectedPlanId = null; onPay(planId, method) })
    }
}
