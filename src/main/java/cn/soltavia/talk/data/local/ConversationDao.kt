/*
 * Data access for the conversations table: a newest-first Flow of all rows, a bulk insert that
 * overwrites on matching id, and a delete of every row. The insert and delete are plain functions
 * rather than suspend functions, so they block whichever thread calls them.
 */
package cn.soltavia.talk.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import cn.soltavia.talk.data.model.Conversation
import kotlinx.coroutines.flow.Flow

@Dao
interface ConversationDao {
    /**
     * Sorting by updatedAt DESC puts the most recently updated conversation first. The Flow
     * re-emits whenever insertAll or deleteAll changes the table.
     */
    @Query("SELECT * FROM conversations ORDER BY updatedAt DESC")
    fun getAllConversations(): Flow<List<Conversation>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(conversations: List<Conversation>)

    @Query("DELETE FROM conversations")
    fun deleteAll()
}
