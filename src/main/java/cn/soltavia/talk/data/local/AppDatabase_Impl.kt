/*
 * Implements AppDatabase for Room by creating the five tables, validating an existing database's
 * schema against the entity definitions, and wiring change tracking and DAOs. On open, Room calls
 * the open delegate. createAllTables runs for a fresh database. onValidateSchema compares each
 * live table with the expected columns and indices. onOpen then starts the invalidation tracker
 * that the DAOs' Flow queries rely on to re-emit after writes. The DAO accessors hand out lazily
 * built, per-database singletons, so every caller shares the same DAO instance and the same
 * underlying connection handling.
 */
package cn.soltavia.talk.data.local

import androidx.room.ExperimentalRoomApi
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection
import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION"])
@OptIn(markerClass = arrayOf(ExperimentalRoomApi::class))
internal class AppDatabase_Impl : AppDatabase() {
  /**
   * Kotlin's default lazy is synchronized, so the DAO is built once on first access even if
   * several threads ask at once. Later calls reuse that instance.
   */
  private val _conversationDao: Lazy<ConversationDao> = lazy {
    ConversationDao_Impl(this)
  }

  private val _vocabularyCardDao: Lazy<VocabularyCardDao> = lazy {
    VocabularyCardDao_Impl(this)
  }

  private val _spiritAgentDao: Lazy<SpiritAgentDao> = lazy {
    SpiritAgentDao_Impl(this)
  }

  private val _chatMessageDao: Lazy<ChatMessageDao> = lazy {
    ChatMessageDao_Impl(this)
  }

  private val _storyDao: Lazy<StoryDao> = lazy {
    StoryDao_Impl(this)
  }

  /**
   * The delegate carries schema version 9 and two hash strings identifying the schema. The first
   * hash is also the value written into room_master_table in createAllTables, so both must change
   * together whenever a table definition changes.
   */
  protected override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(9,
        "aae3ab1ae7c7fbd35b95322ab88692ec", "2eeb71b4292a6358b775099d52d27a79") {
      // Every statement uses IF NOT EXISTS, so running this against a database where some tables
      // already exist creates only the missing ones instead of failing.
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `conversations` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `agentName` TEXT NOT NULL, `agentAvatarUrl` TEXT, `lastMessage` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `vocabulary_cards` (`id` TEXT NOT NULL, `word` TEXT NOT NULL, `learningLanguage` TEXT NOT NULL, `translation` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `proficiency` INTEGER NOT NULL, `nextReviewAt` INTEGER, `lastReviewAt` INTEGER, `imagePath` TEXT, `pronunciation` TEXT, `exampleSentences` TEXT, `exampleTranslations` TEXT, `objectDescription` TEXT, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `spirit_agents` (`id` TEXT NOT NULL, `remoteId` TEXT, `name` TEXT NOT NULL, `desc` TEXT NOT NULL, `persona` TEXT NOT NULL, `imageData` BLOB, `createdAt` INTEGER NOT NULL, `lastInteraction` INTEGER NOT NULL, `learningLanguage` TEXT NOT NULL, PRIMARY KEY(`id`))")
        // The unique index stops two agents from sharing the same non-null remoteId. SQLite treats
        // NULLs as distinct in a unique index, so any number of local-only agents with a null
        // remoteId can coexist.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_spirit_agents_remoteId` ON `spirit_agents` (`remoteId`)")
        // No foreign key ties agentId to spirit_agents. Removing an agent leaves its messages in
        // place unless they are removed separately, for example with
        // ChatMessageDao.deleteMessagesByAgent.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `chat_messages` (`id` TEXT NOT NULL, `text` TEXT NOT NULL, `sender` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `agentId` TEXT, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `stories` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `content` TEXT NOT NULL, `translation` TEXT NOT NULL, `date` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // room_master_table holds the identity hash of the schema these tables were created with.
        // INSERT OR REPLACE on a fixed id keeps it to a single row that is overwritten rather than
        // duplicated.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'aae3ab1ae7c7fbd35b95322ab88692ec')")
      }

      // Drops the five entity tables but leaves room_master_table in place. Its row is overwritten
      // when createAllTables runs afterwards.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `conversations`")
        connection.execSQL("DROP TABLE IF EXISTS `vocabulary_cards`")
        connection.execSQL("DROP TABLE IF EXISTS `spirit_agents`")
        connection.execSQL("DROP TABLE IF EXISTS `chat_messages`")
        connection.execSQL("DROP TABLE IF EXISTS `stories`")
      }

