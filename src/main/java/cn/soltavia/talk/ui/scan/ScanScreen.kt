package cn.soltavia.talk.ui.scan

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import cn.soltavia.talk.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The scan tab: words collected, today's scans and saved-word usage, and the camera button. */
@Composable
fun ScanScreen(onCameraClick: () -> Unit, viewModel: ScanViewModel = hiltViewModel()) {
    val count by viewModel.vocabularyCount.collectAsState()
    val scanUsed by viewModel.scanUsed.collectAsState()
    val scanLimit by viewModel.scanLimit.collectAsState()
    val vocabularyTotal by viewModel.vocabularyTotal.collectAsState()
    val vocabularyTotalLimit by viewModel.vocabularyTotalLimit.collectAsState()
    val isFreeUser by viewModel.isFreeUser.collectAsState()
    val dailyUsage = if (isFreeUser) "$scanUsed/$scanLimit" else "$scanUsed/∞"
    val totalUsage = if (isFreeUser) "$vocabularyTotal/$vocabularyTotalLimit" else "$vocabularyTotal/∞"
    val today = SimpleDateFormat(stringResource(R.string.scan_date_pattern), Locale.getDefault()).format(Date())
    // Back from the camera the figures have changed.
    LaunchedEffect(Unit) { viewModel.refreshQuotaOverview() }

    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically)
    ) {
        Text(today, color = MaterialTheme.colorScheme.onSurfaceVariant)
        Text(stringResource(R.string.scan_collected_words, count), fontSize = 24.sp, fontWeight = FontWeight.Bold)
        Text(stringResource(R.string.scan_daily_usage, dailyUsage), fontSize = 13.sp, color = MaterialTheme.colorScheme.onSurfaceVariant)
        Text(stringResource(R.string.scan_total_usage, totalUsage), fontSize = 13.sp, color = MaterialTheme.colorScheme.onSurfaceVariant)
        Box(
            modifier = Modifier.padding(24.dp).size(120.dp).clip(CircleShape).background(Color(0xFFE3F2FD)).clickable(onClick = onCameraClick),
            contentAlignment = Alignment.Center
        ) {
            ScanScreenSingletons.cameraIcon()
        }
        Text(
            stringResource(if (count == 0) R.string.scan_hint_empty else R.string.scan_hint_non_empty),
            textAlign = TextAlign.Center,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}
