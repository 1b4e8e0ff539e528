package vn.briveren.digo.citizens.network.base.requests

import vn.briveren.digo.citizens.model.petition.File

/**
 * A new petition: what it reports, the id of the field (tag) it is filed under and its photos.
 */
data class CreatePetitionRequest(
    val title: String,
    val description: String,
    val tagId: String,
    val file: List<File>
)
