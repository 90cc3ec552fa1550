/*
 * Supplies AlipayManager objects to the dependency graph: get reads a Context from the stored
 * provider and passes it to newInstance, which builds a fresh manager on each call.
 */
package cn.soltavia.talk.payment;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AlipayManager_Factory implements Factory<AlipayManager> {
  private final Provider<Context> appContextProvider;

  private AlipayManager_Factory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public AlipayManager get() {
    return newInstance(appContextProvider.get());
  }

  /**
   * create only stores the provider, so no Context is requested until get runs.
   */
  public static AlipayManager_Factory create(Provider<Context> appContextProvider) {
    return new AlipayManager_Factory(appContextProvider);
  }

  public static AlipayManager newInstance(Context appContext) {
    return new AlipayManager(appContext);
  }
}
