package vn.briveren.digo.citizens.model.news

/**
 * One page of the special subjects (categories); last is true on the final page.
 */
data class CategoryS(
    val content: List<ContentX>,
    val last: Boolean
) {
    val contents: List<ContentX>
        get() = content
}
