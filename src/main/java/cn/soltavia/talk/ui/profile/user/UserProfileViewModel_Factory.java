/*
 * Builds UserProfileViewModel for Dagger from one auth repository provider. get reads that
 * provider again on each call and passes the result to newInstance.
 */
package cn.soltavia.talk.ui.profile.user;

import cn.soltavia.talk.data.repository.auth.AuthRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UserProfileViewModel_Factory implements Factory<UserProfileViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private UserProfileViewModel_Factory(Provider<AuthRepository> authRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public UserProfileViewModel get() {
    // Each call returns a new view model instance.
    return newInstance(authRepositoryProvider.get());
  }

  public static UserProfileViewModel_Factory create(
      Provider<AuthRepository> authRepositoryProvider) {
    return new UserProfileViewModel_Factory(authRepositoryProvider);
  }

  /**
   * Usable directly when the repository is already at hand, with no factory or provider.
   */
  public static UserProfileViewModel newInstance(AuthRepository authRepository) {
    return new UserProfileViewModel(authRepository);
  }
}
