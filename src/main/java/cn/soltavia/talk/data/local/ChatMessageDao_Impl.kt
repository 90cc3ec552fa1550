/*
 * Room data access for the chat_messages table. Writes go through performSuspending as write
 * transactions, and the single-row lookup runs read-only outside a transaction. getMessagesByAgent
 * returns a Flow that reruns its query whenever chat_messages changes. Both reads turn rows into
 * ChatMessage through readAll. The insert and delete adapters are built once per instance and
 * reused.
 */
package cn.soltavia.talk.data.local

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import cn.soltavia.talk.data.model.ChatMessage
import cn.soltavia.talk.data.model.MessageSender
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Written by hand in the form Room's processor gives, since no processor runs in this build.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION"])
public class ChatMessageDao_Impl(
  private val __db: RoomDatabase,
) : ChatMessageDao {
  private val __insertAdapterOfChatMessage: EntityInsertAdapter<ChatMessage> = object : EntityInsertAdapter<ChatMessage>() {
    // With OR REPLACE, a row that would break a uniqueness constraint replaces the stored row
    // instead of failing. The column order here fixes the bind indexes 1 to 5 below.
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `chat_messages` (`id`,`text`,`sender`,`timestamp`,`agentId`) VALUES (?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: ChatMessage) {
      statement.bindText(1, entity.id)
      // The content property lives in the column named text, and readAll maps it back the same
      // way.
      statement.bindText(2, entity.content)
      // The sender is stored as its enum constant name. Renaming a MessageSender constant
      // therefore leaves old rows that readAll can no longer turn back into an enum.
      statement.bindText(3, entity.sender.name)
      statement.bindLong(4, entity.timestamp)
      val _tmpAgentId: String? = entity.agentId
      // agentId may be null, so NULL is bound explicitly in that case; bindText is given only a
      // non-null String.
      if (_tmpAgentId == null) statement.bindNull(5) else statement.bindText(5, _tmpAgentId)
    }
  }

  private val __deleteAdapterOfChatMessage: EntityDeleteOrUpdateAdapter<ChatMessage> = object : EntityDeleteOrUpdateAdapter<ChatMessage>() {
    // Deletes match on id alone, and the other fields of the message passed in play no part.
    protected override fun createQuery(): String = "DELETE FROM `chat_messages` WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: ChatMessage) {
      statement.bindText(1, entity.id)
    }
  }

  /**
   * A null agentId binds SQL NULL. Because agentId = NULL is never true in SQL, that call yields
   * an empty list rather than the messages that have no agent.
   */
  public override fun getMessagesByAgent(agentId: String?): Flow<List<ChatMessage>> {
    val _sql: String = "SELECT * FROM chat_messages WHERE agentId = ? ORDER BY timestamp ASC"
    // inTransaction is false. The table array tells Room which table's invalidations rerun the
    // block and emit a fresh list.
    return createFlow(__db, false, arrayOf("chat_messages")) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        if (agentId == null) _stmt.bindNull(1) else _stmt.bindText(1, agentId)
        readAll(_stmt)
      }
    }
  }

  /**
   * Runs read-only and outside a transaction. With no match, readAll returns an empty list, and
   * firstOrNull turns that into null.
   */
  public override suspend fun getMessageById(id: String): ChatMessage? = performSuspending(__db, true, false) { _connection ->
    _connection.prepare("SELECT * FROM chat_messages WHERE id = ? LIMIT 1").use { _stmt ->
      _stmt.bindText(1, id)
      readAll(_stmt).firstOrNull()
    }
  }

  /**
   * Runs as a write transaction; the adapter binds this one message and executes the insert.
   */
  public override suspend fun insertMessage(message: ChatMessage): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfChatMessage.insert(_connection, message)
  }

  /**
   * The whole list is written in one transaction, so an exception on any message undoes the
   * earlier ones from this call.
   */
  public override suspend fun insertMessages(messages: List<ChatMessage>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfChatMessage.insert(_connection, messages)
  }

  public override suspend fun deleteMessage(message: ChatMessage): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfChatMessage.handle(_connection, message)
  }

  /**
   * Removes every message of one agent with a single statement; an agentId with no rows deletes
   * nothing and raises no error.
   */
  public override suspend fun deleteMessagesByAgent(agentId: String): Unit = performSuspending(__db, false, true) { _connection ->
    _connection.prepare("DELETE FROM chat_messages WHERE agentId = ?").use { _stmt ->
      _stmt.bindText(1, agentId)
      _stmt.step()
    }
  }

  /**
   * step() executes the statement once and clears the whole table; a Flow from getMessagesByAgent
   * then re-emits.
   */
  public override suspend fun deleteAllMessages(): Unit = performSuspending(__db, false, true) { _connection ->
    _connection.prepare("DELETE FROM chat_messages").use { _stmt -> _stmt.step() }
  }

  /**
   * All column indexes are looked up by name before the first step, so a missing column throws
   * before any row is read. The same indexes are then valid for every row of the loop. An empty
   * result gives an empty list.
   */
  private fun readAll(_stmt: SQLiteStatement): List<ChatMessage> {
    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "text")
    val _columnIndexOfSender: Int = getColumnIndexOrThrow(_stmt, "sender")
    val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
    val _columnIndexOfAgentId: Int = getColumnIndexOrThrow(_stmt, "agentId")
    val _result: MutableList<ChatMessage> = mutableListOf()
    while (_stmt.step()) {
      // MessageSender.valueOf throws IllegalArgumentException for a stored sender string that
      // names no constant.
      _result.add(ChatMessage(
        id = _stmt.getText(_columnIndexOfId),
        content = _stmt.getText(_columnIndexOfContent),
        sender = MessageSender.valueOf(_stmt.getText(_columnIndexOfSender)),
        timestamp = _stmt.getLong(_columnIndexOfTimestamp),
        agentId = if (_stmt.isNull(_columnIndexOfAgentId)) null else _stmt.getText(_columnIndexOfAgentId)))
    }
    return _result
  }

  public companion object {
    /**
     * This DAO declares no type converters; every ChatMessage field binds as plain text or a long.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
