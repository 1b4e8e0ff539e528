/*
 * One tag of a DetailNews, shown by its name, which may be null.
 */
package vn.briveren.digo.citizens.model.news

data class Tag(val name: String?)
