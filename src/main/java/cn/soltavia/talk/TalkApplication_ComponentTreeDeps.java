/*
 * Final class with no members; it holds no state or behavior.
 */
package cn.soltavia.talk;

public final class TalkApplication_ComponentTreeDeps {
}
