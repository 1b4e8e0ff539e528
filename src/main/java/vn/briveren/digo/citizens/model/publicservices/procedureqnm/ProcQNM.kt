package vn.briveren.digo.citizens.model.publicservices.procedureqnm

/**
 * All fields are non-null, and equality and hashing compare every field, including uuid.
 */
data class ProcQNM (
    val CAPTHUCHIEN :List<CAPTHUCHIEN>,
    val COQUANTHUCHIEN : List<COQUANTHUCHIEN>,
    val DOITUONGTHUCHIEN : List<DOITUONGTHUCHIEN>,
    val MADVC :String,
    val MALINHVUC :String,
    val MATTHC :String,
    val TENDVC :String,
    val TENLINHVUC :String,
    val TENTTHC :String,
    val isDVC : Boolean,
    val procedureID :String,
    val profileID :String,
    val uuid :String)
