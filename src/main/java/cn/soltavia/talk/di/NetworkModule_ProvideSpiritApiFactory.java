/*
 * Supplies a SpiritApi to a Dagger graph by passing a Retrofit instance from its provider to
 * NetworkModule.INSTANCE.provideSpiritApi. create stores the Retrofit provider. Each get call
 * resolves Retrofit and goes through provideSpiritApi, which refuses a null result.
 */
package cn.soltavia.talk.di;

import cn.soltavia.talk.data.api.SpiritApi;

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
public final class NetworkModule_ProvideSpiritApiFactory implements Factory<SpiritApi> {
  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_ProvideSpiritApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SpiritApi get() {
    // Retrofit is fetched from its provider on every call, and nothing is cached in this factory.
    return provideSpiritApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideSpiritApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideSpiritApiFactory(retrofitProvider);
  }

  public static SpiritApi provideSpiritApi(Retrofit retrofit) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideSpiritApi(retrofit));
  }
}
