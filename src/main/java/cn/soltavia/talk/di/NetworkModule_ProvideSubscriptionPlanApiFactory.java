/*
 * Supplies a SubscriptionPlanApi to a Dagger graph by passing a Retrofit instance from its
 * provider to NetworkModule.INSTANCE.provideSubscriptionPlanApi. create stores the Retrofit
 * provider. Each get call resolves Retrofit and goes through provideSubscriptionPlanApi, which
 * refuses a null result.
 */
package cn.soltavia.talk.di;

import cn.soltavia.talk.data.api.SubscriptionPlanApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class NetworkModule_ProvideSubscriptionPlanApiFactory implements Factory<SubscriptionPlanApi> {
  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_ProvideSubscriptionPlanApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SubscriptionPlanApi get() {
    // Retrofit is fetched from its provider on every call, so whether the same client backs each
    // API depends on that provider's binding.
    return provideSubscriptionPlanApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideSubscriptionPlanApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideSubscriptionPlanApiFactory(retrofitProvider);
  }

  public static SubscriptionPlanApi provideSubscriptionPlanApi(Retrofit retrofit) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideSubscriptionPlanApi(retrofit));
  }
}
