/*
 * Immutable data class of four String fields, each required at construction.
 */
package vn.briveren.digo.citizens.model.common

data class AudioVisual(
    val dataAPI: String,
    val password: String,
    val tokenAPI: String,
    val username: String
)
