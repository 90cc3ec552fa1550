/*
 * Supplies WechatPayManager objects to the dependency graph: get reads a Context from the stored
 * provider and passes it to newInstance, which builds a fresh manager on every call.
 */
package cn.soltavia.talk.payment;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WechatPayManager_Factory implements Factory<WechatPayManager> {
  private final Provider<Context> appContextProvider;

  private WechatPayManager_Factory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public WechatPayManager get() {
    return newInstance(appContextProvider.get());
  }

  /**
   * create only stores the provider, so the Context is fetched once per get call.
   */
  public static WechatPayManager_Factory create(Provider<Context> appContextProvider) {
    return new WechatPayManager_Factory(appContextProvider);
  }

  public static WechatPayManager newInstance(Context appContext) {
    return new WechatPayManager(appContext);
  }
}
