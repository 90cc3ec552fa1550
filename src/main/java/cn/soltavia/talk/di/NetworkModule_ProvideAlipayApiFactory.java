/*
 * Supplies an AlipayApi to a Dagger graph by passing a Retrofit instance from its provider to
 * NetworkModule.INSTANCE.provideAlipayApi. create stores the Retrofit provider. Each get call
 * resolves Retrofit and goes through provideAlipayApi, which refuses a null result.
 */
package cn.soltavia.talk.di;

import cn.soltavia.talk.data.api.AlipayApi;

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
public final class NetworkModule_ProvideAlipayApiFactory implements Factory<AlipayApi> {
  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_ProvideAlipayApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AlipayApi get() {
    // Retrofit is fetched from its provider on every call, and nothing is cached in this factory.
    return provideAlipayApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideAlipayApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideAlipayApiFactory(retrofitProvider);
  }

  public static AlipayApi provideAlipayApi(Retrofit retrofit) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideAlipayApi(retrofit));
  }
}
