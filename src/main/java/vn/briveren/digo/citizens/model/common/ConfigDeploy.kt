/*
 * Immutable record tying an app code and deployment id to a Configuration.
 */
package vn.briveren.digo.citizens.model.common

data class ConfigDeploy(
    val appCode: String,
    val configuration: Configuration,
    val deploymentId: String,
    val id: String
)