      // Starts invalidation tracking for this connection. Without it, writes would not notify the
      // Flow-returning queries in the DAOs.
      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      // Clears the triggers Room keeps in sync for FTS tables before any migration alters tables,
      // so a migration does not trip over stale triggers.
      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Checks the five tables in declaration order and returns at the first mismatch, so the
      // failure message names only that table and later tables go unchecked. It returns a valid
      // result only when all five live definitions equal the expected ones.
      public override fun onValidateSchema(connection: SQLiteConnection):
          RoomOpenDelegate.ValidationResult {
        val _columnsConversations: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Column arguments are name, type affinity, not-null flag, primary-key position (1 for the
        // first key column, 0 for none) and default value. For example, id is TEXT, NOT NULL and
        // key position 1, while agentAvatarUrl has not-null false to match the nullable column
        // created above.
        _columnsConversations.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConversations.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConversations.put("agentName", TableInfo.Column("agentName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConversations.put("agentAvatarUrl", TableInfo.Column("agentAvatarUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConversations.put("lastMessage", TableInfo.Column("lastMessage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConversations.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysConversations: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesConversations: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoConversations: TableInfo = TableInfo("conversations", _columnsConversations,
            _foreignKeysConversations, _indicesConversations)
        // read pulls the table's actual columns, foreign keys and indices from the open
        // connection. A column added, dropped or retyped outside this schema makes the equals
        // check below fail.
        val _existingConversations: TableInfo = read(connection, "conversations")
        if (!_infoConversations.equals(_existingConversations)) {
          // The message includes the table name, the entity class and both expected and found
          // definitions. Returning here ends validation as invalid.
          return RoomOpenDelegate.ValidationResult(false, """
              |conversations(cn.soltavia.talk.data.model.Conversation).
              | Expected:
              |""".trimMargin() + _infoConversations + """
              |
              | Found:
              |""".trimMargin() + _existingConversations)
        }
        val _columnsVocabularyCards: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsVocabularyCards.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVocabularyCards.put("word", TableInfo.Column("word", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVocabularyCards.put("learningLanguage", TableInfo.Column("learningLanguage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVocabularyCards.put("translation", TableInfo.Column("translation", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVocabularyCards.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVocabularyCards.put("proficiency", TableInfo.Column("proficiency", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // nextReviewAt and lastReviewAt are the only nullable INTEGER columns in this table,
        // matching their CREATE statement, which omits NOT NULL.
        _columnsVocabularyCards.put("nextReviewAt", TableInfo.Column("nextReviewAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVocabularyCards.put("lastReviewAt", TableInfo.Column("lastReviewAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVocabularyCards.put("imagePath", TableInfo.Column("imagePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVocabularyCards.put("pronunciation", TableInfo.Column("pronunciation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVocabularyCards.put("exampleSentences", TableInfo.Column("exampleSentences", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVocabularyCards.put("exampleTranslations", TableInfo.Column("exampleTranslations", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVocabularyCards.put("objectDescription", TableInfo.Column("objectDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysVocabularyCards: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesVocabularyCards: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoVocabularyCards: TableInfo = TableInfo("vocabulary_cards", _columnsVocabularyCards,
            _foreignKeysVocabularyCards, _indicesVocabularyCards)
        val _existingVocabularyCards: TableInfo = read(connection, "vocabulary_cards")
        if (!_infoVocabularyCards.equals(_existingVocabularyCards)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |vocabulary_cards(cn.soltavia.talk.data.model.VocabularyCard).
              | Expected:
              |""".trimMargin() + _infoVocabularyCards + """
              |
              | Found:
              |""".trimMargin() + _existingVocabularyCards)
        }
        val _columnsSpiritAgents: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSpiritAgents.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpiritAgents.put("remoteId", TableInfo.Column("remoteId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpiritAgents.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpiritAgents.put("desc", TableInfo.Column("desc", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpiritAgents.put("persona", TableInfo.Column("persona", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // imageData is the one BLOB column in the schema and may be null.
        _columnsSpiritAgents.put("imageData", TableInfo.Column("imageData", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpiritAgents.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpiritAgents.put("lastInteraction", TableInfo.Column("lastInteraction", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpiritAgents.put("learningLanguage", TableInfo.Column("learningLanguage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSpiritAgents: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSpiritAgents: MutableSet<TableInfo.Index> = mutableSetOf()
        // The expected index must match the one created in createAllTables exactly: same name,
        // unique flag, single column remoteId and ASC order. A differently named or non-unique
        // index would count as a mismatch.
        _indicesSpiritAgents.add(TableInfo.Index("index_spirit_agents_remoteId", true,
            listOf("remoteId"), listOf("ASC")))
        val _infoSpiritAgents: TableInfo = TableInfo("spirit_agents", _columnsSpiritAgents,
            _foreignKeysSpiritAgents, _indicesSpiritAgents)
        val _existingSpiritAgents: TableInfo = read(connection, "spirit_agents")
        if (!_infoSpiritAgents.equals(_existingSpiritAgents)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |spirit_agents(cn.soltavia.talk.data.model.SpiritAgent).
              | Expected:
              |""".trimMargin() + _infoSpiritAgents + """
              |
              | Found:
              |""".trimMargin() + _existingSpiritAgents)
        }
        val _columnsChatMessages: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsChatMessages.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatMessages.put("text", TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatMessages.put("sender", TableInfo.Column("sender", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatMessages.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // agentId is nullable here, matching chat_messages' CREATE statement.
        _columnsChatMessages.put("agentId", TableInfo.Column("agentId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysChatMessages: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesChatMessages: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoChatMessages: TableInfo = TableInfo("chat_messages", _columnsChatMessages,
            _foreignKeysChatMessages, _indicesChatMessages)
        val _existingChatMessages: TableInfo = read(connection, "chat_messages")
        if (!_infoChatMessages.equals(_existingChatMessages)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |chat_messages(cn.soltavia.talk.data.model.ChatMessage).
              | Expected:
              |""".trimMargin() + _infoChatMessages + """
              |
              | Found:
              |""".trimMargin() + _existingChatMessages)
        }
        val _columnsStories: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsStories.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStories.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStories.put("content", TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStories.put("translation", TableInfo.Column("translation", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStories.put("date", TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysStories: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesStories: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoStories: TableInfo = TableInfo("stories", _columnsStories, _foreignKeysStories,
            _indicesStories)
        val _existingStories: TableInfo = read(connection, "stories")
        if (!_infoStories.equals(_existingStories)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |stories(cn.soltavia.talk.data.model.Story).
              | Expected:
              |""".trimMargin() + _infoStories + """
              |
              | Found:
              |""".trimMargin() + _existingStories)
        }
        // Reached only after all five tables matched.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * Registers the five tables as observed. A write to any of them notifies queries that read that
   * table. The empty maps mean no FTS shadow tables and no views take part in tracking.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "conversations",
        "vocabulary_cards", "spirit_agents", "chat_messages", "stories")
  }

  /**
   * The first argument says no table declares foreign keys, which holds for every CREATE statement
   * above, so no foreign-key handling is needed. Rows are deleted from all five tables while the
   * tables themselves remain.
   */
  public override fun clearAllTables() {
    super.performClear(false, "conversations", "vocabulary_cards", "spirit_agents", "chat_messages",
        "stories")
  }

  /**
   * Maps each DAO interface to the converter classes its implementation reports needing, so Room
   * can check that any converter instance those DAOs depend on has been supplied before use.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(ConversationDao::class, ConversationDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(VocabularyCardDao::class, VocabularyCardDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SpiritAgentDao::class, SpiritAgentDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ChatMessageDao::class, ChatMessageDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(StoryDao::class, StoryDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * No auto-migration specs exist, so nothing has to be provided for them.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override
      /**
       * No auto-migrations are declared, so moving an existing database between versions depends
       * on the migration setup given to the database builder.
       */
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Each accessor returns the lazily built instance, so repeated calls on the same database object
   * yield the same DAO.
   */
  public override fun conversationDao(): ConversationDao = _conversationDao.value

  public override fun vocabularyCardDao(): VocabularyCardDao = _vocabularyCardDao.value

  public override fun spiritAgentDao(): SpiritAgentDao = _spiritAgentDao.value

  public override fun chatMessageDao(): ChatMessageDao = _chatMessageDao.value

  public override fun storyDao(): StoryDao = _storyDao.value
}
