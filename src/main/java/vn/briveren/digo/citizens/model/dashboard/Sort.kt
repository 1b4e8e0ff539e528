package vn.briveren.digo.citizens.model.dashboard

/**
 * The sort order echoed back with a page of results; no screen reads its fields.
 */
class Sort
