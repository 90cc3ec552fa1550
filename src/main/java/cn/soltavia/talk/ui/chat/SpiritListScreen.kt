/*
 * Lists the user's spirit agents in a two-column grid, with usage counts above it. Seven
 * view-model flows are collected as state: the agents, the syncing flag, daily used and limit,
 * total used and limit, and whether the user is on the free tier. The top bar shows a spinner
 * while a sync runs and otherwise a refresh button that calls syncAgents. An empty list shows a
 * prompt whose button calls onCameraClick. SpiritAgentCard draws one agent as a card that opens
 * the chat when tapped and the details from its own button.
 */
package cn.soltavia.talk.ui.chat

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import cn.soltavia.talk.R
import cn.soltavia.talk.data.model.SpiritAgent

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SpiritListScreen(
    onSpiritSelected: (String) -> Unit,
    onSpiritDetail: (String) -> Unit,
    onCameraClick: () -> Unit,
    viewModel: SpiritViewModel = hiltViewModel()
) {
    val agents by viewModel.agents.collectAsState()
    val isSyncing by viewModel.isSyncing.collectAsState()
    val used by viewModel.spiritUsed.collectAsState()
    val limit by viewModel.spiritLimit.collectAsState()
    val total by viewModel.spiritTotal.collectAsState()
    val totalLimit by viewModel.spiritTotalLimit.collectAsState()
    val isFreeUser by viewModel.isFreeUser.collectAsState()
    // Each time the list is shown again (after a delete or a spirit made elsewhere), its counts are fetched anew.
    LaunchedEffect(Unit) { viewModel.refreshQuotaOverview() }

    // Because the spinner replaces the refresh button while isSyncing is true, no second sync can
    // be started from here until the current one ends.
    Scaffold(topBar = {
        TopAppBar(title = { Text(stringResource(R.string.spirit_screen_title)) }, actions = {
            if (isSyncing) CircularProgressIndicator(Modifier.padding(12.dp))
            else IconButton(onClick = { viewModel.syncAgents() }) {
                Icon(Icons.Default.Refresh, stringResource(R.string.spirit_sync_content_desc))
            }
        })
    }) { padding ->
        Column(Modifier.fillMaxSize().padding(padding)) {
            Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
                val style = MaterialTheme.typography.bodySmall
                // Only free users see a limit; others see ∞. For example, used 3 with limit 5
                // reads 3/5 for a free user and 3/∞ otherwise. The pair is passed as the string
                // resource's format argument.
                Text(stringResource(R.string.spirit_daily_usage, if (isFreeUser) "$used/$limit" else "$used/∞"), style = style)
                Spacer(Modifier.weight(1f))
                // The same rule applies to the all-time count: total 12 of 20 shows 12/20 for a
                // free user and 12/∞ for anyone else.
                Text(stringResource(R.string.spirit_total_usage, if (isFreeUser) "$total/$totalLimit" else "$total/∞"), style = style)
            }
            // The empty state fills the rest of the column and centres its prompt under the usage
            // row.
            if (agents.isEmpty()) {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        Text(stringResource(R.string.spirit_empty_title), style = MaterialTheme.typography.titleMedium)
                        Text(stringResource(R.string.spirit_empty_subtitle), color = MaterialTheme.colorScheme.onSurfaceVariant)
                        Button(onClick = onCameraClick) { Text(stringResource(R.string.spirit_go_scan)) }
                    }
                }
            } else {
                LazyVerticalGrid(
                    columns = GridCells.Fixed(2),
                    contentPadding = PaddingValues(16.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // Keys are agent ids, so cells keep their state when agents are added, removed
                    // or reordered. Ids must be unique in the list, because the lazy grid rejects
                    // duplicate keys. Each cell's content is built by SpiritItemContent from the
                    // whole list and both callbacks, then invoked with the grid item scope and the
                    // index.
                    items(agents.size, key = { agents[it].id }) { SpiritItemContent(agents, onSpiritSelected, onSpiritDetail)(this, it) }
                }
            }
        }
    }
}

@Composable
fun SpiritAgentCard(agent: SpiritAgent, onNavigateToChat: () -> Unit, onNavigateToDetail: () -> Unit) {
    // A tap anywhere on the card opens the chat. The inner text button is a separate click target
    // that opens the details instead.
    Card(onClick = onNavigateToChat, modifier = Modifier.fillMaxWidth()) {
        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            // The name is capped at one line and the description at two, both ellipsised, so long
            // text cannot stretch a card past three text lines plus the button.
            Text(agent.name, fontSize = 16.sp, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Text(agent.description, fontSize = 13.sp, maxLines = 2, overflow = TextOverflow.Ellipsis,
                color = MaterialTheme.colorScheme.onSurfaceVariant)
            // Zero content padding lines the button text up with the name and description above
            // it.
            TextButton(onClick = onNavigateToDetail, contentPadding = PaddingValues(0.dp)) { Text(stringResource(R.string.chat_detail)) }
        }
    }
}
