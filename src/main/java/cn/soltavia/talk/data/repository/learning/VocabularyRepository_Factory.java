/*
 * Supplies VocabularyRepository objects to a Dagger graph by combining a ScanApi with a
 * VocabularyCardDao. create fixes the two providers when it builds the factory. Each get call then
 * resolves both providers and constructs a new repository through newInstance.
 */
package cn.soltavia.talk.data.repository.learning;

import cn.soltavia.talk.data.api.ScanApi;
import cn.soltavia.talk.data.local.VocabularyCardDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class VocabularyRepository_Factory implements Factory<VocabularyRepository> {
  private final Provider<ScanApi> scanApiProvider;

  private final Provider<VocabularyCardDao> vocabularyCardDaoProvider;

  private VocabularyRepository_Factory(Provider<ScanApi> scanApiProvider,
      Provider<VocabularyCardDao> vocabularyCardDaoProvider) {
    this.scanApiProvider = scanApiProvider;
    this.vocabularyCardDaoProvider = vocabularyCardDaoProvider;
  }

  @Override
  public VocabularyRepository get() {
    // The ScanApi provider runs before the DAO provider because arguments are evaluated left to
    // right, so if the first one fails, the second is never asked.
    return newInstance(scanApiProvider.get(), vocabularyCardDaoProvider.get());
  }

  public static VocabularyRepository_Factory create(Provider<ScanApi> scanApiProvider,
      Provider<VocabularyCardDao> vocabularyCardDaoProvider) {
    return new VocabularyRepository_Factory(scanApiProvider, vocabularyCardDaoProvider);
  }

  // Static and stateless, so it can be called with plain values and needs no factory instance.
  public static VocabularyRepository newInstance(ScanApi scanApi,
      VocabularyCardDao vocabularyCardDao) {
    return new VocabularyRepository(scanApi, vocabularyCardDao);
  }
}
