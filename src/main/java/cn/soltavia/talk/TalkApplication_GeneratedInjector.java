/*
 * Declares the one method that injects dependencies into a TalkApplication instance.
 */
package cn.soltavia.talk;

public interface TalkApplication_GeneratedInjector {
  void injectTalkApplication(TalkApplication talkApplication);
}
