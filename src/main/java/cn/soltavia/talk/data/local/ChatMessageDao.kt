/*
 * Data access for chat messages stored per agent. One query streams an agent's messages oldest
 * first as a Flow that re-emits after writes to chat_messages. Other calls insert with overwrite
 * on a matching id, or delete one message, one agent's messages or everything.
 */
package cn.soltavia.talk.data.local

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import cn.soltavia.talk.data.model.ChatMessage
import kotlinx.coroutines.flow.Flow

@Dao
interface ChatMessageDao {
    /**
     * If agentId is null, the bound `agentId = NULL` comparison is never true in SQL, so the Flow
     * emits an empty list rather than the messages whose agentId is null.
     */
    @Query("SELECT * FROM chat_messages WHERE agentId = :agentId ORDER BY timestamp ASC")
    fun getMessagesByAgent(agentId: String?): Flow<List<ChatMessage>>

    @Query("SELECT * FROM chat_messages WHERE id = :id LIMIT 1")
    suspend fun getMessageById(id: String): ChatMessage?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMessage(message: ChatMessage)

    /**
     * REPLACE means a message whose id already exists overwrites the stored row instead of
     * failing. Duplicate ids within one list therefore leave only the last one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMessages(messages: List<ChatMessage>)

    @Delete
    suspend fun deleteMessage(message: ChatMessage)

    /**
     * Only rows with exactly this agentId are removed. Messages with a null agentId are untouched.
     */
    @Query("DELETE FROM chat_messages WHERE agentId = :agentId")
    suspend fun deleteMessagesByAgent(agentId: String)

    @Query("DELETE FROM chat_messages")
    suspend fun deleteAllMessages()
}
