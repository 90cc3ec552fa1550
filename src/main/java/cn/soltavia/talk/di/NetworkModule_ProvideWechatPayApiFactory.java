/*
 * Supplies a WechatPayApi to a Dagger graph by passing a Retrofit instance from its provider to
 * NetworkModule.INSTANCE.provideWechatPayApi. create stores the Retrofit provider. Each get call
 * resolves Retrofit and goes through provideWechatPayApi, which refuses a null result.
 */
package cn.soltavia.talk.di;

import cn.soltavia.talk.data.api.WechatPayApi;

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
public final class NetworkModule_ProvideWechatPayApiFactory implements Factory<WechatPayApi> {
  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_ProvideWechatPayApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public WechatPayApi get() {
    // Retrofit is fetched from its provider on every call, and nothing is cached in this factory.
    return provideWechatPayApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideWechatPayApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideWechatPayApiFactory(retrofitProvider);
  }

  public static WechatPayApi provideWechatPayApi(Retrofit retrofit) {
    // A null return from the module method raises a NullPointerException here, before any caller
    // sees it.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideWechatPayApi(retrofit));
  }
}
