/*
 * Declares the Room database holding five entity tables and exposes one DAO accessor per table.
 * AppDatabase_Impl subclasses it, builds each DAO and checks the on-disk schema against these
 * entities.
 */
package cn.soltavia.talk.data.local

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import cn.soltavia.talk.data.model.ChatMessage
import cn.soltavia.talk.data.model.Conversation
import cn.soltavia.talk.data.model.SpiritAgent
import cn.soltavia.talk.data.model.Story
import cn.soltavia.talk.data.model.VocabularyCard

/**
 * Version 9 is the number the open delegate in AppDatabase_Impl is built with. Changing an
 * entity's columns or indices calls for raising it together with a migration; otherwise an
 * existing database fails the schema check. exportSchema = false means no schema file is written
 * for these versions.
 */
@Database(
    entities = [
        Conversation::class,
        VocabularyCard::class,
        SpiritAgent::class,
        ChatMessage::class,
        Story::class
    ], 
    version = 9, 
    exportSchema = false
)
/**
 * Registering SpiritAgentConverters at database level makes them usable by every entity and DAO
 * here, not only SpiritAgent.
 */
@TypeConverters(SpiritAgentConverters::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun conversationDao(): ConversationDao
    abstract fun vocabularyCardDao(): VocabularyCardDao
    abstract fun spiritAgentDao(): SpiritAgentDao
    abstract fun chatMessageDao(): ChatMessageDao
    abstract fun storyDao(): StoryDao
}
