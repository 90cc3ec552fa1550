/*
 * Builds SettingsViewModel for Dagger. create keeps one provider for the auth repository and one
 * for the application context, and get reads both on each call before passing them to newInstance.
 */
package cn.soltavia.talk.ui.profile.settings;

import android.content.Context;

import cn.soltavia.talk.data.repository.auth.AuthRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<Context> appContextProvider;

  private SettingsViewModel_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<Context> appContextProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public SettingsViewModel get() {
    // Both providers are queried on every call, so each get returns a new view model.
    return newInstance(authRepositoryProvider.get(), appContextProvider.get());
  }

  public static SettingsViewModel_Factory create(
      Provider<AuthRepository> authRepositoryProvider, Provider<Context> appContextProvider) {
    return new SettingsViewModel_Factory(authRepositoryProvider, appContextProvider);
  }

  /**
   * Lets callers that already hold the repository and context build the view model directly.
   */
  public static SettingsViewModel newInstance(AuthRepository authRepository, Context appContext) {
    return new SettingsViewModel(authRepository, appContext);
  }
}
