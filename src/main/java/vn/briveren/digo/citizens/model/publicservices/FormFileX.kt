package vn.briveren.digo.citizens.model.publicservices

/**
 * A file of a procedure form: a downloadable template (fileId set) or a file the user picked for
 * upload (fileId empty, paths = its local path).
 */
data class FormFileX(
    val fileId: String,
    val fileSize: Long,
    val filename: String,
    val paths: String?
) : java.io.Serializable
