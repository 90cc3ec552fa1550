/*
 * Shows a recognition result in a fully expanded modal bottom sheet, with spoken playback, a
 * save-to-vocabulary action and a create-spirit action. A TextToSpeech engine is created when the
 * sheet enters composition and is shut down when it leaves. Its readiness and any setup error are
 * kept in state that the speak handlers check through speakText. Both actions call ScanViewModel
 * with success and error callbacks that update local flags; those flags drive the button labels, a
 * red error card that clears itself, and two confirmation dialogs. The create dialog closes the
 * sheet before navigating to chat or to the spirit list.
 */
package cn.soltavia.talk.ui.scan

import android.content.Context
import android.speech.tts.TextToSpeech
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import cn.soltavia.talk.R
import cn.soltavia.talk.config.LanguagePreferences
import cn.soltavia.talk.data.model.RecognitionResult
import kotlinx.coroutines.delay
import java.util.Locale

/**
 * Bottom sheet showing a recognition result.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RecognitionResultSheet(
    result: RecognitionResult,
    onDismiss: () -> Unit,
    onNavigateToSpiritList: () -> Unit = {},
    onNavigateToChat: (String) -> Unit = {},
    viewModel: ScanViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    // Read once and remembered, so a language change made while the sheet is open does not reach
    // the speech engine until the sheet is composed again.
    val languageCode = remember { LanguagePreferences.currentLearningLanguageIsoCode() }

    // Kept as MutableState objects rather than delegated vars so that the same holders can be
    // passed into speakText and read there.
    val tts = remember { mutableStateOf<TextToSpeech?>(null) }
    val ttsReady = remember { mutableStateOf(false) }
    var ttsError by remember { mutableStateOf<String?>(null) }
    var showSaveDialog by remember { mutableStateOf(false) }
    var showCreateDialog by remember { mutableStateOf(false) }
    var showErrorMessage by remember { mutableStateOf<String?>(null) }
    var isSaving by remember { mutableStateOf(false) }
    var isCreating by remember { mutableStateOf(false) }
    var createdAgentId by remember { mutableStateOf<String?>(null) }

    DisposableEffect(Unit) {
        // The init listener runs after construction returns, and it reaches the engine through
        // tts.value, which is assigned below. If that value is null when the listener runs,
        // neither ttsReady nor ttsError is set.
        val engine = TextToSpeech(context) { status ->
            if (status == TextToSpeech.SUCCESS) {
                tts.value?.let { engine ->
                    // Try the learning language first, then fall back to US English
                    val languageResult = engine.setLanguage(Locale.forLanguageTag(languageCode))
                    // For example, if languageCode has no voice data, the engine falls back to
                    // Locale.US. Only if US English is also missing or unsupported is the
                    // unsupported-language message stored instead of marking the engine ready.
                    if (languageResult == TextToSpeech.LANG_MISSING_DATA || languageResult == TextToSpeech.LANG_NOT_SUPPORTED) {
                        val fallbackResult = engine.setLanguage(Locale.US)
                        if (fallbackResult == TextToSpeech.LANG_MISSING_DATA || fallbackResult == TextToSpeech.LANG_NOT_SUPPORTED) {
                            ttsError = context.getString(R.string.recognition_tts_lang_not_supported)
                        } else {
                            ttsReady.value = true
                        }
                    } else {
                        ttsReady.value = true
                    }
                }
            } else {
                // Any status other than SUCCESS records an init-failure message, which speakText
                // later shows in place of the generic unavailable text.
                ttsError = context.getString(R.string.recognition_tts_init_failed)
            }
        }
        tts.value = engine
        // Stopping before shutdown cuts off any speech still playing. Clearing ttsReady makes
        // later speak calls report an error instead of using a shut-down engine.
        onDispose {
            tts.value?.stop()
            tts.value?.shutdown()
            ttsReady.value = false
        }
    }

    @Suppress("DEPRECATION")
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = shape,
        containerColor = Color.White,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .padding(bottom = 40.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Header with title and close button
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.recognition_title),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold
                )
                IconButton(onClick = onDismiss, content = RecognitionResultSheetSingletons.closeIcon)
            }

            Spacer(modifier = Modifier.height(20.dp))

            // Remembered against context so the same lambda is reused across recompositions. It
            // passes a setter, so speakText can raise the error card without owning that state.
            val onSpeakMainInfo = remember(context) {
                { ttsText: String ->
                    speakText(context, ttsReady, tts, ttsError, { showErrorMessage = it }, ttsText)
                }
            }

            RecognitionMainInfoCard(result = result, onSpeakMainInfo = onSpeakMainInfo)

            Spacer(modifier = Modifier.height(20.dp))

            RecognitionDefinitionSection(result = result)

            RecognitionTranslationSection(result = result)

            val onSpeakFromExample = remember(context) {
                { sentence: String ->
                    speakText(context, ttsReady, tts, ttsError, { showErrorMessage = it }, sentence)
                }
            }

            RecognitionExamplesSection(
                result = result,
                onSpeakFromExample = onSpeakFromExample,
            )

            // Action buttons
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top
            ) {
                // isSaving is set before the call and cleared in both callbacks, so the button
                // stays disabled while a save is in flight. This blocks duplicate submissions.
                val onAddToVocabulary = remember(viewModel, result) {
                    {
                        isSaving = true
                        // The card's translation is the first translation, else the description.
                        viewModel.saveToVocabulary(
                            word = result.objectName,
                            definition = result.translations.firstOrNull()?.translation ?: result.description,
                            examples = result.exampleSentences,
                            exampleTranslations = result.exampleTranslations,
                            pronunciation = result.pronunciation,
                            objectDescription = result.description,
                            onSuccess = {
                                isSaving = false
                                showSaveDialog = true
                            },
                            onError = { error ->
                                isSaving = false
                                showErrorMessage = error
                            },
                        )
                    }
                }
                // The label switches to the saving text while isSaving is true.
                Button(
                    onClick = onAddToVocabulary,
                    modifier = Modifier.weight(1f),
                    enabled = !isSaving,
                    shape = RoundedCornerShape(12.dp)
                ) {
                    Text(
                        if (isSaving) stringResource(R.string.recognition_saving) 
                        else stringResource(R.string.recognition_add_to_vocab)
                    )
                }

                // The returned agent id is stored before the dialog is shown, because the dialog
                // below only appears once createdAgentId is non-null.
                val onCreateAgent = remember(viewModel, result) {
                    {
                        isCreating = true
                        viewModel.createSpirit(
                            name = result.objectName,
                            description = result.description,
                            onSuccess = { agentId ->
                                isCreating = false
                                createdAgentId = agentId
                                showCreateDialog = true
                            },
                            onError = { error ->
                                isCreating = false
                                showErrorMessage = error
                            },
                        )
                    }
                }
                Button(
                    onClick = onCreateAgent,
                    modifier = Modifier.weight(1f),
                    enabled = !isCreating,
                    shape = RoundedCornerShape(12.dp)
                ) {
                    Text(
                        if (isCreating) stringResource(R.string.recognition_creating_spirit) 
                        else stringResource(R.string.recognition_create_spirit)
                    )
                }
            }

            // Error message, cleared after 3 seconds
            showErrorMessage?.let { error ->
                Spacer(modifier = Modifier.height(12.dp))
                Card(
                    shape = RoundedCornerShape(8.dp),
                    colors = CardDefaults.cardColors(
                        containerColor = Color(0xFFF44336)
                    )
                ) {
                    Text(
                        text = error,
                        modifier = Modifier.padding(12.dp),
                        color = Color.White
                    )
                }
                // Keyed on the message text, so a different error restarts the three-second timer.
                // Setting the same text again while it is shown does not restart it.
                LaunchedEffect(error) {
                    delay(3000)
                    showErrorMessage = null
                }
            }
        }
    }

    // Tapping outside the save dialog only hides it; the sheet stays open.
    val onDismissSaveDialog = remember {
        { showSaveDialog = false }
    }
    if (showSaveDialog) {
        AlertDialog(
            onDismissRequest = onDismissSaveDialog,
            confirmButton = {
                TextButton(onClick = {
                    showSaveDialog = false
                }, content = RecognitionResultSheetSingletons.iKnowText)
            },
            title = RecognitionResultSheetSingletons.doneText,
            text = RecognitionResultSheetSingletons.savedVocabText
        )
    }

    val onDismissCreateDialog = remember {
        { showCreateDialog = false }
    }
    // Both conditions must hold, so a stray showCreateDialog without an agent id shows nothing.
    if (showCreateDialog && createdAgentId != null) {
        AlertDialog(
            onDismissRequest = onDismissCreateDialog,
            confirmButton = {
                TextButton(onClick = {
                    showCreateDialog = false
                    onDismiss()
                    onNavigateToChat(createdAgentId!!)
                }, content = RecognitionResultSheetSingletons.startChatText)
            },
            dismissButton = {
                TextButton(onClick = {
                    showCreateDialog = false
                    onDismiss()
                    onNavigateToSpiritList()
                }, content = RecognitionResultSheetSingletons.goListText)
            },
            title = RecognitionResultSheetSingletons.successTitleText,
            text = {
                Text(stringResource(R.string.create_agent_success_message, result.objectName))
            }
        )
    }
}

/**
 * Speaks only when the engine has reported ready and still exists. Otherwise it shows the stored
 * setup error, or the generic unavailable message when none was recorded, for example while
 * initialization is still pending.
 */
private fun speakText(
    context: Context,
    ttsReady: MutableState<Boolean>,
    tts: MutableState<TextToSpeech?>,
    ttsError: String?,
    showErrorMessage: (String?) -> Unit,
    text: String,
) {
    if (ttsReady.value && tts.value != null) {
        // QUEUE_FLUSH drops whatever is currently being spoken, so tapping another sentence
        // interrupts the previous one instead of queueing after it.
        tts.value?.speak(text, TextToSpeech.QUEUE_FLUSH, null, null)
    } else {
        showErrorMessage(ttsError ?: context.getString(R.string.recognition_tts_unavailable))
    }
}
