package vn.briveren.digo.citizens.model.publicservices

/**
 * A requirement of a procedure form (ProcedureForm.requirement).
 */
class Requirement : java.io.Serializable
