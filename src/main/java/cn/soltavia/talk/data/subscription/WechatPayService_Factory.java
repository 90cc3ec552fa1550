/*
 * Supplies WechatPayService objects to a Dagger graph from a WechatPayApi provider and an Android
 * Context provider. create only stores the two providers. Each get call resolves both, API first,
 * and newInstance passes them in that order to the constructor, so a new service results from
 * every call.
 */
package cn.soltavia.talk.data.subscription;

import android.content.Context;

import cn.soltavia.talk.data.api.WechatPayApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class WechatPayService_Factory implements Factory<WechatPayService> {
  private final Provider<WechatPayApi> wechatPayApiProvider;

  private final Provider<Context> contextProvider;

  private WechatPayService_Factory(Provider<WechatPayApi> wechatPayApiProvider,
      Provider<Context> contextProvider) {
    this.wechatPayApiProvider = wechatPayApiProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public WechatPayService get() {
    // Neither resolved value is kept by the factory, so each call depends on the providers again.
    return newInstance(wechatPayApiProvider.get(), contextProvider.get());
  }

  public static WechatPayService_Factory create(Provider<WechatPayApi> wechatPayApiProvider,
      Provider<Context> contextProvider) {
    return new WechatPayService_Factory(wechatPayApiProvider, contextProvider);
  }

  // Static and stateless, usable with values already in hand and no factory instance.
  public static WechatPayService newInstance(WechatPayApi wechatPayApi, Context context) {
    return new WechatPayService(wechatPayApi, context);
  }
}
