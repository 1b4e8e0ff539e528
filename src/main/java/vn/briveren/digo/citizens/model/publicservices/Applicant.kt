package vn.briveren.digo.citizens.model.publicservices

/**
 * The applicant of an online dossier (DossierOnlineRequest.applicant).
 */
class Applicant
