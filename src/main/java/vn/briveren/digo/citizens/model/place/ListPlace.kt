package vn.briveren.digo.citizens.model.place

/**
 * A list of places handed between screens through ShareDataViewModel.
 */
class ListPlace
