/*
 * Builds ProfileViewModel for Dagger from three repositories: auth, vocabulary and spirit. create
 * captures one provider for each, and get reads all three on every call before handing them to
 * newInstance, which calls the constructor.
 */
package cn.soltavia.talk.ui.profile.user;

import cn.soltavia.talk.data.repository.auth.AuthRepository;
import cn.soltavia.talk.data.repository.chat.SpiritRepository;
import cn.soltavia.talk.data.repository.learning.VocabularyRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<VocabularyRepository> vocabularyRepositoryProvider;

  private final Provider<SpiritRepository> spiritRepositoryProvider;

  /**
   * Private, so instances come only from create.
   */
  private ProfileViewModel_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<VocabularyRepository> vocabularyRepositoryProvider,
      Provider<SpiritRepository> spiritRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.vocabularyRepositoryProvider = vocabularyRepositoryProvider;
    this.spiritRepositoryProvider = spiritRepositoryProvider;
  }

  @Override
  public ProfileViewModel get() {
    // Providers are read left to right in constructor order; if any of them throws, no view model
    // is built.
    return newInstance(authRepositoryProvider.get(), vocabularyRepositoryProvider.get(), spiritRepositoryProvider.get());
  }

  public static ProfileViewModel_Factory create(
      Provider<AuthRepository> authRepositoryProvider,
      Provider<VocabularyRepository> vocabularyRepositoryProvider,
      Provider<SpiritRepository> spiritRepositoryProvider) {
    return new ProfileViewModel_Factory(authRepositoryProvider, vocabularyRepositoryProvider, spiritRepositoryProvider);
  }

  /**
   * Static, so callers that already hold the three repositories can build the view model without
   * providers or a factory instance.
   */
  public static ProfileViewModel newInstance(AuthRepository authRepository,
      VocabularyRepository vocabularyRepository, SpiritRepository spiritRepository) {
    return new ProfileViewModel(authRepository, vocabularyRepository, spiritRepository);
  }
}
