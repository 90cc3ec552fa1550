/*
 * Room data access for the spirit_agents table. Insert and update bind the same nine fields
 * through bindAgent, so the column lists in both SQL strings must keep one order; delete binds
 * only id. Every one-shot read runs read-only via performSuspending, and all reads map rows
 * through readAll. getAllAgents is a Flow that reruns on every change to spirit_agents.
 */
package cn.soltavia.talk.data.local

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import cn.soltavia.talk.data.model.SpiritAgent
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Written by hand in the form Room's processor gives, since no processor runs in this build.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION"])
public class SpiritAgentDao_Impl(
  private val __db: RoomDatabase,
) : SpiritAgentDao {
  private val __insertAdapterOfSpiritAgent: EntityInsertAdapter<SpiritAgent> = object : EntityInsertAdapter<SpiritAgent>() {
    // With OR REPLACE, a uniqueness clash replaces the stored row. The nine placeholders match
    // bindAgent's indexes 1 to 9.
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `spirit_agents` (`id`,`remoteId`,`name`,`desc`,`persona`,`imageData`,`createdAt`,`lastInteraction`,`learningLanguage`) VALUES (?,?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: SpiritAgent) {
      bindAgent(statement, entity)
    }
  }

  private val __deleteAdapterOfSpiritAgent: EntityDeleteOrUpdateAdapter<SpiritAgent> = object : EntityDeleteOrUpdateAdapter<SpiritAgent>() {
    // Only id is bound, so any agent object carrying the right id deletes the row.
    protected override fun createQuery(): String = "DELETE FROM `spirit_agents` WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: SpiritAgent) {
      statement.bindText(1, entity.id)
    }
  }

  private val __updateAdapterOfSpiritAgent: EntityDeleteOrUpdateAdapter<SpiritAgent> = object : EntityDeleteOrUpdateAdapter<SpiritAgent>() {
    // Fields bind at 1 to 9 through bindAgent, and the WHERE id binds at 10. With OR ABORT, a
    // constraint failure throws and undoes this statement.
    protected override fun createQuery(): String = "UPDATE OR ABORT `spirit_agents` SET `id` = ?,`remoteId` = ?,`name` = ?,`desc` = ?,`persona` = ?,`imageData` = ?,`createdAt` = ?,`lastInteraction` = ?,`learningLanguage` = ? WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: SpiritAgent) {
      bindAgent(statement, entity)
      // The SET id and the WHERE id receive the same value, so an update cannot change an agent's
      // id.
      statement.bindText(10, entity.id)
    }
  }

  /**
   * Shared by insert and update. Index i must match the i-th column in both statements; for
   * example, description goes to index 4, the desc column.
   */
  private fun bindAgent(statement: SQLiteStatement, entity: SpiritAgent) {
    statement.bindText(1, entity.id)
    val _tmpRemoteId: String? = entity.remoteId
    // remoteId may be absent and is then bound as NULL.
    if (_tmpRemoteId == null) statement.bindNull(2) else statement.bindText(2, _tmpRemoteId)
    statement.bindText(3, entity.name)
    statement.bindText(4, entity.description)
    statement.bindText(5, entity.persona)
    val _tmpImageData: ByteArray? = entity.imageData
    // imageData is an optional blob, bound as NULL when absent.
    if (_tmpImageData == null) statement.bindNull(6) else statement.bindBlob(6, _tmpImageData)
    statement.bindLong(7, entity.createdAt)
    // updatedAt is written to the lastInteraction column, which orders every list query.
    statement.bindLong(8, entity.updatedAt)
    statement.bindText(9, entity.learningLanguage)
  }

  /**
   * Emits the current list when collection starts and again after each write that invalidates
   * spirit_agents.
   */
  public override fun getAllAgents(): Flow<List<SpiritAgent>> {
    val _sql: String = "SELECT * FROM spirit_agents ORDER BY lastInteraction DESC"
    return createFlow(__db, false, arrayOf("spirit_agents")) { _connection ->
      _connection.prepare(_sql).use { _stmt -> readAll(_stmt) }
    }
  }

  /**
   * Same query as getAllAgents, but it runs as one suspending read-only call.
   */
  public override suspend fun getAllAgentsSync(): List<SpiritAgent> = performSuspending(__db, true, false) { _connection ->
    _connection.prepare("SELECT * FROM spirit_agents ORDER BY lastInteraction DESC").use { _stmt -> readAll(_stmt) }
  }

  /**
   * With no match, readAll yields an empty list and firstOrNull turns it into null.
   */
  public override suspend fun getAgentById(id: String): SpiritAgent? = performSuspending(__db, true, false) { _connection ->
    _connection.prepare("SELECT * FROM spirit_agents WHERE id = ? LIMIT 1").use { _stmt ->
      _stmt.bindText(1, id)
      readAll(_stmt).firstOrNull()
    }
  }

  /**
   * A row whose remoteId is NULL never matches this equality. With LIMIT 1 and no ORDER BY, the
   * query does not fix which of several rows sharing a remoteId comes back.
   */
  public override suspend fun getAgentByRemoteId(remoteId: String): SpiritAgent? = performSuspending(__db, true, false) { _connection ->
    _connection.prepare("SELECT * FROM spirit_agents WHERE remoteId = ? LIMIT 1").use { _stmt ->
      _stmt.bindText(1, remoteId)
      readAll(_stmt).firstOrNull()
    }
  }

  public override suspend fun insertAgent(agent: SpiritAgent): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfSpiritAgent.insert(_connection, agent)
  }

  /**
   * handle returns the number of rows changed, which is dropped here.
   */
  public override suspend fun updateAgent(agent: SpiritAgent): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfSpiritAgent.handle(_connection, agent)
  }

  public override suspend fun deleteAgent(agent: SpiritAgent): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfSpiritAgent.handle(_connection, agent)
  }

  /**
   * Clears the table, after which collectors of getAllAgents receive an empty list.
   */
  public override suspend fun deleteAllAgents(): Unit = performSuspending(__db, false, true) { _connection ->
    _connection.prepare("DELETE FROM spirit_agents").use { _stmt -> _stmt.step() }
  }

  /**
   * Column indexes are resolved by name before stepping, so a missing column throws before any row
   * is built. Nullable columns are tested with isNull first, so SQL NULL maps to Kotlin null.
   */
  private fun readAll(_stmt: SQLiteStatement): List<SpiritAgent> {
    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _columnIndexOfRemoteId: Int = getColumnIndexOrThrow(_stmt, "remoteId")
    val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
    val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "desc")
    val _columnIndexOfPersona: Int = getColumnIndexOrThrow(_stmt, "persona")
    val _columnIndexOfImageData: Int = getColumnIndexOrThrow(_stmt, "imageData")
    val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
    // lastInteraction feeds updatedAt, mirroring how bindAgent writes it.
    val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "lastInteraction")
    val _columnIndexOfLearningLanguage: Int = getColumnIndexOrThrow(_stmt, "learningLanguage")
    val _result: MutableList<SpiritAgent> = mutableListOf()
    while (_stmt.step()) {
      _result.add(SpiritAgent(
        id = _stmt.getText(_columnIndexOfId),
        remoteId = if (_stmt.isNull(_columnIndexOfRemoteId)) null else _stmt.getText(_columnIndexOfRemoteId),
        name = _stmt.getText(_columnIndexOfName),
        description = _stmt.getText(_columnIndexOfDescription),
        persona = _stmt.getText(_columnIndexOfPersona),
        imageData = if (_stmt.isNull(_columnIndexOfImageData)) null else _stmt.getBlob(_columnIndexOfImageData),
        createdAt = _stmt.getLong(_columnIndexOfCreatedAt),
        updatedAt = _stmt.getLong(_columnIndexOfUpdatedAt),
        learningLanguage = _stmt.getText(_columnIndexOfLearningLanguage)))
    }
    return _result
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
