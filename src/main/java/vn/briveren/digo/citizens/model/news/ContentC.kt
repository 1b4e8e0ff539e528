/*
 * Immutable record with a text-typed publish date and integer view and reaction counts.
 */
package vn.briveren.digo.citizens.model.news

data class ContentC(
    val id: Int,
    val imageId: String,
    val publishedDate: String,
    val reactionCount: Int,
    val summary: String,
    val title: String,
    val viewCount: Int
)
