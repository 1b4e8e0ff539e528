package vn.briveren.digo.citizens.model.publicservices

/**
 * A fee or charge of a procedure for online submission (GET bd/procost/--for-online). The screen
 * shows typeName and cost; the total row it appends has id -1.
 */
data class Cost(
    val cost: Int,
    val description: String,
    val id: Int,
    val type: Int,
    val typeName: String
)
