package cn.soltavia.talk.di;

import cn.soltavia.talk.data.api.SubscriptionApi;
import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class NetworkModule_ProvideSubscriptionApiFactory implements Factory<SubscriptionApi> {
  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_ProvideSubscriptionApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SubscriptionApi get() {
    return provideSubscriptionApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideSubscriptionApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideSubscriptionApiFactory(retrofitProvider);
  }

  public static SubscriptionApi provideSubscriptionApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideSubscriptionApi(retrofit));
  }
}
