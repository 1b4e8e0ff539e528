package vn.briveren.digo.citizens.model.dashboard

/**
 * The dashboard's tags; no screen reads its fields.
 */
class ListTag
