/*
 * Room data access for the conversations table: a Flow of all conversations, most recent first,
 * plus blocking bulk insert and clear. Dates pass through a SpiritAgentConverters instance as
 * epoch milliseconds in both directions. Several properties live in columns with other names, and
 * the insert binding and the query mapping use the same pairing.
 */
package cn.soltavia.talk.data.local

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import cn.soltavia.talk.data.model.Conversation
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Written by hand in the form Room's processor gives, since no processor runs in this build.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION"])
public class ConversationDao_Impl(
  private val __db: RoomDatabase,
) : ConversationDao {
  /**
   * Shared by the insert binding and the Flow query for converting between Date and Long.
   */
  private val __spiritAgentConverters: SpiritAgentConverters = SpiritAgentConverters()

  private val __insertAdapterOfConversation: EntityInsertAdapter<Conversation> = object : EntityInsertAdapter<Conversation>() {
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `conversations` (`id`,`title`,`agentName`,`agentAvatarUrl`,`lastMessage`,`updatedAt`) VALUES (?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: Conversation) {
      statement.bindText(1, entity.id)
      // partnerId is stored in the title column and partnerName in agentName. getAllConversations
      // reads them back through the same pairing, so both sides must change together.
      statement.bindText(2, entity.partnerId)
      statement.bindText(3, entity.partnerName)
      val _tmpAvatar: String? = entity.partnerAvatarUrl
      // The avatar URL is optional and is bound as NULL when absent.
      if (_tmpAvatar == null) statement.bindNull(4) else statement.bindText(4, _tmpAvatar)
      statement.bindText(5, entity.lastMessage)
      // fromDate returns null only for a null Date, so a null lastMessageTime makes the !! throw
      // instead of binding NULL. For example, Date(5000) binds 5000.
      statement.bindLong(6, __spiritAgentConverters.fromDate(entity.lastMessageTime)!!)
    }
  }

  public override fun getAllConversations(): Flow<List<Conversation>> {
    // updatedAt holds the lastMessageTime millis, so DESC puts the most recent conversation first.
    val _sql: String = "SELECT * FROM conversations ORDER BY updatedAt DESC"
    return createFlow(__db, false, arrayOf("conversations")) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        // Indexes are resolved by name once per run of the query, not once per row.
        val _columnIndexOfPartnerId: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfPartnerName: Int = getColumnIndexOrThrow(_stmt, "agentName")
        val _columnIndexOfPartnerAvatarUrl: Int = getColumnIndexOrThrow(_stmt, "agentAvatarUrl")
        val _columnIndexOfLastMessage: Int = getColumnIndexOrThrow(_stmt, "lastMessage")
        val _columnIndexOfLastMessageTime: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<Conversation> = mutableListOf()
        while (_stmt.step()) {
          // toDate of a non-null long always returns a Date, so the !! on the read side cannot
          // fail.
          _result.add(Conversation(
            id = _stmt.getText(_columnIndexOfId),
            partnerId = _stmt.getText(_columnIndexOfPartnerId),
            partnerName = _stmt.getText(_columnIndexOfPartnerName),
            partnerAvatarUrl = if (_stmt.isNull(_columnIndexOfPartnerAvatarUrl)) null else _stmt.getText(_columnIndexOfPartnerAvatarUrl),
            lastMessage = _stmt.getText(_columnIndexOfLastMessage),
            lastMessageTime = __spiritAgentConverters.toDate(_stmt.getLong(_columnIndexOfLastMessageTime))!!))
        }
        _result
      }
    }
  }

  /**
   * performBlocking holds the caller's thread until the whole batch has been written in one
   * transaction; an exception on any row undoes the others.
   */
  public override fun insertAll(conversations: List<Conversation>): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfConversation.insert(_connection, conversations)
  }

  /**
   * Clears every conversation, after which collectors of getAllConversations receive an empty
   * list.
   */
  public override fun deleteAll(): Unit = performBlocking(__db, false, true) { _connection ->
    _connection.prepare("DELETE FROM conversations").use { _stmt -> _stmt.step() }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
