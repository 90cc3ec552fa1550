/*
 * Dagger factory for TokenManager. get() reads a Context from its provider and builds a new
 * TokenManager on each call, and this class holds no instance of its own.
 */
package cn.soltavia.talk.data.local;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class TokenManager_Factory implements Factory<TokenManager> {
  private final Provider<Context> contextProvider;

  private TokenManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TokenManager get() {
    return newInstance(contextProvider.get());
  }

  public static TokenManager_Factory create(Provider<Context> contextProvider) {
    return new TokenManager_Factory(contextProvider);
  }

  // Builds directly from the given context, with no provider involved.
  public static TokenManager newInstance(Context context) {
    return new TokenManager(context);
  }
}
