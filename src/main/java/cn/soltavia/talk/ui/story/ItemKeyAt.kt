/*
 * Maps a list index to its item's key through the given key callback.
 */
package cn.soltavia.talk.ui.story

/** 根据索引返回 key（稳定标识，用于增量更新） */
class ItemKeyAt(
    private val key: (item: Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int) = key(items[index])
}
