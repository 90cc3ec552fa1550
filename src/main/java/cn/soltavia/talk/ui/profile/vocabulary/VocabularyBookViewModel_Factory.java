/*
 * Builds VocabularyBookViewModel instances for Dagger from a single dependency, the vocabulary
 * repository. get asks the stored provider for a repository and hands it to the static
 * newInstance, which runs the constructor. create wraps a provider, and newInstance also serves
 * callers that already hold a repository.
 */
package cn.soltavia.talk.ui.profile.vocabulary;

import cn.soltavia.talk.data.repository.learning.VocabularyRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VocabularyBookViewModel_Factory implements Factory<VocabularyBookViewModel> {
  private final Provider<VocabularyRepository> vocabularyRepositoryProvider;

  private VocabularyBookViewModel_Factory(
      Provider<VocabularyRepository> vocabularyRepositoryProvider) {
    this.vocabularyRepositoryProvider = vocabularyRepositoryProvider;
  }

  @Override
  public VocabularyBookViewModel get() {
    // The provider is queried on every call, so whether view models share one repository depends
    // on that provider's scope.
    return newInstance(vocabularyRepositoryProvider.get());
  }

  public static VocabularyBookViewModel_Factory create(
      Provider<VocabularyRepository> vocabularyRepositoryProvider) {
    return new VocabularyBookViewModel_Factory(vocabularyRepositoryProvider);
  }

  public static VocabularyBookViewModel newInstance(VocabularyRepository vocabularyRepository) {
    return new VocabularyBookViewModel(vocabularyRepository);
  }
}
