package vn.briveren.digo.citizens.model.news

import java.io.Serializable

/**
 * A special subject (category) of articles.
 */
data class ContentX(
    val id: Int,
    val imageId: String?,
    val name: String?
) : Serializable
