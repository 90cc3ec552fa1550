/*
 * Room interface for the stories table, implemented by StoryDao_Impl; the list comes newest date
 * first.
 */
package cn.soltavia.talk.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import cn.soltavia.talk.data.model.Story
import kotlinx.coroutines.flow.Flow

@Dao
interface StoryDao {
    @Query("SELECT * FROM stories ORDER BY date DESC")
    fun getAllStories(): Flow<List<Story>>

    /**
     * REPLACE means a story that clashes on a unique key overwrites the stored one instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertStory(story: Story)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertStories(stories: List<Story>)

    /**
     * An unknown id deletes nothing and raises no error.
     */
    @Query("DELETE FROM stories WHERE id = :storyId")
    suspend fun deleteStoryById(storyId: String)

    @Query("DELETE FROM stories")
    suspend fun deleteAllStories()
}
