/*
 * Creates AuthRepository instances for the dependency graph from an AuthApi, TokenManager,
 * AppDatabase and Context, each supplied by its own provider. The providers are captured once in
 * create. Each get call then asks every provider again and passes the results, in that fixed
 * order, to newInstance.
 */
package cn.soltavia.talk.data.repository.auth;

import android.content.Context;

import cn.soltavia.talk.data.api.AuthApi;
import cn.soltavia.talk.data.local.AppDatabase;
import cn.soltavia.talk.data.local.TokenManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AuthRepository_Factory implements Factory<AuthRepository> {
  private final Provider<AuthApi> authApiProvider;

  private final Provider<TokenManager> tokenManagerProvider;

  private final Provider<AppDatabase> databaseProvider;

  private final Provider<Context> contextProvider;

  private AuthRepository_Factory(Provider<AuthApi> authApiProvider,
      Provider<TokenManager> tokenManagerProvider, Provider<AppDatabase> databaseProvider,
      Provider<Context> contextProvider) {
    this.authApiProvider = authApiProvider;
    this.tokenManagerProvider = tokenManagerProvider;
    this.databaseProvider = databaseProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AuthRepository get() {
    // Provider scoping decides whether calls share dependencies; this factory caches nothing, so
    // each call builds a new repository.
    return newInstance(authApiProvider.get(), tokenManagerProvider.get(), databaseProvider.get(), contextProvider.get());
  }

  public static AuthRepository_Factory create(Provider<AuthApi> authApiProvider,
      Provider<TokenManager> tokenManagerProvider, Provider<AppDatabase> databaseProvider,
      Provider<Context> contextProvider) {
    return new AuthRepository_Factory(authApiProvider, tokenManagerProvider, databaseProvider, contextProvider);
  }

  /**
   * Static path for callers that already hold the four dependencies, skipping the providers.
   */
  public static AuthRepository newInstance(AuthApi authApi, TokenManager tokenManager,
      AppDatabase database, Context context) {
    return new AuthRepository(authApi, tokenManager, database, context);
  }
}
