/*
 * Backs a story screen: it exposes the repository's story list, starts story generation from
 * recent vocabulary or typed words, deletes stories and mirrors the story quota into observable
 * flows. Refresh, generation, deletion and construction all end by calling refreshQuotaOverview,
 * so the quota counters follow each change. A generation failure goes to quotaExceeded if it is a
 * QuotaExceededException and to errorMessage otherwise, and these stay set until the UI calls
 * clearQuotaExceeded or clearError or a new generation starts.
 */
package cn.soltavia.talk.ui.story

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.soltavia.talk.R
import cn.soltavia.talk.data.api.QuotaOverviewData
import cn.soltavia.talk.data.api.StoryData
import cn.soltavia.talk.data.repository.common.QuotaExceededException
import cn.soltavia.talk.data.repository.common.QuotaRepository
import cn.soltavia.talk.data.repository.learning.StoryRepository
import cn.soltavia.talk.data.repository.learning.VocabularyRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class StoryViewModel @Inject constructor(
    private val storyRepository: StoryRepository,
    private val vocabularyRepository: VocabularyRepository,
    private val quotaRepository: QuotaRepository,
    @ApplicationContext private val appContext: Context
) : ViewModel() {

    /**
     * Holds an empty list until the repository first emits, and keeps the upstream collection
     * alive for 5000 ms after the last collector leaves.
     */
    val stories: StateFlow<List<StoryData>> = storyRepository.getAllStoryData()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    private val _isGenerating = MutableStateFlow(false)
    val isGenerating: StateFlow<Boolean> = _isGenerating.asStateFlow()

    private val _isRefreshing = MutableStateFlow(false)
    val isRefreshing: StateFlow<Boolean> = _isRefreshing.asStateFlow()

    private val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessage: StateFlow<String?> = _errorMessage.asStateFlow()

    private val _quotaExceeded = MutableStateFlow<QuotaExceededException?>(null)
    val quotaExceeded: StateFlow<QuotaExceededException?> = _quotaExceeded.asStateFlow()

    private val _storyUsed = MutableStateFlow(0)
    val storyUsed: StateFlow<Int> = _storyUsed.asStateFlow()

    private val _storyLimit = MutableStateFlow(0)
    val storyLimit: StateFlow<Int> = _storyLimit.asStateFlow()

    private val _storyTotal = MutableStateFlow(0)
    val storyTotal: StateFlow<Int> = _storyTotal.asStateFlow()

    private val _storyTotalLimit = MutableStateFlow(0)
    val storyTotalLimit: StateFlow<Int> = _storyTotalLimit.asStateFlow()

    /**
     * Until a quota fetch succeeds, the user counts as free and every counter below reads 0.
     */
    private val _isFreeUser = MutableStateFlow(true)
    val isFreeUser: StateFlow<Boolean> = _isFreeUser.asStateFlow()

    init {
        refreshQuotaOverview()
    }

    fun loadStories() {
        refreshStories()
    }

    fun refreshStories() {
        // The flag is cleared once syncStories returns; refreshQuotaOverview starts its own
        // coroutine, so the flag does not wait for the quota fetch.
        viewModelScope.launch {
            _isRefreshing.value = true
            storyRepository.syncStories()
            refreshQuotaOverview()
            _isRefreshing.value = false
        }
    }

    /**
     * 从今日生词生成故事
     */
    fun generateStoryFromTodayWords() {
        // first() reads one snapshot of the cards rather than observing them. With seven cards,
        // the five with the newest createdAt are used, and sortedByDescending keeps equal
        // timestamps in their original order.
        viewModelScope.launch {
            // 获取所有生词卡片
            val allCards = vocabularyRepository.getAllCards().first()
            // 取最近5个生词（按创建时间降序排列）
            val recentWords = allCards
                .sortedByDescending { it.createdAt }
                .take(5)
                .map { it.word }

            if (recentWords.isEmpty()) {
                _errorMessage.value = appContext.getString(R.string.story_error_no_words)
                return@launch
            }

            generateStory(recentWords)
        }
    }

    /**
     * 从自定义单词列表生成故事
     */
    fun generateStoryFromCustomWords(wordsString: String) {
        // Accepts both the ASCII comma and the full-width comma. For example, "cat, dog，,sun "
        // becomes [cat, dog, sun], and input with only commas or spaces gives an empty list.
        val words = wordsString.split(",", "，")
            .map { it.trim() }
            .filter { it.isNotEmpty() }

        if (words.isEmpty()) {
            _errorMessage.value = appContext.getString(R.string.story_error_input_word)
            return
        }

        generateStory(words)
    }

    private fun generateStory(words: List<String>) {
        viewModelScope.launch {
            // Both error flows are reset before the call, so a message from an earlier attempt
            // does not stay on screen.
            _isGenerating.value = true
            _errorMessage.value = null
            _quotaExceeded.value = null

            // A successful result is not read here; the new story reaches the UI only through the
            // stories flow.
            storyRepository.generateStory(words)
                .onFailure { error ->
                    if (error is QuotaExceededException) {
                        _quotaExceeded.value = error
                    } else {
                        // The fallback string is used only when the error carries no message.
                        _errorMessage.value = error.message 
                            ?: appContext.getString(R.string.story_error_server_busy)
                    }
                }
            
            // Cleared after success or failure alike, then the quota is fetched again to show the
            // use.
            _isGenerating.value = false
            refreshQuotaOverview()
        }
    }

    /**
     * Emits null while the id is not in the current list, including during the initial empty list.
     */
    fun getStoryById(storyId: String): Flow<StoryData?> = stories.map { list -> list.find { it.id == storyId } }

    fun clearError() {
        _errorMessage.value = null
    }

    fun clearQuotaExceeded() {
        _quotaExceeded.value = null
    }

    fun deleteStory(storyId: String) {
        viewModelScope.launch {
            storyRepository.deleteStory(storyId)
                .onFailure { error ->
                    _errorMessage.value = error.message
                        ?: appContext.getString(R.string.story_error_delete_failed)
                }
            // Runs after both success and failure, so the total counts are fetched again after an
            // attempted delete.
            refreshQuotaOverview()
        }
    }

    fun refreshQuotaOverview() {
        viewModelScope.launch {
            // If the fetch fails, the flows keep their previous values. The per-day used and limit
            // and the overall total and limit are copied separately.
            quotaRepository.fetchTodayQuota().onSuccess { data ->
                _isFreeUser.value = data.isFreeUser
                _storyUsed.value = data.story.used
                _storyLimit.value = data.story.limit
                _storyTotal.value = data.total.story.total
                _storyTotalLimit.value = data.total.story.limit
            }
        }
    }
}
