package cn.soltavia.talk.di

import android.content.Context
import androidx.room.Room
import cn.soltavia.talk.data.local.AppDatabase
import cn.soltavia.talk.data.local.ChatMessageDao
import cn.soltavia.talk.data.local.ConversationDao
import cn.soltavia.talk.data.local.SpiritAgentDao
import cn.soltavia.talk.data.local.StoryDao
import cn.soltavia.talk.data.local.VocabularyCardDao
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {
    @Provides
    @Singleton
    fun provideAppDatabase(@ApplicationContext context: Context): AppDatabase =
        Room.databaseBuilder(context, AppDatabase::class.java, "talk_database").build()

    @Provides fun provideConversationDao(appDatabase: AppDatabase): ConversationDao = appDatabase.conversationDao()
    @Provides fun provideVocabularyCardDao(appDatabase: AppDatabase): VocabularyCardDao = appDatabase.vocabularyCardDao()
    @Provides fun provideSpiritAgentDao(appDatabase: AppDatabase): SpiritAgentDao = appDatabase.spiritAgentDao()
    @Provides fun provideChatMessageDao(appDatabase: AppDatabase): ChatMessageDao = appDatabase.chatMessageDao()
    @Provides fun provideStoryDao(appDatabase: AppDatabase): StoryDao = appDatabase.storyDao()
}
