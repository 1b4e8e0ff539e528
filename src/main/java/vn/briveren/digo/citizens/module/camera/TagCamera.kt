package vn.briveren.digo.citizens.module.camera

/**
 * A group of cameras (an area); groups are listed by [order].
 */
data class TagCamera(
    val id: String,
    val name: String,
    val order: Int
)
