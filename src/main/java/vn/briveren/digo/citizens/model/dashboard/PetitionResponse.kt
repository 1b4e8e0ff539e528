package vn.briveren.digo.citizens.model.dashboard

import vn.briveren.digo.citizens.model.petition.Petition

/**
 * One page of petitions.
 */
data class PetitionResponse(val content: List<Petition>)
