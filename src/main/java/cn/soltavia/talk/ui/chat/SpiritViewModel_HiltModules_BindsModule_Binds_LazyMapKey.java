/*
 * Holds the class name string for the BindsModule entry's lazy key.
 */
package cn.soltavia.talk.ui.chat;

public final class SpiritViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static SpiritViewModel keepFieldType;

  public static String lazyClassKeyName = "cn.soltavia.talk.ui.chat.SpiritViewModel";
}
