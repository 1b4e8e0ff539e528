package vn.briveren.digo.citizens.model.publicservices

/**
 * The content of a dossier (DetailDocFragment.content).
 */
class Content
