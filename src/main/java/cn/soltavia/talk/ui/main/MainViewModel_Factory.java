/*
 * Builds MainViewModel instances for Dagger, taking an AuthRepository from the stored provider on
 * each get. create wraps a provider in a new factory, and newInstance builds the view model
 * directly from a given repository.
 */
package cn.soltavia.talk.ui.main;

import cn.soltavia.talk.data.repository.auth.AuthRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private MainViewModel_Factory(Provider<AuthRepository> authRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public MainViewModel get() {
    return newInstance(authRepositoryProvider.get());
  }

  public static MainViewModel_Factory create(Provider<AuthRepository> authRepositoryProvider) {
    return new MainViewModel_Factory(authRepositoryProvider);
  }

  public static MainViewModel newInstance(AuthRepository authRepository) {
    return new MainViewModel(authRepository);
  }
}
