package cn.soltavia.talk.ui.profile.vocabulary

import android.speech.tts.TextToSpeech
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.VolumeUp
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cn.soltavia.talk.data.model.VocabularyCard
import java.text.DateFormat
import java.util.Date

import cn.soltavia.talk.R

internal val detailTitleText: @Composable () -> Unit = { Text(stringResource(R.string.vocab_detail_title)) }

internal val detailBackIcon: @Composable () -> Unit = {
    Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.settings_back))
}

/**
 * No size modifier, so Material3's default 24.dp icon size applies, not the 20.dp used by
 * pronounceIcon.
 */
internal val pronounceExampleIcon: @Composable () -> Unit = {
    Icon(
        Icons.AutoMirrored.Filled.VolumeUp,
        stringResource(R.string.vocab_pronounce),
        tint = MaterialTheme.colorScheme.primary
    )
}

/**
 * Built the same way as pronounceExampleIcon; its size comes from Icon's default or the surrounding
 * layout.
 */
internal val pronounceWordIcon: @Composable () -> Unit = {
    Icon(
        Icons.AutoMirrored.Filled.VolumeUp,
        stringResource(R.string.vocab_pronounce),
        tint = MaterialTheme.colorScheme.primary
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VocabularyDetailScreen(card: VocabularyCard, onBack: () -> Unit) {
    val context = LocalContext.current
    val tts = remember { mutableStateOf<TextToSpeech?>(null) }
    DisposableEffect(Unit) {
        tts.value = TextToSpeech(context) {}
        TtsDisposable(tts)
    }
    val speak = { text: String ->
        tts.value?.let {
            configureTtsLanguage(it, card.learningLanguage)
            it.speak(text, TextToSpeech.QUEUE_FLUSH, null, null)
        }
    }
    val date = { millis: Long -> DateFormat.getDateInstance().format(Date(millis)) }

    Scaffold(
        topBar = {
            TopAppBar(title = detailTitleText, navigationIcon = { IconButton(onClick = onBack, content = detailBackIcon) })
        }
    ) { padding ->
        Column(
            Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(card.word, style = MaterialTheme.typography.headlineMedium)
                IconButton(onClick = { speak(card.word) }, content = pronounceWordIcon)
            }
            card.pronunciation?.takeIf { it.isNotBlank() }?.let { Text(it, color = MaterialTheme.colorScheme.onSurfaceVariant) }
            card.objectDescription?.takeIf { it.isNotBlank() }?.let { Text(it) }
            HorizontalDivider()
            Text(stringResource(R.string.vocab_translation), style = MaterialTheme.typography.titleSmall)
            Text(card.translation)
            card.exampleSentences?.takeIf { it.isNotEmpty() }?.let { examples ->
                HorizontalDivider()
                Text(stringResource(R.string.vocab_examples), style = MaterialTheme.typography.titleSmall)
                examples.forEachIndexed { i, sentence ->
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Column(Modifier.weight(1f)) {
                            Text(sentence)
                            card.exampleTranslations?.getOrNull(i)?.let { Text(it, color = MaterialTheme.colorScheme.onSurfaceVariant) }
                        }
                        IconButton(onClick = { speak(sentence) }, content = pronounceExampleIcon)
                    }
                }
            }
            HorizontalDivider()
            Text(stringResource(R.string.vocab_learning_info), style = MaterialTheme.typography.titleSmall)
            Text("${stringResource(R.string.vocab_mastery)}: ${levelText(card.proficiency)}")
            Text("${stringResource(R.string.vocab_added_time)}: ${date(card.createdAt)}")
            card.lastReviewAt?.let { Text("${stringResource(R.string.vocab_last_review)}: ${date(it)}") }
        }
    }
}
