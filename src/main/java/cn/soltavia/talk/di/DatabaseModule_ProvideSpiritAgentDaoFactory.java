/*
 * Supplies a SpiritAgentDao to a Dagger graph by handing an AppDatabase from its provider to
 * DatabaseModule.INSTANCE.provideSpiritAgentDao. create stores the database provider. Each get
 * call resolves the database and passes it through provideSpiritAgentDao, which does not let a
 * null result through.
 */
package cn.soltavia.talk.di;

import cn.soltavia.talk.data.local.AppDatabase;
import cn.soltavia.talk.data.local.SpiritAgentDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DatabaseModule_ProvideSpiritAgentDaoFactory implements Factory<SpiritAgentDao> {
  private final Provider<AppDatabase> appDatabaseProvider;

  private DatabaseModule_ProvideSpiritAgentDaoFactory(Provider<AppDatabase> appDatabaseProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public SpiritAgentDao get() {
    // The database provider is asked again on every call, so its binding decides whether the
    // database is shared.
    return provideSpiritAgentDao(appDatabaseProvider.get());
  }

  public static DatabaseModule_ProvideSpiritAgentDaoFactory create(
      Provider<AppDatabase> appDatabaseProvider) {
    return new DatabaseModule_ProvideSpiritAgentDaoFactory(appDatabaseProvider);
  }

  public static SpiritAgentDao provideSpiritAgentDao(AppDatabase appDatabase) {
    // A null return from the module method makes checkNotNullFromProvides throw a
    // NullPointerException here rather than later at the point of use.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideSpiritAgentDao(appDatabase));
  }
}
