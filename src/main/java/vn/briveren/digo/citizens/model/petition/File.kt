package vn.briveren.digo.citizens.model.petition

/**
 * A file stored by the file service and attached to a petition or a dossier, built with the with*
 * calls.
 */
class File {
    var id: String? = null
    var name: String? = null
    var group: String? = null
    var updatedDate: String? = null

    fun withId(id: String?): File = apply { this.id = id }

    fun withName(name: String?): File = apply { this.name = name }

    fun withGroup(group: String?): File = apply { this.group = group }

    fun withUpdateDate(updatedDate: String?): File = apply { this.updatedDate = updatedDate }
}
