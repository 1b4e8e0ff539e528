package vn.briveren.digo.citizens.model.place

import vn.briveren.digo.citizens.model.AddressNew

/**
 * The places of a tag.
 */
data class ListPlace(val content: List<AddressNew>)
