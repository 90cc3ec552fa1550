/*
 * Supplies SubscriptionPlanService objects to a Dagger graph from a SubscriptionPlanApi provider
 * and an Android Context provider. create stores the pair without resolving either one. Each get
 * call asks both providers for a value, API first, and newInstance passes them to the constructor
 * in that order.
 */
package cn.soltavia.talk.data.subscription;

import android.content.Context;

import cn.soltavia.talk.data.api.SubscriptionPlanApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SubscriptionPlanService_Factory implements Factory<SubscriptionPlanService> {
  private final Provider<SubscriptionPlanApi> subscriptionPlanApiProvider;

  private final Provider<Context> contextProvider;

  private SubscriptionPlanService_Factory(
      Provider<SubscriptionPlanApi> subscriptionPlanApiProvider, Provider<Context> contextProvider) {
    this.subscriptionPlanApiProvider = subscriptionPlanApiProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public SubscriptionPlanService get() {
    // Both providers are asked on each call, so repeated calls give separate service objects that
    // share only what the providers themselves share.
    return newInstance(subscriptionPlanApiProvider.get(), contextProvider.get());
  }

  public static SubscriptionPlanService_Factory create(
      Provider<SubscriptionPlanApi> subscriptionPlanApiProvider, Provider<Context> contextProvider) {
    return new SubscriptionPlanService_Factory(subscriptionPlanApiProvider, contextProvider);
  }

  // Static and stateless, so a service can be built from ready values without going through the
  // providers.
  public static SubscriptionPlanService newInstance(SubscriptionPlanApi subscriptionPlanApi,
      Context context) {
    return new SubscriptionPlanService(subscriptionPlanApi, context);
  }
}
