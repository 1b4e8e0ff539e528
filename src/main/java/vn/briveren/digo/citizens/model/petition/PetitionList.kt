package vn.briveren.digo.citizens.model.petition

/**
 * A petition as the paged petition list holds it: the same record the petition service lists.
 */
typealias PetitionList = Petition
