/*
 * Holds the class-name key for BindsModule's ScanViewModel entry and a field of that type.
 */
package cn.soltavia.talk.ui.scan;

public final class ScanViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "cn.soltavia.talk.ui.scan.ScanViewModel";

  static ScanViewModel keepFieldType;
}
