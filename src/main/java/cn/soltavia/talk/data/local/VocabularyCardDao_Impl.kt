/*
 * Room data access for the vocabulary_cards table. Inserts bind thirteen columns, using two small
 * helpers for nullable values. The two example lists pass through SpiritAgentConverters as JSON
 * text. Both Flows, the card list and the count, rerun whenever vocabulary_cards changes. Deletes
 * bind only id, and every write runs inside a transaction via performSuspending.
 */
package cn.soltavia.talk.data.local

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import cn.soltavia.talk.data.model.VocabularyCard
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Written by hand in the form Room's processor gives, since no processor runs in this build.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION"])
public class VocabularyCardDao_Impl(
  private val __db: RoomDatabase,
) : VocabularyCardDao {
  /**
   * Converts exampleSentences and exampleTranslations between List<String> and JSON text on write
   * and read.
   */
  private val __spiritAgentConverters: SpiritAgentConverters = SpiritAgentConverters()

  private val __insertAdapterOfVocabularyCard: EntityInsertAdapter<VocabularyCard> = object : EntityInsertAdapter<VocabularyCard>() {
    // With OR REPLACE, a card that clashes on a unique key replaces the stored row. The thirteen
    // placeholders follow bind indexes 1 to 13.
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `vocabulary_cards` (`id`,`word`,`learningLanguage`,`translation`,`createdAt`,`proficiency`,`nextReviewAt`,`lastReviewAt`,`imagePath`,`pronunciation`,`exampleSentences`,`exampleTranslations`,`objectDescription`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: VocabularyCard) {
      statement.bindText(1, entity.id)
      statement.bindText(2, entity.word)
      statement.bindText(3, entity.learningLanguage)
      statement.bindText(4, entity.translation)
      statement.bindLong(5, entity.createdAt)
      // The Int proficiency is widened to Long for binding, and getAllCards narrows it back with
      // toInt().
      statement.bindLong(6, entity.proficiency.toLong())
      // Review times are optional, and a null binds SQL NULL through bindLongOrNull.
      bindLongOrNull(statement, 7, entity.nextReviewAt)
      bindLongOrNull(statement, 8, entity.lastReviewAt)
      // Image path and pronunciation are optional text, bound as NULL when absent.
      bindTextOrNull(statement, 9, entity.imagePath)
      bindTextOrNull(statement, 10, entity.pronunciation)
      // A null list yields null JSON and therefore NULL; for example, listOf("hi") becomes ["hi"].
      bindTextOrNull(statement, 11, __spiritAgentConverters.fromStringList(entity.exampleSentences))
      bindTextOrNull(statement, 12, __spiritAgentConverters.fromStringList(entity.exampleTranslations))
      bindTextOrNull(statement, 13, entity.objectDescription)
    }
  }

  private val __deleteAdapterOfVocabularyCard: EntityDeleteOrUpdateAdapter<VocabularyCard> = object : EntityDeleteOrUpdateAdapter<VocabularyCard>() {
    protected override fun createQuery(): String = "DELETE FROM `vocabulary_cards` WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: VocabularyCard) {
      // Only the id is bound, so the delete ignores every other field of the card.
      statement.bindText(1, entity.id)
    }
  }

  private fun bindLongOrNull(statement: SQLiteStatement, index: Int, value: Long?) {
    // A Kotlin null becomes SQL NULL; any other value binds as an integer.
    if (value == null) statement.bindNull(index) else statement.bindLong(index, value)
  }

  private fun bindTextOrNull(statement: SQLiteStatement, index: Int, value: String?) {
    // A Kotlin null becomes SQL NULL; any other value binds as text.
    if (value == null) statement.bindNull(index) else statement.bindText(index, value)
  }

  public override fun getAllCards(): Flow<List<VocabularyCard>> {
    // Newest createdAt first.
    val _sql: String = "SELECT * FROM vocabulary_cards ORDER BY createdAt DESC"
    return createFlow(__db, false, arrayOf("vocabulary_cards")) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        // Every column index is resolved by name once, before the loop, so a missing column throws
        // before any card is built.
        val _columnIndexOfWord: Int = getColumnIndexOrThrow(_stmt, "word")
        val _columnIndexOfLearningLanguage: Int = getColumnIndexOrThrow(_stmt, "learningLanguage")
        val _columnIndexOfTranslation: Int = getColumnIndexOrThrow(_stmt, "translation")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfProficiency: Int = getColumnIndexOrThrow(_stmt, "proficiency")
        val _columnIndexOfNextReviewAt: Int = getColumnIndexOrThrow(_stmt, "nextReviewAt")
        val _columnIndexOfLastReviewAt: Int = getColumnIndexOrThrow(_stmt, "lastReviewAt")
        val _columnIndexOfImagePath: Int = getColumnIndexOrThrow(_stmt, "imagePath")
        val _columnIndexOfPronunciation: Int = getColumnIndexOrThrow(_stmt, "pronunciation")
        val _columnIndexOfExampleSentences: Int = getColumnIndexOrThrow(_stmt, "exampleSentences")
        val _columnIndexOfExampleTranslations: Int = getColumnIndexOrThrow(_stmt, "exampleTranslations")
        val _columnIndexOfObjectDescription: Int = getColumnIndexOrThrow(_stmt, "objectDescription")
        val _result: MutableList<VocabularyCard> = mutableListOf()
        while (_stmt.step()) {
          // Nullable columns are tested with isNull before reading, so SQL NULL maps to Kotlin
          // null. The two list columns then pass through toStringList, which also returns null for
          // a NULL column.
          _result.add(VocabularyCard(
            id = _stmt.getText(_columnIndexOfId),
            word = _stmt.getText(_columnIndexOfWord),
            learningLanguage = _stmt.getText(_columnIndexOfLearningLanguage),
            translation = _stmt.getText(_columnIndexOfTranslation),
            createdAt = _stmt.getLong(_columnIndexOfCreatedAt),
            proficiency = _stmt.getLong(_columnIndexOfProficiency).toInt(),
            nextReviewAt = if (_stmt.isNull(_columnIndexOfNextReviewAt)) null else _stmt.getLong(_columnIndexOfNextReviewAt),
            lastReviewAt = if (_stmt.isNull(_columnIndexOfLastReviewAt)) null else _stmt.getLong(_columnIndexOfLastReviewAt),
            imagePath = if (_stmt.isNull(_columnIndexOfImagePath)) null else _stmt.getText(_columnIndexOfImagePath),
            pronunciation = if (_stmt.isNull(_columnIndexOfPronunciation)) null else _stmt.getText(_columnIndexOfPronunciation),
            exampleSentences = __spiritAgentConverters.toStringList(if (_stmt.isNull(_columnIndexOfExampleSentences)) null else _stmt.getText(_columnIndexOfExampleSentences)),
            exampleTranslations = __spiritAgentConverters.toStringList(if (_stmt.isNull(_columnIndexOfExampleTranslations)) null else _stmt.getText(_columnIndexOfExampleTranslations)),
            objectDescription = if (_stmt.isNull(_columnIndexOfObjectDescription)) null else _stmt.getText(_columnIndexOfObjectDescription)))
        }
        _result
      }
    }
  }

  /**
   * COUNT(*) with no GROUP BY returns exactly one row, so step() is true and the else 0 is only a
   * fallback. The long count is narrowed to Int; for example, 42 rows give 42.
   */
  public override fun getCardCount(): Flow<Int> {
    val _sql: String = "SELECT COUNT(*) FROM vocabulary_cards"
    return createFlow(__db, false, arrayOf("vocabulary_cards")) { _connection ->
      _connection.prepare(_sql).use { _stmt -> if (_stmt.step()) _stmt.getLong(0).toInt() else 0 }
    }
  }

  /**
   * Inserts a single card inside a write transaction.
   */
  public override suspend fun insertCard(card: VocabularyCard): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfVocabularyCard.insert(_connection, card)
  }

  /**
   * All cards are written in one transaction, so an exception on any card undoes the batch.
   */
  public override suspend fun insertCards(cards: List<VocabularyCard>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfVocabularyCard.insert(_connection, cards)
  }

  /**
   * Deletes by id alone through the delete adapter.
   */
  public override suspend fun deleteCard(card: VocabularyCard): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfVocabularyCard.handle(_connection, card)
  }

  /**
   * Clears the table, after which both Flows re-emit: the list as empty and the count as 0.
   */
  public override suspend fun deleteAllCards(): Unit = performSuspending(__db, false, true) { _connection ->
    _connection.prepare("DELETE FROM vocabulary_cards").use { _stmt -> _stmt.step() }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
