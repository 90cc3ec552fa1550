/*
 * Supplies SubscriptionService objects to a Dagger graph from an Android Context provider and a
 * SubscriptionApi provider. Unlike the other subscription factories, this one takes the Context
 * first, matching the SubscriptionService constructor. create stores the providers, and every get
 * call resolves both and builds a new service through newInstance.
 */
package cn.soltavia.talk.data.subscription;

import android.content.Context;

import cn.soltavia.talk.data.api.SubscriptionApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SubscriptionService_Factory implements Factory<SubscriptionService> {
  // Declared before the API provider because the constructor and newInstance both take the Context
  // first.
  private final Provider<Context> contextProvider;

  private final Provider<SubscriptionApi> subscriptionApiProvider;

  private SubscriptionService_Factory(Provider<Context> contextProvider,
      Provider<SubscriptionApi> subscriptionApiProvider) {
    this.contextProvider = contextProvider;
    this.subscriptionApiProvider = subscriptionApiProvider;
  }

  @Override
  public SubscriptionService get() {
    // The Context provider is asked before the API provider, following argument order.
    return newInstance(contextProvider.get(), subscriptionApiProvider.get());
  }

  public static SubscriptionService_Factory create(Provider<Context> contextProvider,
      Provider<SubscriptionApi> subscriptionApiProvider) {
    return new SubscriptionService_Factory(contextProvider, subscriptionApiProvider);
  }

  // A direct path for callers that already hold both values, in Context then API order.
  public static SubscriptionService newInstance(Context context, SubscriptionApi subscriptionApi) {
    return new SubscriptionService(context, subscriptionApi);
  }
}
