package vn.briveren.digo.citizens.model.common

import vn.briveren.digo.citizens.model.news.ContentC

/**
 * One section of the special-subject list: the category and its articles.
 */
data class SectionData(
    val id: Int,
    val imageId: String?,
    val name: String?,
    val list: List<ContentC>
)
