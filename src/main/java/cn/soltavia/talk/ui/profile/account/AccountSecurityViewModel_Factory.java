/*
 * Builds AccountSecurityViewModel for Dagger. create stores a provider for the auth repository and
 * one for the application context, and each get call reads both and passes them to newInstance.
 */
package cn.soltavia.talk.ui.profile.account;

import android.content.Context;

import cn.soltavia.talk.data.repository.auth.AuthRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AccountSecurityViewModel_Factory implements Factory<AccountSecurityViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<Context> appContextProvider;

  private AccountSecurityViewModel_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<Context> appContextProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public AccountSecurityViewModel get() {
    // Both providers are read on every call, in constructor order, so each get returns a new view
    // model.
    return newInstance(authRepositoryProvider.get(), appContextProvider.get());
  }

  public static AccountSecurityViewModel_Factory create(
      Provider<AuthRepository> authRepositoryProvider, Provider<Context> appContextProvider) {
    return new AccountSecurityViewModel_Factory(authRepositoryProvider, appContextProvider);
  }

  /**
   * Static, so code that already holds both dependencies can build the view model without a
   * factory instance.
   */
  public static AccountSecurityViewModel newInstance(AuthRepository authRepository,
      Context appContext) {
    return new AccountSecurityViewModel(authRepository, appContext);
  }
}
