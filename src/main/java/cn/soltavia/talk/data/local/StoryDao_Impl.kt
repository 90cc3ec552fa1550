/*
 * Room data access for the stories table: a Flow of all stories, replace-style inserts of one or
 * many stories, and deletes by id or of every row. Every write runs through performSuspending
 * inside a transaction. The read Flow reruns whenever stories changes.
 */
package cn.soltavia.talk.data.local

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import cn.soltavia.talk.data.model.Story
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Written by hand in the form Room's processor gives, since no processor runs in this build.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION"])
public class StoryDao_Impl(
  private val __db: RoomDatabase,
) : StoryDao {
  private val __insertAdapterOfStory: EntityInsertAdapter<Story> = object : EntityInsertAdapter<Story>() {
    // The five placeholders match bind indexes 1 to 5 below.
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `stories` (`id`,`title`,`content`,`translation`,`date`) VALUES (?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: Story) {
      statement.bindText(1, entity.id)
      statement.bindText(2, entity.title)
      statement.bindText(3, entity.content)
      statement.bindText(4, entity.translation)
      // createdAt is stored in the date column, which orders getAllStories, and it is read back as
      // the fifth constructor argument.
      statement.bindLong(5, entity.createdAt)
    }
  }

  public override fun getAllStories(): Flow<List<Story>> {
    val _sql: String = "SELECT * FROM stories ORDER BY date DESC"
    // The query reruns after any write to stories, so each insert or delete emits a new list.
    return createFlow(__db, false, arrayOf("stories")) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
        val _columnIndexOfTranslation: Int = getColumnIndexOrThrow(_stmt, "translation")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "date")
        val _result: MutableList<Story> = mutableListOf()
        while (_stmt.step()) {
          // Story is built by position. The arguments must follow the constructor's parameter
          // order, with the long from the date column in fifth place.
          _result.add(Story(_stmt.getText(_columnIndexOfId), _stmt.getText(_columnIndexOfTitle),
              _stmt.getText(_columnIndexOfContent), _stmt.getText(_columnIndexOfTranslation),
              _stmt.getLong(_columnIndexOfCreatedAt)))
        }
        _result
      }
    }
  }

  public override suspend fun insertStory(story: Story): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfStory.insert(_connection, story)
  }

  /**
   * All stories are written in one transaction, so an exception on any of them undoes the earlier
   * ones from this call.
   */
  public override suspend fun insertStories(stories: List<Story>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfStory.insert(_connection, stories)
  }

  /**
   * Takes an id rather than a Story, so no row needs loading first; an id with no row deletes
   * nothing.
   */
  public override suspend fun deleteStoryById(storyId: String): Unit = performSuspending(__db, false, true) { _connection ->
    _connection.prepare("DELETE FROM stories WHERE id = ?").use { _stmt ->
      _stmt.bindText(1, storyId)
      _stmt.step()
    }
  }

  public override suspend fun deleteAllStories(): Unit = performSuspending(__db, false, true) { _connection ->
    _connection.prepare("DELETE FROM stories").use { _stmt -> _stmt.step() }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
