package vn.briveren.digo.citizens.module.publicservices.document

import vn.briveren.digo.citizens.base.BaseViewModel

/**
 * The view model of the dossier detail screen, which takes its dossier from ShareDataViewModel.
 */
class DetailDocViewModel : BaseViewModel()
