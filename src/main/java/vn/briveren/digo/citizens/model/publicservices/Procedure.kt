/*
 * Holds one page of Proc results with its paging flags, counts, page number, Pageable and Sort.
 */
package vn.briveren.digo.citizens.model.publicservices

import vn.briveren.digo.citizens.model.dashboard.Pageable
import vn.briveren.digo.citizens.model.dashboard.Sort

data class Procedure(
  var content: ArrayList<Proc>,
  val empty: Boolean,
  val first: Boolean,
  val last: Boolean,
  var number: Int,
  val numberOfElements: Int,
  val pageable: Pageable,
  val size: Int,
  val sort: Sort
)
