/*
 * Builds ScanViewModel instances for Dagger from four dependencies: an Android Context and the
 * vocabulary, spirit and quota repositories. The factory keeps one provider per dependency. get
 * draws a value from each provider and passes them to newInstance, which calls the constructor.
 * create is the way providers are wired in, and newInstance serves callers that already hold the
 * four values.
 */
package cn.soltavia.talk.ui.scan;

import android.content.Context;

import cn.soltavia.talk.data.repository.chat.SpiritRepository;
import cn.soltavia.talk.data.repository.common.QuotaRepository;
import cn.soltavia.talk.data.repository.learning.VocabularyRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ScanViewModel_Factory implements Factory<ScanViewModel> {
  /**
   * Providers are stored rather than values, so each get call resolves its dependencies at that
   * moment, following each binding's own scope.
   */
  private final Provider<Context> contextProvider;

  private final Provider<VocabularyRepository> vocabularyRepositoryProvider;

  private final Provider<SpiritRepository> spiritRepositoryProvider;

  private final Provider<QuotaRepository> quotaRepositoryProvider;

  private ScanViewModel_Factory(Provider<Context> contextProvider,
      Provider<VocabularyRepository> vocabularyRepositoryProvider,
      Provider<SpiritRepository> spiritRepositoryProvider,
      Provider<QuotaRepository> quotaRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.vocabularyRepositoryProvider = vocabularyRepositoryProvider;
    this.spiritRepositoryProvider = spiritRepositoryProvider;
    this.quotaRepositoryProvider = quotaRepositoryProvider;
  }

  @Override
  public ScanViewModel get() {
    // Arguments follow the constructor's parameter order of context, vocabulary, spirit and quota.
    // Because the four types differ, a mismatched order would not compile.
    return newInstance(contextProvider.get(), vocabularyRepositoryProvider.get(), spiritRepositoryProvider.get(), quotaRepositoryProvider.get());
  }

  public static ScanViewModel_Factory create(Provider<Context> contextProvider,
      Provider<VocabularyRepository> vocabularyRepositoryProvider,
      Provider<SpiritRepository> spiritRepositoryProvider,
      Provider<QuotaRepository> quotaRepositoryProvider) {
    return new ScanViewModel_Factory(contextProvider, vocabularyRepositoryProvider, spiritRepositoryProvider, quotaRepositoryProvider);
  }

  public static ScanViewModel newInstance(Context context,
      VocabularyRepository vocabularyRepository, SpiritRepository spiritRepository,
      QuotaRepository quotaRepository) {
    return new ScanViewModel(context, vocabularyRepository, spiritRepository, quotaRepository);
  }
}
