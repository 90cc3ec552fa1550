/*
 * Builds LoginViewModel instances from an AuthRepository provider and an application Context
 * provider. get resolves both in constructor order and passes them to newInstance, so each call
 * builds a new view model.
 */
package cn.soltavia.talk.ui.auth.login;

import android.content.Context;

import cn.soltavia.talk.data.repository.auth.AuthRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<Context> appContextProvider;

  private LoginViewModel_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<Context> appContextProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public LoginViewModel get() {
    return newInstance(authRepositoryProvider.get(), appContextProvider.get());
  }

  /**
   * create only captures the providers, and nothing is resolved until get runs.
   */
  public static LoginViewModel_Factory create(Provider<AuthRepository> authRepositoryProvider,
      Provider<Context> appContextProvider) {
    return new LoginViewModel_Factory(authRepositoryProvider, appContextProvider);
  }

  /**
   * Lets callers construct the view model directly when both dependencies are already available.
   */
  public static LoginViewModel newInstance(AuthRepository authRepository, Context appContext) {
    return new LoginViewModel(authRepository, appContext);
  }
}
