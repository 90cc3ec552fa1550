/*
 * Supplies a ConversationDao to a Dagger graph by handing an AppDatabase from its provider to
 * DatabaseModule.INSTANCE.provideConversationDao. create stores the database provider, and each
 * get call resolves the database and routes it through provideConversationDao, which rejects a
 * null result.
 */
package cn.soltavia.talk.di;

import cn.soltavia.talk.data.local.AppDatabase;
import cn.soltavia.talk.data.local.ConversationDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DatabaseModule_ProvideConversationDaoFactory implements Factory<ConversationDao> {
  private final Provider<AppDatabase> appDatabaseProvider;

  private DatabaseModule_ProvideConversationDaoFactory(Provider<AppDatabase> appDatabaseProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public ConversationDao get() {
    // The database provider is asked on every call, so whether the same database backs each DAO
    // depends on how that provider is bound.
    return provideConversationDao(appDatabaseProvider.get());
  }

  public static DatabaseModule_ProvideConversationDaoFactory create(
      Provider<AppDatabase> appDatabaseProvider) {
    return new DatabaseModule_ProvideConversationDaoFactory(appDatabaseProvider);
  }

  public static ConversationDao provideConversationDao(AppDatabase appDatabase) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers never receive a null DAO.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideConversationDao(appDatabase));
  }
}
