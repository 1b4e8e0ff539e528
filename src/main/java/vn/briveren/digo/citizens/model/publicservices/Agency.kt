package vn.briveren.digo.citizens.model.publicservices

/**
 * The receiving agency of an online dossier (DossierOnlineRequest.agency).
 */
class Agency
