/*
 * Builds SpiritViewModel instances from three providers: a SpiritRepository, a QuotaRepository and
 * an application Context. create captures the providers, and get resolves all three and passes
 * them to newInstance, which builds a new view model on every call.
 */
package cn.soltavia.talk.ui.chat;

import android.content.Context;

import cn.soltavia.talk.data.repository.chat.SpiritRepository;
import cn.soltavia.talk.data.repository.common.QuotaRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SpiritViewModel_Factory implements Factory<SpiritViewModel> {
  private final Provider<SpiritRepository> spiritRepositoryProvider;

  private final Provider<QuotaRepository> quotaRepositoryProvider;

  private final Provider<Context> appContextProvider;

  private SpiritViewModel_Factory(Provider<SpiritRepository> spiritRepositoryProvider,
      Provider<QuotaRepository> quotaRepositoryProvider, Provider<Context> appContextProvider) {
    this.spiritRepositoryProvider = spiritRepositoryProvider;
    this.quotaRepositoryProvider = quotaRepositoryProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public SpiritViewModel get() {
    // The spirit repository is resolved first, then the quota repository, then the Context, which
    // is the same order as the constructor parameters. Because the three provider types all
    // differ, passing them to create in the wrong order fails to compile.
    return newInstance(spiritRepositoryProvider.get(), quotaRepositoryProvider.get(), appContextProvider.get());
  }

  public static SpiritViewModel_Factory create(
      Provider<SpiritRepository> spiritRepositoryProvider,
      Provider<QuotaRepository> quotaRepositoryProvider,
      Provider<Context> appContextProvider) {
    return new SpiritViewModel_Factory(spiritRepositoryProvider, quotaRepositoryProvider, appContextProvider);
  }

  /**
   * Gives a direct construction path for callers that already hold all three dependencies.
   */
  public static SpiritViewModel newInstance(SpiritRepository spiritRepository,
      QuotaRepository quotaRepository, Context appContext) {
    return new SpiritViewModel(spiritRepository, quotaRepository, appContext);
  }
}
