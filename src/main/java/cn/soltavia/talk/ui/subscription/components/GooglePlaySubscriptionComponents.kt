/*
 * Lists the Google Play subscription products as cards, and tapping one passes its ProductDetails
 * to onPurchase. Loading, error and list show side by side, not in place of each other. The
 * spinner and an error message can appear above existing cards, and the retry button appears only
 * once loading has ended with no products. A product whose id is in purchasedProducts gets a
 * disabled card, so it cannot be bought again from here.
 */
package cn.soltavia.talk.ui.subscription.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import cn.soltavia.talk.R
import com.android.billingclient.api.ProductDetails

@Composable
fun GooglePlaySubscriptionSection(
    products: List<ProductDetails>,
    isLoading: Boolean,
    errorMessage: String?,
    purchasedProducts: List<String>,
    onRetry: () -> Unit,
    onPurchase: (ProductDetails) -> Unit
) {
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(stringResource(R.string.subscription_choose_plan_google), style = MaterialTheme.typography.titleMedium)
        if (isLoading) CircularProgressIndicator()
        errorMessage?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        // The retry button shows in both cases. The empty notice shows only when no error text
        // already explains the empty list.
        if (!isLoading && products.isEmpty()) {
            if (errorMessage == null) Text(stringResource(R.string.subscription_empty_plan))
            OutlinedButton(onClick = onRetry, content = GooglePlaySubscriptionComponentsSingletons.retryLoadText)
        }
        // The shown price is the formatted price of the first pricing phase of the first offer. A
        // product with no offers or phases gets no price line, but its card can still start a
        // purchase.
        products.forEach { product ->
            val price = product.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()?.formattedPrice
            Card(onClick = { onPurchase(product) }, enabled = product.productId !in purchasedProducts, modifier = Modifier.fillMaxWidth()) {
                Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    Text(product.name, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                    Text(product.description, style = MaterialTheme.typography.bodySmall)
                    price?.let { Text(it, style = MaterialTheme.typography.titleLarge) }
                }
            }
        }
    }
}
