/*
 * Builds RegisterViewModel instances from an AuthRepository provider and an application Context
 * provider. get resolves the repository, then the Context, and forwards them to newInstance, which
 * calls the constructor, so every call yields a new view model.
 */
package cn.soltavia.talk.ui.auth.register;

import android.content.Context;

import cn.soltavia.talk.data.repository.auth.AuthRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RegisterViewModel_Factory implements Factory<RegisterViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<Context> appContextProvider;

  private RegisterViewModel_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<Context> appContextProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public RegisterViewModel get() {
    return newInstance(authRepositoryProvider.get(), appContextProvider.get());
  }

  /**
   * create stores the providers without resolving them.
   */
  public static RegisterViewModel_Factory create(Provider<AuthRepository> authRepositoryProvider,
      Provider<Context> appContextProvider) {
    return new RegisterViewModel_Factory(authRepositoryProvider, appContextProvider);
  }

  /**
   * Gives a direct construction path for callers that already hold both dependencies.
   */
  public static RegisterViewModel newInstance(AuthRepository authRepository, Context appContext) {
    return new RegisterViewModel(authRepository, appContext);
  }
}
