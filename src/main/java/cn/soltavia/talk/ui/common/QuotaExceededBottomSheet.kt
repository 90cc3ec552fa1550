/*
 * Explains in a bottom sheet which quota a request ran into and offers an upgrade. The exception's
 * limit type picks total or daily wording for both the headline and the usage line. Upgrade calls
 * onUpgrade, while Later and dismissal call onDismiss.
 */
package cn.soltavia.talk.ui.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.soltavia.talk.R
import cn.soltavia.talk.data.repository.common.QuotaExceededException
import cn.soltavia.talk.data.repository.common.QuotaLimitType

/** Tells a free user the daily or total quota is used up and offers the upgrade. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun QuotaExceededBottomSheet(error: QuotaExceededException, onDismiss: () -> Unit, onUpgrade: () -> Unit) {
    // Any limit type other than TOTAL gets the daily wording.
    val total = error.limitType == QuotaLimitType.TOTAL
    ModalBottomSheet(onDismissRequest = onDismiss) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp).padding(bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                stringResource(if (total) R.string.quota_total_limit_reached else R.string.quota_daily_limit_reached),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )
            // The usage line needs both numbers and is left out if either is null. For example,
            // used 5 and limit 5 fill both placeholders of the chosen template with 5.
            if (error.used != null && error.limit != null) {
                Text(
                    stringResource(if (total) R.string.quota_total_used else R.string.quota_daily_used, error.used, error.limit),
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
            // Upgrade does not dismiss the sheet; the caller decides whether to hide it.
            Button(onClick = onUpgrade, modifier = Modifier.fillMaxWidth(), content = QuotaExceededBottomSheetSingletons.upgradeText)
            TextButton(onClick = onDismiss, modifier = Modifier.fillMaxWidth(), content = QuotaExceededBottomSheetSingletons.laterText)
        }
    }
}
