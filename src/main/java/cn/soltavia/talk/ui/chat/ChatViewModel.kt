/*
 * Backs the chat screen for one agent, whose id is read once from saved state. Creation starts
 * three coroutines in viewModelScope: one mirrors the repository's messages for that agent, one
 * finds the agent in the agent list to set its language and name, and one asks the repository to
 * sync messages. The UI writes the draft through updateInputText and calls sendMessage, which
 * clears the draft and flags isSending around the repository send. sendMessage never touches
 * messages itself, so the list changes only through the collected repository flow.
 */
package cn.soltavia.talk.ui.chat

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.soltavia.talk.data.model.ChatMessage
import cn.soltavia.talk.data.repository.chat.SpiritRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import javax.inject.Inject

@HiltViewModel
class ChatViewModel @Inject constructor(
    private val spiritRepository: SpiritRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * A missing "agentId" argument falls back to an empty id instead of throwing; the value
     * is used as the agent id.
     */
    private val agentId: String = savedStateHandle.get<String>("agentId") ?: ""

    private val _messages = MutableStateFlow<List<ChatMessage>>(emptyList())
    val messages: StateFlow<List<ChatMessage>> = _messages.asStateFlow()

    private val _isSending = MutableStateFlow(false)
    val isSending: StateFlow<Boolean> = _isSending.asStateFlow()

    private val _inputText = MutableStateFlow("")
    val inputText: StateFlow<String> = _inputText.asStateFlow()

    /**
     * Keeps "en-US" until an agent whose id matches agentId is emitted; if none ever matches, the
     * default stays.
     */
    private val _learningLanguage = MutableStateFlow("en-US")
    val learningLanguage: StateFlow<String> = _learningLanguage.asStateFlow()

    private val _agentName = MutableStateFlow("")
    val agentName: StateFlow<String> = _agentName.asStateFlow()

    init {
        loadMessages()
        loadAgent()
        // Sync messages from cloud when entering chat screen
        syncMessagesFromCloud()
    }

    private fun loadMessages() {
        viewModelScope.launch {
            // Runs until viewModelScope is cancelled, and each emission replaces the whole list
            // rather than appending to it.
            spiritRepository.getMessagesByAgent(agentId).collect { messageList ->
                _messages.value = messageList
            }
        }
    }

    private fun loadAgent() {
        viewModelScope.launch {
            // Re-runs the search on every emission of the agent list, so later changes to this
            // agent's language or name reach the UI.
            spiritRepository.getAllAgents().collect { agents ->
                agents.find { it.id == agentId }?.let { agent ->
                    _learningLanguage.value = agent.learningLanguage
                    _agentName.value = agent.name
                }
            }
        }
    }

    private fun syncMessagesFromCloud() {
        viewModelScope.launch {
            spiritRepository.syncMessages(agentId)
        }
    }

    fun updateInputText(text: String) {
        _inputText.value = text
    }

    fun sendMessage() {
        // The trimmed text is what gets sent; for example, "  hi " is sent as "hi".
        val text = _inputText.value.trim()
        // Whitespace-only input is ignored and left in the draft, with no coroutine started.
        if (text.isEmpty()) return

        viewModelScope.launch {
            _isSending.value = true
            // The draft is cleared before the suspending send, so typing can resume while
            // isSending is still true.
            _inputText.value = ""
            spiritRepository.sendMessage(agentId, text)
            _isSending.value = false
        }
    }
}
