/*
 * Shows one spirit agent's details and lets the user delete it after a confirmation dialog. The
 * wrapper collects the agent list and a per-agent message count from the view model, finds the
 * agent by id, and passes it to the stateless screen with a delete callback. That callback hands
 * the agent to deleteAgent, which calls onDeleted on success and shows a short toast with the
 * error text on failure.
 */
package cn.soltavia.talk.ui.chat

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import cn.soltavia.talk.R
import cn.soltavia.talk.data.model.SpiritAgent
import java.text.DateFormat
import java.util.Date

@Composable
fun SpiritDetailScreenWrapper(agentId: String, onBack: () -> Unit, onDeleted: () -> Unit, viewModel: SpiritViewModel = hiltViewModel()) {
    val agents by viewModel.agents.collectAsState()
    // The count flow is remembered per agentId, so recomposition reuses it and only a new id
    // fetches another; until it emits, the screen shows 0.
    val messageCount by remember(agentId) { viewModel.getMessageCount(agentId) }.collectAsState(0)
    val context = LocalContext.current
    // If no agent in the collected list has this id, for example right after it is deleted, null
    // is passed and the screen draws only its top bar.
    SpiritDetailScreen(agents.find { it.id == agentId }, messageCount, onBack) { agent ->
        viewModel.deleteAgent(agent, onSuccess = onDeleted, onError = { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() })
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SpiritDetailScreen(agent: SpiritAgent?, messageCount: Int, onBack: () -> Unit, onDelete: (SpiritAgent) -> Unit) {
    // Every dialog button and dismissal resets this flag, so the dialog is shown only while a
    // delete awaits confirmation.
    var confirmDelete by remember { mutableStateOf(false) }
    Scaffold(topBar = {
        TopAppBar(
            title = SpiritDetailScreenSingletons.topBarTitle,
            navigationIcon = { IconButton(onClick = onBack, content = SpiritDetailScreenSingletons.backIcon) }
        )
    }) { padding ->
        if (agent == null) return@Scaffold
        // Dates use the default locale with a medium date and a short time; createdAt and
        // updatedAt go into Date as epoch milliseconds.
        val format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
        Column(Modifier.fillMaxSize().padding(padding).padding(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text(agent.name, style = MaterialTheme.typography.headlineSmall)
            Text(agent.description, color = MaterialTheme.colorScheme.onSurfaceVariant)
            DetailRow(stringResource(R.string.spirit_detail_messages), stringResource(R.string.spirit_detail_messages_count, messageCount))
            DetailRow(stringResource(R.string.spirit_detail_created_time), format.format(Date(agent.createdAt)))
            DetailRow(stringResource(R.string.spirit_detail_last_interaction), format.format(Date(agent.updatedAt)))
            OutlinedButton(
                onClick = { confirmDelete = true },
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.outlinedButtonColors(contentColor = MaterialTheme.colorScheme.error),
                content = SpiritDetailScreenSingletons.deleteAgentButtonContent
            )
        }
        // The dialog sits after the null check, so it only opens for a present agent. Confirm
        // clears the flag before calling onDelete, so the dialog closes whether or not the
        // deletion then succeeds.
        if (confirmDelete) AlertDialog(
            onDismissRequest = { confirmDelete = false },
            title = SpiritDetailScreenSingletons.deleteAgentDialogTitle,
            text = { Text(stringResource(R.string.spirit_detail_delete_confirm, agent.name)) },
            confirmButton = { TextButton(onClick = { confirmDelete = false; onDelete(agent) }, content = SpiritDetailScreenSingletons.confirmDeleteText) },
            dismissButton = { TextButton(onClick = { confirmDelete = false }, content = SpiritDetailScreenSingletons.cancelText) }
        )
    }
}

@Composable
private fun DetailRow(label: String, value: String) {
    Row(Modifier.fillMaxWidth()) {
        Text(label, color = MaterialTheme.colorScheme.onSurfaceVariant)
        Spacer(Modifier.weight(1f))
        Text(value)
    }
}
