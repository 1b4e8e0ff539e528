package vn.briveren.digo.citizens.model.publicservices

/**
 * An agency's name and logo (PubApi.getNameAndLoginId).
 */
class NameAndLogoId
