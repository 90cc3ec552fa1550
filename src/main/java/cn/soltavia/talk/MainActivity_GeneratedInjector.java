/*
 * Declares the one method that injects dependencies into a given MainActivity.
 */
package cn.soltavia.talk;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
