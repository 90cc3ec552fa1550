package cn.soltavia.talk.ui.scan

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.VolumeUp
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.soltavia.talk.R
import cn.soltavia.talk.data.model.RecognitionResult

@Composable
fun RecognitionMainInfoCard(result: RecognitionResult, onSpeakMainInfo: (String) -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = Color(0xFFE3F2FD))
    ) {
        Row(modifier = Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.weight(1f)) {
                Text(result.objectName, fontSize = 28.sp, fontWeight = FontWeight.Bold)
                if (result.pronunciation.isNotBlank()) {
                    Text(result.pronunciation, fontSize = 16.sp, color = MaterialTheme.colorScheme.onSurfaceVariant)
                }
            }
            SpeakButton { onSpeakMainInfo(result.objectName) }
        }
    }
}

@Composable
fun RecognitionDefinitionSection(result: RecognitionResult) {
    if (result.description.isNotBlank()) {
        Section(stringResource(R.string.recognition_section_definition)) { Text(result.description, fontSize = 15.sp) }
    }
}

@Composable
fun RecognitionTranslationSection(result: RecognitionResult) {
    if (result.translations.isNotEmpty()) {
        Section(stringResource(R.string.vocab_translation)) {
            result.translations.forEach {
                Text("${it.language}: ${it.translation}", fontSize = 15.sp)
            }
        }
    }
}

@Composable
fun RecognitionExamplesSection(result: RecognitionResult, onSpeakFromExample: (String) -> Unit) {
    if (result.exampleSentences.isNotEmpty()) {
        Section(stringResource(R.string.vocab_examples)) {
            result.exampleSentences.forEachIndexed { i, sentence ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Column(modifier = Modifier.weight(1f)) {
                        Text(sentence, fontSize = 15.sp)
                        result.exampleTranslations.getOrNull(i)?.takeIf { it != sentence }?.let {
                            Text(it, fontSize = 13.sp, color = MaterialTheme.colorScheme.onSurfaceVariant)
                        }
                    }
                    SpeakButton { onSpeakFromExample(sentence) }
                }
            }
        }
    }
}

@Composable
private fun Section(title: String, content: @Composable ColumnScope.() -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text(title, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
        content()
        Spacer(modifier = Modifier.height(16.dp))
    }
}

@Composable
private fun SpeakButton(onClick: () -> Unit) {
    IconButton(onClick = onClick) {
        Icon(Icons.AutoMirrored.Filled.VolumeUp, stringResource(R.string.chat_read_aloud), tint = Color(0xFF2196F3))
    }
}
