/*
 * Builds ForgotPasswordViewModel instances from two providers, an AuthRepository and an
 * application Context. create captures the providers, and get resolves both and forwards them to
 * newInstance. newInstance calls the constructor directly, so every get returns a new view model.
 */
package cn.soltavia.talk.ui.auth.forgotpassword;

import android.content.Context;

import cn.soltavia.talk.data.repository.auth.AuthRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ForgotPasswordViewModel_Factory implements Factory<ForgotPasswordViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<Context> appContextProvider;

  private ForgotPasswordViewModel_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<Context> appContextProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public ForgotPasswordViewModel get() {
    // Arguments are resolved left to right, repository before Context, which matches the
    // constructor's parameter order.
    return newInstance(authRepositoryProvider.get(), appContextProvider.get());
  }

  public static ForgotPasswordViewModel_Factory create(
      Provider<AuthRepository> authRepositoryProvider, Provider<Context> appContextProvider) {
    return new ForgotPasswordViewModel_Factory(authRepositoryProvider, appContextProvider);
  }

  /**
   * Can be called without providers when both dependencies are already in hand.
   */
  public static ForgotPasswordViewModel newInstance(AuthRepository authRepository,
      Context appContext) {
    return new ForgotPasswordViewModel(authRepository, appContext);
  }
}
