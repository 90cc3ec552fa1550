/*
 * Two small pieces shared by the subscription screens: a full-width header card and a
 * restore-purchase text button. Both take their content from lambdas held in
 * SubscriptionCommonComponentsSingletons.
 */
package cn.soltavia.talk.ui.subscription.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Card
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun SubscriptionHeader() {
    Card(modifier = Modifier.fillMaxWidth(), content = SubscriptionCommonComponentsSingletons.gradientHeader)
}

@Composable
fun RestorePurchaseButton(onClick: () -> Unit) {
    TextButton(onClick = onClick, content = SubscriptionCommonComponentsSingletons.restorePurchaseText)
}
