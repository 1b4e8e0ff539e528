package vn.briveren.digo.citizens.adapter

import vn.briveren.digo.citizens.model.dashboard.Items
import vn.briveren.digo.citizens.model.dashboard.TagX

/**
 * The home screen's item grid. Only its click callback is used: the home screen implements it.
 */
class DataListItemsAdapter {
    interface OnItemListener {
        fun onItemClick(item: Items?, reserved: Boolean, tagX: TagX?)
    }
}
