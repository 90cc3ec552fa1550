package cn.soltavia.talk.ui.profile.vocabulary

import android.speech.tts.TextToSpeech
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import cn.soltavia.talk.data.model.VocabularyCard
import kotlinx.coroutines.launch

import cn.soltavia.talk.R

/**
 * Each slot here is a top-level val, created once, so callers pass the same lambda instance on
 * every recomposition.
 */
internal val bookTitleText: @Composable () -> Unit = { Text(stringResource(R.string.profile_menu_vocab_book)) }

internal val backIcon: @Composable () -> Unit = {
    Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.settings_back))
}

internal val syncIcon: @Composable () -> Unit = {
    Icon(Icons.Default.Refresh, stringResource(R.string.spirit_sync_content_desc))
}

internal val searchPlaceholderText: @Composable () -> Unit = {
    Text(stringResource(R.string.vocab_search_placeholder))
}

/**
 * A null description makes accessibility services skip this icon.
 */
internal val searchIcon: @Composable () -> Unit = {
    Icon(Icons.Default.Search, null)
}

internal val clearIcon: @Composable () -> Unit = {
    Icon(Icons.Default.Close, stringResource(R.string.vocab_clear))
}

internal val levelNewText: @Composable () -> Unit = { Text(stringResource(R.string.vocab_level_new)) }

internal val levelLearningText: @Composable () -> Unit = { Text(stringResource(R.string.vocab_level_learning)) }

internal val levelMasteredText: @Composable () -> Unit = { Text(stringResource(R.string.vocab_level_mastered)) }

/**
 * The RowScope receiver lets this lambda fit slot parameters typed as RowScope content.
 */
internal val deleteSwipeBackground: @Composable RowScope.() -> Unit = {
    DeleteVocabularySwipeBackground()
}

internal val deleteTitleText: @Composable () -> Unit = { Text(stringResource(R.string.vocab_delete_title)) }

/**
 * Red text uses the same colour as the swipe-to-delete background.
 */
internal val deleteButtonText: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.common_delete), color = Color.Red)
}

internal val cancelButtonText: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.common_cancel))
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VocabularyBookScreen(
    onBack: () -> Unit,
    onCardClick: (VocabularyCard) -> Unit,
    viewModel: VocabularyBookViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val cards by viewModel.cards.collectAsState()
    val isRefreshing = remember { mutableStateOf(false) }
    val pendingDeleteCard = remember { mutableStateOf<VocabularyCard?>(null) }
    val tts = remember { mutableStateOf<TextToSpeech?>(null) }
    var query by remember { mutableStateOf("") }
    var level by remember { mutableStateOf<Int?>(null) }

    DisposableEffect(Unit) {
        tts.value = TextToSpeech(context) {}
        TtsDisposable(tts)
    }
    LaunchedEffect(Unit) { syncVocabularyRefreshing(viewModel, isRefreshing) }

    val shown = cards.filter { card ->
        (level == null || card.proficiency.coerceIn(0, 2) == level) &&
            (query.isBlank() || card.word.contains(query.trim(), true) || card.translation.contains(query.trim(), true))
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = bookTitleText,
                navigationIcon = { IconButton(onClick = onBack, content = backIcon) },
                actions = {
                    if (isRefreshing.value) CircularProgressIndicator(Modifier.padding(12.dp).size(24.dp), strokeWidth = 2.dp)
                    else IconButton(onClick = { scope.launch { syncVocabularyRefreshing(viewModel, isRefreshing) } }, content = syncIcon)
                }
            )
        }
    ) { padding ->
        Column(Modifier.fillMaxSize().padding(padding)) {
            OutlinedTextField(
                value = query,
                onValueChange = { query = it },
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                placeholder = searchPlaceholderText,
                leadingIcon = searchIcon,
                trailingIcon = if (query.isEmpty()) null else ({ IconButton(onClick = { query = "" }, content = clearIcon) }),
                singleLine = true
            )
            Row(Modifier.padding(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                FilterChip(level == null, { level = null }, { Text(stringResource(R.string.vocab_tab_all_count, cards.size)) })
                listOf(levelNewText, levelLearningText, levelMasteredText).forEachIndexed { i, label ->
                    FilterChip(level == i, { level = if (level == i) null else i }, label)
                }
            }
            if (shown.isEmpty()) {
                Column(Modifier.fillMaxSize().padding(32.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(stringResource(R.string.vocab_empty_title), style = MaterialTheme.typography.titleMedium)
                    Text(stringResource(R.string.vocab_empty_subtitle), color = MaterialTheme.colorScheme.onSurfaceVariant)
                }
            } else {
                LazyColumn(Modifier.fillMaxSize()) {
                    items(shown.size, key = VocabularyItemKey({ (it as VocabularyCard).id }, shown), contentType = NullItemContentType) { index ->
                        VocabularyBookItem(shown, index, pendingDeleteCard, onCardClick, tts)
                    }
                }
            }
        }
    }

    pendingDeleteCard.value?.let { card ->
        AlertDialog(
            onDismissRequest = { pendingDeleteCard.value = null },
            title = deleteTitleText,
            text = { Text(stringResource(R.string.vocab_delete_confirm, card.word)) },
            confirmButton = {
                TextButton(onClick = { viewModel.deleteCard(card); pendingDeleteCard.value = null }, content = deleteButtonText)
            },
            dismissButton = { TextButton(onClick = { pendingDeleteCard.value = null }, content = cancelButtonText) }
        )
    }
}
