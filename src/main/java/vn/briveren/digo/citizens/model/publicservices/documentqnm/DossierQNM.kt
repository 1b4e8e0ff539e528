/*
 * Pairs an Item list with a separate total, and nothing ties total to items.size.
 */
package vn.briveren.digo.citizens.model.publicservices.documentqnm

data class DossierQNM(
    val items: List<Item>,
    val total: Int
)
