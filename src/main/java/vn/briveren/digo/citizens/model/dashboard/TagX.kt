package vn.briveren.digo.citizens.model.dashboard

/**
 * A home-screen tag, handed to the place list through ShareDataViewModel.
 */
class TagX
