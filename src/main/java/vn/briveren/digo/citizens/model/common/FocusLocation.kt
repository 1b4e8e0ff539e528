package vn.briveren.digo.citizens.model.common

/**
 * Where the camera map centres when GPS gives no position.
 */
data class FocusLocation(
    val lat: Double,
    val lng: Double
)
