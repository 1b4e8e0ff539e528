/*
 * Holds one version string per platform; the property names start with capitals.
 */
package vn.briveren.digo.citizens.model.common

data class Version(
    val Android: String,
    val IOS: String
)
