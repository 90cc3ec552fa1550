package cn.soltavia.talk.ui.profile.vocabulary

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.soltavia.talk.data.model.VocabularyCard
import cn.soltavia.talk.data.repository.learning.VocabularyRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class VocabularyBookViewModel @Inject constructor(
    private val vocabularyRepository: VocabularyRepository
) : ViewModel() {

    val cards: StateFlow<List<VocabularyCard>> = vocabularyRepository.getAllCards()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    suspend fun syncVocabularyNow() {
        vocabularyRepository.syncVocabulary()
    }

    fun deleteCard(card: VocabularyCard) {
        viewModelScope.launch { vocabularyRepository.deleteCard(card) }
    }
}
