/*
 * Base class that connects MainActivity to Hilt. A lazily created ActivityComponentManager is
 * shared by injection, generatedComponent() and the saved-state handle holders. The constructor
 * ties inject() to the context-available callback, so MainActivity's fields are set once its
 * super.onCreate has run. onCreate sets up the saved-state holders, and onDestroy clears them.
 */
package cn.soltavia.talk;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * MainActivity extends this. It injects the activity from ActivityC as soon as a context is
 * available, and hands hiltViewModel() the view model factory of the graph.
 */
public abstract class Hilt_MainActivity extends ComponentActivity implements GeneratedComponentManagerHolder {
  /**
   * volatile, so the double-checked locking in componentManager() hands other threads a fully
   * built manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Guards inject(), so a repeated context-available callback does not inject a second time.
   */
  private boolean injected = false;

  Hilt_MainActivity() {
    super();
    addOnContextAvailableListener(context -> inject());
  }

  @CallSuper
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Holders are set up only when the Application implements GeneratedComponentManager; otherwise
    // this step is skipped.
    if (getApplication() instanceof GeneratedComponentManager) {
      componentManager().initSavedStateHandleHolders();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Runs after super.onDestroy and releases the holders that onCreate set up.
    componentManager().clearSavedStateHandleHolders();
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // The first check skips the lock once the manager exists. The second check, made under the
    // lock, stops two threads from each building a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before the injection call, so a throwing injection is not attempted again.
      injected = true;
      ((MainActivity_GeneratedInjector) this.generatedComponent()).injectMainActivity(UnsafeCasts.<MainActivity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps super's factory: Hilt view models come from the graph, and any other view model falls
    // back to the wrapped factory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
