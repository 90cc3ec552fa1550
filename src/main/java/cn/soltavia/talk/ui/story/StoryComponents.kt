package cn.soltavia.talk.ui.story

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import cn.soltavia.talk.R
import cn.soltavia.talk.data.api.StoryData

@Composable
fun StoryCard(story: StoryData, onClick: () -> Unit) {
    Card(onClick = onClick, modifier = Modifier.fillMaxWidth()) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Text(story.title, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
            Text(story.content, maxLines = 3, overflow = TextOverflow.Ellipsis, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
    }
}

@Composable
fun EmptyStateView() {
    Column(
        Modifier.fillMaxSize().padding(32.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(stringResource(R.string.story_empty_title), style = MaterialTheme.typography.titleMedium)
        Text(stringResource(R.string.story_empty_subtitle), color = MaterialTheme.colorScheme.onSurfaceVariant)
    }
}

@Composable
fun ManualInputDialog(value: String, onValueChange: (String) -> Unit, onConfirm: () -> Unit, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.story_manual_input_title)) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(stringResource(R.string.story_manual_input_hint))
                OutlinedTextField(value, onValueChange, placeholder = { Text(stringResource(R.string.story_manual_input_placeholder)) })
            }
        },
        confirmButton = { TextButton(onClick = onConfirm) { Text(stringResource(R.string.story_manual_input_confirm)) } },
        dismissButton = { TextButton(onClick = onDismiss, content = cancelButtonText) }
    )
}
