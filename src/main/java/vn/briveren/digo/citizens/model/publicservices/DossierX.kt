package vn.briveren.digo.citizens.model.publicservices

/**
 * A submitted dossier, known by its id.
 */
data class DossierX(val id: String)
