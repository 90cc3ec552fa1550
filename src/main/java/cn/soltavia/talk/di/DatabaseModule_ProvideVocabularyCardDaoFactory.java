/*
 * Supplies a VocabularyCardDao to a Dagger graph by handing an AppDatabase from its provider to
 * DatabaseModule.INSTANCE.provideVocabularyCardDao. create stores that single provider. Each get
 * call resolves the database and routes it through provideVocabularyCardDao, where a null result
 * is turned into an exception.
 */
package cn.soltavia.talk.di;

import cn.soltavia.talk.data.local.AppDatabase;
import cn.soltavia.talk.data.local.VocabularyCardDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DatabaseModule_ProvideVocabularyCardDaoFactory implements Factory<VocabularyCardDao> {
  private final Provider<AppDatabase> appDatabaseProvider;

  private DatabaseModule_ProvideVocabularyCardDaoFactory(
      Provider<AppDatabase> appDatabaseProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public VocabularyCardDao get() {
    // The database is resolved anew on each call, and its provider's binding decides whether
    // instances are shared.
    return provideVocabularyCardDao(appDatabaseProvider.get());
  }

  public static DatabaseModule_ProvideVocabularyCardDaoFactory create(
      Provider<AppDatabase> appDatabaseProvider) {
    return new DatabaseModule_ProvideVocabularyCardDaoFactory(appDatabaseProvider);
  }

  public static VocabularyCardDao provideVocabularyCardDao(AppDatabase appDatabase) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so the failure surfaces at injection time.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideVocabularyCardDao(appDatabase));
  }
}
