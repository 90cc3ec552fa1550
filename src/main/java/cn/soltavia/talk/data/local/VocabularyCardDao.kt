/*
 * Room interface for the vocabulary_cards table, implemented by VocabularyCardDao_Impl; cards are
 * listed newest createdAt first.
 */
package cn.soltavia.talk.data.local

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import cn.soltavia.talk.data.model.VocabularyCard
import kotlinx.coroutines.flow.Flow

@Dao
interface VocabularyCardDao {
    @Query("SELECT * FROM vocabulary_cards ORDER BY createdAt DESC")
    fun getAllCards(): Flow<List<VocabularyCard>>

    /**
     * A Flow of the row count that re-emits whenever the table changes.
     */
    @Query("SELECT COUNT(*) FROM vocabulary_cards")
    fun getCardCount(): Flow<Int>

    /**
     * REPLACE means a card that clashes on a unique key overwrites the stored one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCard(card: VocabularyCard)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCards(cards: List<VocabularyCard>)

    /**
     * Matches the stored card by id; its other fields are ignored.
     */
    @Delete
    suspend fun deleteCard(card: VocabularyCard)

    @Query("DELETE FROM vocabulary_cards")
    suspend fun deleteAllCards()
}
