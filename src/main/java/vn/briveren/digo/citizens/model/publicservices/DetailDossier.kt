package vn.briveren.digo.citizens.model.publicservices

/**
 * A dossier submitted online (PubApi.getDetailDossier, PubIGateApi.getDetailDossier).
 */
class DetailDossier
