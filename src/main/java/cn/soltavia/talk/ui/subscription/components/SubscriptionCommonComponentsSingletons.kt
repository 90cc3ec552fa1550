/*
 * Supplies stored composable lambdas for the subscription screen: a header for a ColumnScope slot
 * and a row-scoped restore label. The header draws a two-color horizontal gradient behind a bold
 * title and a dimmer description. Because they are object vals, callers pass the same lambda
 * instances rather than building new ones.
 */
package cn.soltavia.talk.ui.subscription.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource

import cn.soltavia.talk.R

object SubscriptionCommonComponentsSingletons {

    // Gradient header shown inside the subscription Card.
    internal val gradientHeader: @Composable ColumnScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(Brush.horizontalGradient(listOf(Color(4294278144L), Color(4294947584L))))
                .padding(20.dp)
        ) {
            // The Box applies the background before the padding, so the gradient also fills the
            // 20dp inset around this Column. spacedBy(6.dp) adds a 6dp gap only between the two
            // texts.
            Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                Text(
                    text = stringResource(R.string.subscription_unlock_all),
                    style = MaterialTheme.typography.headlineSmall,
                    fontWeight = FontWeight.Bold,
                    color = Color.White
                )
                // Alpha 0.9 lets the gradient show faintly through the description, setting it
                // apart from the fully opaque title.
                Text(
                    text = stringResource(R.string.subscription_header_desc),
                    style = MaterialTheme.typography.bodySmall,
                    color = Color.White.copy(alpha = 0.9f)
                )
            }
        }
    }

    // Label of the restore-purchase TextButton.
    internal val restorePurchaseText: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.subscription_restore_purchase))
    }
}
