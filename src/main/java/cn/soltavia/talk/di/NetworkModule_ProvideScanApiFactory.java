/*
 * Supplies a ScanApi to a Dagger graph by passing a Retrofit instance from its provider to
 * NetworkModule.INSTANCE.provideScanApi. create stores the Retrofit provider. Each get call
 * resolves Retrofit and goes through provideScanApi, which refuses a null result.
 */
package cn.soltavia.talk.di;

import cn.soltavia.talk.data.api.ScanApi;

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
public final class NetworkModule_ProvideScanApiFactory implements Factory<ScanApi> {
  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_ProvideScanApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ScanApi get() {
    // Retrofit is fetched from its provider on every call, and nothing is cached in this factory.
    return provideScanApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideScanApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideScanApiFactory(retrofitProvider);
  }

  public static ScanApi provideScanApi(Retrofit retrofit) {
    // A null return from the module method raises a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideScanApi(retrofit));
  }
}
