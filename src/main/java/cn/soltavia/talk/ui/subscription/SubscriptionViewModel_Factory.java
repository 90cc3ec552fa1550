/*
 * Builds SubscriptionViewModel instances for Dagger from eight dependency providers. create()
 * wraps the providers in a new factory, and each get() asks every provider for a value and hands
 * the values to newInstance, which calls the view model constructor. newInstance can also be
 * called directly when the caller already holds the dependencies. The only state is the eight
 * final provider references, fixed at construction and read on every get().
 */
package cn.soltavia.talk.ui.subscription;

import android.content.Context;

import cn.soltavia.talk.data.repository.auth.AuthRepository;
import cn.soltavia.talk.data.subscription.AlipayService;
import cn.soltavia.talk.data.subscription.SubscriptionPlanService;
import cn.soltavia.talk.data.subscription.SubscriptionService;
import cn.soltavia.talk.data.subscription.WechatPayService;
import cn.soltavia.talk.payment.AlipayManager;
import cn.soltavia.talk.payment.WechatPayManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Holds providers rather than resolved objects, so nothing is created until get() runs, and each
 * get() may see fresh or shared dependencies.
 */
public final class SubscriptionViewModel_Factory implements Factory<SubscriptionViewModel> {
  private final Provider<SubscriptionService> subscriptionServiceProvider;

  private final Provider<AlipayService> alipayServiceProvider;

  private final Provider<AlipayManager> alipayManagerProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<SubscriptionPlanService> subscriptionPlanServiceProvider;

  private final Provider<Context> appContextProvider;

  private final Provider<WechatPayService> wechatPayServiceProvider;

  private final Provider<WechatPayManager> wechatPayManagerProvider;

  /**
   * Private so that instances come only from create().
   */
  private SubscriptionViewModel_Factory(Provider<SubscriptionService> subscriptionServiceProvider,
      Provider<AlipayService> alipayServiceProvider, Provider<AlipayManager> alipayManagerProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<SubscriptionPlanService> subscriptionPlanServiceProvider,
      Provider<Context> appContextProvider, Provider<WechatPayService> wechatPayServiceProvider,
      Provider<WechatPayManager> wechatPayManagerProvider) {
    this.subscriptionServiceProvider = subscriptionServiceProvider;
    this.alipayServiceProvider = alipayServiceProvider;
    this.alipayManagerProvider = alipayManagerProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.subscriptionPlanServiceProvider = subscriptionPlanServiceProvider;
    this.appContextProvider = appContextProvider;
    this.wechatPayServiceProvider = wechatPayServiceProvider;
    this.wechatPayManagerProvider = wechatPayManagerProvider;
  }

  /**
   * Any exception thrown by a provider propagates out of get() and no view model is returned.
   */
  @Override
  public SubscriptionViewModel get() {
    // Every call resolves all eight providers and builds a new SubscriptionViewModel. Whether the
    // dependencies are shared depends on each provider. The argument order must match the
    // constructor's parameter order.
    return newInstance(subscriptionServiceProvider.get(), alipayServiceProvider.get(), alipayManagerProvider.get(), authRepositoryProvider.get(), subscriptionPlanServiceProvider.get(), appContextProvider.get(), wechatPayServiceProvider.get(), wechatPayManagerProvider.get());
  }

  /**
   * Stores the providers as given with no null check; a null provider surfaces only later, as a
   * NullPointerException when get() calls it.
   */
  public static SubscriptionViewModel_Factory create(
      Provider<SubscriptionService> subscriptionServiceProvider,
      Provider<AlipayService> alipayServiceProvider,
      Provider<AlipayManager> alipayManagerProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<SubscriptionPlanService> subscriptionPlanServiceProvider,
      Provider<Context> appContextProvider, Provider<WechatPayService> wechatPayServiceProvider,
      Provider<WechatPayManager> wechatPayManagerProvider) {
    return new SubscriptionViewModel_Factory(subscriptionServiceProvider, alipayServiceProvider, alipayManagerProvider, authRepositoryProvider, subscriptionPlanServiceProvider, appContextProvider, wechatPayServiceProvider, wechatPayManagerProvider);
  }

  /**
   * Static and provider-free: it passes its arguments unchanged to the constructor, so callers can
   * build the view model with dependencies they resolved themselves.
   */
  public static SubscriptionViewModel newInstance(SubscriptionService subscriptionService,
      AlipayService alipayService, AlipayManager alipayManager, AuthRepository authRepository,
      SubscriptionPlanService subscriptionPlanService, Context appContext,
      WechatPayService wechatPayService, WechatPayManager wechatPayManager) {
    return new SubscriptionViewModel(subscriptionService, alipayService, alipayManager, authRepository, subscriptionPlanService, appContext, wechatPayService, wechatPayManager);
  }
}
