package cn.soltavia.talk.di;

import cn.soltavia.talk.data.local.AppDatabase;
import cn.soltavia.talk.data.local.ChatMessageDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DatabaseModule_ProvideChatMessageDaoFactory implements Factory<ChatMessageDao> {
  private final Provider<AppDatabase> appDatabaseProvider;

  private DatabaseModule_ProvideChatMessageDaoFactory(Provider<AppDatabase> appDatabaseProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public ChatMessageDao get() {
    return provideChatMessageDao(appDatabaseProvider.get());
  }

  public static DatabaseModule_ProvideChatMessageDaoFactory create(Provider<AppDatabase> appDatabaseProvider) {
    return new DatabaseModule_ProvideChatMessageDaoFactory(appDatabaseProvider);
  }

  public static ChatMessageDao provideChatMessageDao(AppDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideChatMessageDao(appDatabase));
  }
}
