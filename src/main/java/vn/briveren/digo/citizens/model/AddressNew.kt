package vn.briveren.digo.citizens.model

/**
 * A place of the platform's place service (the user's place, a school, ...).
 */
data class AddressNew(
    val id: String?,
    val name: String?,
    val fullPlace: String?
)
