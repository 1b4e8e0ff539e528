package vn.briveren.digo.citizens.module.camera

/**
 * One camera of a camera tag: where it is, and the code its stream URL takes (cameraUrl?c=urlEncode).
 */
data class DetailTagCamera(
    val id: String,
    val name: String,
    val urlEncode: String,
    val location: Location,
    val baPlace: BaPlace,
    val tag: List<Tag>
) {
    data class Location(val latitude: Double, val longitude: Double)

    data class BaPlace(val address: String?, val fullPlace: String)

    data class Tag(val name: String)
}
