package vn.briveren.digo.citizens.model.news

/**
 * A published notification or article of the platform; publishedDate is reformatted in place for
 * display.
 */
data class DetailNews(
    val id: String?,
    val title: String?,
    val content: String?,
    var publishedDate: String?,
    val tag: List<Tag>?,
    val agency: Agency,
    val imageId: List<String>?
)

data class Agency(val logoId: String?)
