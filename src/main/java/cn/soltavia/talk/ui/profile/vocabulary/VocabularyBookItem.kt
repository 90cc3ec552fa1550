package cn.soltavia.talk.ui.profile.vocabulary

import android.speech.tts.TextToSpeech
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.soltavia.talk.data.model.VocabularyCard

/**
 * One row of the vocabulary list: swiping from end to start marks the card for deletion
 * instead of dismissing it.
 */
@Composable
fun LazyItemScope.VocabularyBookItem(items: List<VocabularyCard>, index: Int, pendingDeleteCard: MutableState<VocabularyCard?>, onCardClick: (VocabularyCard) -> Unit, tts: MutableState<TextToSpeech?>) {
    val card = items[index]
    // Returning false keeps the row in place. The swipe only records the card in pendingDeleteCard
    // for whoever observes it to confirm.
    val dismissState = rememberSwipeToDismissBoxState(
        confirmValueChange = { value ->
            if (value == SwipeToDismissBoxValue.EndToStart) {
                pendingDeleteCard.value = card
            }
            false
        }
    )
    // The spacing sits outside the swipe box, and the delete colour is drawn only while a card is swiped.
    SwipeToDismissBox(
        state = dismissState,
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
        backgroundContent = { if (dismissState.dismissDirection == SwipeToDismissBoxValue.EndToStart) deleteSwipeBackground() },
        enableDismissFromStartToEnd = false,
        content = {
            VocabularyCardItem(
                card = card,
                onClick = { onCardClick(card) },
                onSpeak = { word, learningLanguage ->
                    val speech = tts.value
                    if (speech != null) {
                        // Set on every tap because cards can carry different learning languages.
                        configureTtsLanguage(speech, learningLanguage)
                        // QUEUE_FLUSH cuts off any word still playing instead of queueing taps.
                        speech.speak(word, TextToSpeech.QUEUE_FLUSH, null, null)
                    }
                }
            )
        }
    )
}
