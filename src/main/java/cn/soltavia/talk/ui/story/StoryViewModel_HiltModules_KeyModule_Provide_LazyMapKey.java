/*
 * Holds the class-name key for KeyModule's StoryViewModel entry and a field of that type.
 */
package cn.soltavia.talk.ui.story;

public final class StoryViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "cn.soltavia.talk.ui.story.StoryViewModel";

  static StoryViewModel keepFieldType;
}
