/*
 * Room interface for the spirit_agents table, implemented by SpiritAgentDao_Impl. Its list queries
 * order by lastInteraction, most recent first.
 */
package cn.soltavia.talk.data.local

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import cn.soltavia.talk.data.model.SpiritAgent
import kotlinx.coroutines.flow.Flow

@Dao
interface SpiritAgentDao {
    /**
     * The Flow form re-emits after each change to the table; getAllAgentsSync returns a single
     * snapshot instead.
     */
    @Query("SELECT * FROM spirit_agents ORDER BY lastInteraction DESC")
    fun getAllAgents(): Flow<List<SpiritAgent>>

    @Query("SELECT * FROM spirit_agents ORDER BY lastInteraction DESC")
    suspend fun getAllAgentsSync(): List<SpiritAgent>

    @Query("SELECT * FROM spirit_agents WHERE id = :id LIMIT 1")
    suspend fun getAgentById(id: String): SpiritAgent?

    @Query("SELECT * FROM spirit_agents WHERE remoteId = :remoteId LIMIT 1")
    suspend fun getAgentByRemoteId(remoteId: String): SpiritAgent?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAgent(agent: SpiritAgent)

    /**
     * Matches the stored row by id and rewrites all its columns; if no row has that id, nothing
     * changes.
     */
    @Update
    suspend fun updateAgent(agent: SpiritAgent)

    /**
     * Deletes by id; the other fields of the agent passed in are not checked.
     */
    @Delete
    suspend fun deleteAgent(agent: SpiritAgent)

    @Query("DELETE FROM spirit_agents")
    suspend fun deleteAllAgents()
}
