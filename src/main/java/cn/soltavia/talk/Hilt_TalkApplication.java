/*
 * Base class of TalkApplication that owns the application-wide component manager. The supplier
 * gives this application object to ApplicationContextModule, so the component's application
 * context is this instance. hiltInternalInject() fills TalkApplication's fields once, ahead of
 * Application.onCreate.
 */
package cn.soltavia.talk;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * TalkApplication extends this. It builds the SingletonC component on first use and injects the
 * application from it in onCreate.
 */
public abstract class Hilt_TalkApplication extends Application implements GeneratedComponentManagerHolder {
  /**
   * After the first call, this makes hiltInternalInject() do nothing.
   */
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerTalkApplication_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_TalkApplication.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Injection runs before super.onCreate, so injected fields are ready by the time a subclass
    // continues past its own super call.
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    if (!injected) {
      injected = true;
      ((TalkApplication_GeneratedInjector) generatedComponent()).injectTalkApplication(UnsafeCasts.<TalkApplication>unsafeCast(this));
    }
  }
}
