package vn.briveren.digo.citizens.model.dashboard

/**
 * The paging request echoed back with a page of results; no screen reads its fields.
 */
class Pageable
