package vn.briveren.digo.citizens.model.publicservices

/**
 * A search filter handed between screens through ShareDataViewModel.
 */
class DataFilter
