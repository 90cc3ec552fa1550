/*
 * Supplies AlipayService objects to a Dagger graph from an AlipayApi provider and an Android
 * Context provider. create only stores the providers. get resolves both of them on every call and
 * passes them to newInstance, which constructs a new service, so the service receives whatever
 * Context the provider returns at that moment.
 */
package cn.soltavia.talk.data.subscription;

import android.content.Context;

import cn.soltavia.talk.data.api.AlipayApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AlipayService_Factory implements Factory<AlipayService> {
  private final Provider<AlipayApi> alipayApiProvider;

  // Which Context this yields is decided where the provider is bound, not in this factory.
  private final Provider<Context> contextProvider;

  private AlipayService_Factory(Provider<AlipayApi> alipayApiProvider,
      Provider<Context> contextProvider) {
    this.alipayApiProvider = alipayApiProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AlipayService get() {
    return newInstance(alipayApiProvider.get(), contextProvider.get());
  }

  public static AlipayService_Factory create(Provider<AlipayApi> alipayApiProvider,
      Provider<Context> contextProvider) {
    return new AlipayService_Factory(alipayApiProvider, contextProvider);
  }

  // Arguments go to the constructor in the order API, then Context.
  public static AlipayService newInstance(AlipayApi alipayApi, Context context) {
    return new AlipayService(alipayApi, context);
  }
}
