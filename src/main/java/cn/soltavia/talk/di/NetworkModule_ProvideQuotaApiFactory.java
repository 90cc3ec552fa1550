/*
 * Supplies a QuotaApi to a Dagger graph by passing a Retrofit instance from its provider to
 * NetworkModule.INSTANCE.provideQuotaApi. create stores the Retrofit provider. Each get call
 * resolves Retrofit and goes through provideQuotaApi, which refuses a null result.
 */
package cn.soltavia.talk.di;

import cn.soltavia.talk.data.api.QuotaApi;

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
public final class NetworkModule_ProvideQuotaApiFactory implements Factory<QuotaApi> {
  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_ProvideQuotaApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public QuotaApi get() {
    // Retrofit is fetched from its provider on every call, and nothing is cached in this factory.
    return provideQuotaApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideQuotaApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideQuotaApiFactory(retrofitProvider);
  }

  public static QuotaApi provideQuotaApi(Retrofit retrofit) {
    // A null return from the module method raises a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideQuotaApi(retrofit));
  }
}
