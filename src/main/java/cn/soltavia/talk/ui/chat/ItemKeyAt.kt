package cn.soltavia.talk.ui.chat

private class ItemKeyAt(
    key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    private val itemKey = key

    /**
     * Looks up the item at this index first, so the index must lie within items.
     */
    override fun invoke(index: Int): Any? = itemKey(items[index])
}
