package vn.briveren.digo.citizens.model.dashboard

/**
 * A featured article of the dashboard; no screen reads its fields.
 */
class ArticleHot
