/*
 * Builds StoryViewModel instances for Dagger from the story, vocabulary and quota repositories and
 * a Context. Each dependency has its own provider field. get pulls one value from each provider
 * and passes them to newInstance, which runs the constructor. create stores the providers, and
 * newInstance lets callers build the view model from values they already hold.
 */
package cn.soltavia.talk.ui.story;

import android.content.Context;

import cn.soltavia.talk.data.repository.common.QuotaRepository;
import cn.soltavia.talk.data.repository.learning.StoryRepository;
import cn.soltavia.talk.data.repository.learning.VocabularyRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class StoryViewModel_Factory implements Factory<StoryViewModel> {
  private final Provider<StoryRepository> storyRepositoryProvider;

  private final Provider<VocabularyRepository> vocabularyRepositoryProvider;

  private final Provider<QuotaRepository> quotaRepositoryProvider;

  /**
   * Unlike ScanViewModel_Factory, this factory passes the Context last, to match StoryViewModel's
   * constructor order.
   */
  private final Provider<Context> appContextProvider;

  private StoryViewModel_Factory(Provider<StoryRepository> storyRepositoryProvider,
      Provider<VocabularyRepository> vocabularyRepositoryProvider,
      Provider<QuotaRepository> quotaRepositoryProvider,
      Provider<Context> appContextProvider) {
    this.storyRepositoryProvider = storyRepositoryProvider;
    this.vocabularyRepositoryProvider = vocabularyRepositoryProvider;
    this.quotaRepositoryProvider = quotaRepositoryProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public StoryViewModel get() {
    // Every get call queries each provider again, so the result follows the providers' own
    // scoping. If a provider fails, construction stops before the constructor runs.
    return newInstance(storyRepositoryProvider.get(), vocabularyRepositoryProvider.get(), quotaRepositoryProvider.get(), appContextProvider.get());
  }

  public static StoryViewModel_Factory create(Provider<StoryRepository> storyRepositoryProvider,
      Provider<VocabularyRepository> vocabularyRepositoryProvider,
      Provider<QuotaRepository> quotaRepositoryProvider,
      Provider<Context> appContextProvider) {
    return new StoryViewModel_Factory(storyRepositoryProvider, vocabularyRepositoryProvider, quotaRepositoryProvider, appContextProvider);
  }

  public static StoryViewModel newInstance(StoryRepository storyRepository,
      VocabularyRepository vocabularyRepository, QuotaRepository quotaRepository,
      Context appContext) {
    return new StoryViewModel(storyRepository, vocabularyRepository, quotaRepository, appContext);
  }
}
