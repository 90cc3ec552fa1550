package cn.soltavia.talk.di;

import cn.soltavia.talk.data.local.AppDatabase;
import cn.soltavia.talk.data.local.StoryDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DatabaseModule_ProvideStoryDaoFactory implements Factory<StoryDao> {
  private final Provider<AppDatabase> appDatabaseProvider;

  private DatabaseModule_ProvideStoryDaoFactory(Provider<AppDatabase> appDatabaseProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public StoryDao get() {
    return provideStoryDao(appDatabaseProvider.get());
  }

  public static DatabaseModule_ProvideStoryDaoFactory create(Provider<AppDatabase> appDatabaseProvider) {
    return new DatabaseModule_ProvideStoryDaoFactory(appDatabaseProvider);
  }

  public static StoryDao provideStoryDao(AppDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideStoryDao(appDatabase));
  }
}
