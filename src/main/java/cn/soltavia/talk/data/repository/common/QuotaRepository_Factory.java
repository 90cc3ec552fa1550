/*
 * Supplies QuotaRepository objects to a Dagger graph. create stores a QuotaApi provider, and each
 * get call asks that provider for an API object and wraps it in a new QuotaRepository through
 * newInstance.
 */
package cn.soltavia.talk.data.repository.common;

import cn.soltavia.talk.data.api.QuotaApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class QuotaRepository_Factory implements Factory<QuotaRepository> {
  private final Provider<QuotaApi> quotaApiProvider;

  private QuotaRepository_Factory(Provider<QuotaApi> quotaApiProvider) {
    this.quotaApiProvider = quotaApiProvider;
  }

  @Override
  public QuotaRepository get() {
    // The provider is asked again on every call and its result is not kept by this factory.
    return newInstance(quotaApiProvider.get());
  }

  public static QuotaRepository_Factory create(Provider<QuotaApi> quotaApiProvider) {
    return new QuotaRepository_Factory(quotaApiProvider);
  }

  public static QuotaRepository newInstance(QuotaApi quotaApi) {
    return new QuotaRepository(quotaApi);
  }
}
