/*
 * Holds a fixed list of two sample conversations, built once in init and exposed as a read-only
 * StateFlow. Nothing in the class changes the list afterwards. Each sample takes its partner id
 * and partner name from the same string resource, so the id always equals the displayed name. Both
 * timestamps come from the moment of construction.
 */
package cn.soltavia.talk.ui.chat

import android.content.Context
import androidx.lifecycle.ViewModel
import cn.soltavia.talk.R
import cn.soltavia.talk.data.model.Conversation
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.util.Date
import javax.inject.Inject

@HiltViewModel
class ConversationViewModel @Inject constructor(
    @ApplicationContext private val appContext: Context
) : ViewModel() {

    private val _conversations = MutableStateFlow<List<Conversation>>(emptyList())
    val conversations: StateFlow<List<Conversation>> = _conversations.asStateFlow()

    init {
        val sampleConversations = listOf(
            Conversation(
                id = "1",
                partnerId = appContext.getString(R.string.conversation_sample_agent_speaking),
                partnerName = appContext.getString(R.string.conversation_sample_agent_speaking),
                partnerAvatarUrl = null,
                lastMessage = "Sure, let's talk about hobbies!",
                lastMessageTime = Date()
            ),
            Conversation(
                id = "2",
                partnerId = appContext.getString(R.string.conversation_sample_agent_travel),
                partnerName = appContext.getString(R.string.conversation_sample_agent_travel),
                partnerAvatarUrl = null,
                lastMessage = "Okay, for a 3-day trip to Paris...",
                lastMessageTime = Date()
            )
        )
        // Set during construction, so any collector of conversations sees the two samples and
        // never the initial empty list.
        _conversations.value = sampleConversations
    }
}
