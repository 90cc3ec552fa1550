/*
 * Adapts an item-based contentType callback into an index lookup over the given list.
 */
package cn.soltavia.talk.ui.story

/** 根据索引返回 contentType（同类型项复用 Composition） */
class ItemContentTypeAt(
    private val contentType: (item: Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}
