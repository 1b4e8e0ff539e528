package vn.briveren.digo.citizens.model.publicservices

/**
 * One procedure in a Procedure page.
 */
class Proc
