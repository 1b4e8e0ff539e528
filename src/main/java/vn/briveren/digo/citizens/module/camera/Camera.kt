package vn.briveren.digo.citizens.module.camera

/**
 * A camera handed between screens through ShareDataViewModel.
 */
class Camera
