package vn.briveren.digo.citizens.network.environment

/**
 * The environment service. No screen of the app calls it yet.
 */
interface EnvApi
