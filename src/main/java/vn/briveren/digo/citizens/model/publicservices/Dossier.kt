package vn.briveren.digo.citizens.model.publicservices

/**
 * A page of public dossiers (PubApi.getListDossier).
 */
class Dossier
