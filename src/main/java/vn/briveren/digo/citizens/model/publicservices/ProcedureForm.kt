/*
 * A form with its files and requirements; Serializable, and fileUpload is its only nullable field.
 */
package vn.briveren.digo.citizens.model.publicservices

data class ProcedureForm(
    val formFiles: ArrayList<FormFileX>,
    val formId: Int,
    val formName: String,
    val requirement: ArrayList<Requirement>,
    var fileUpload: ArrayList<FormFileX>?
) : java.io.Serializable
