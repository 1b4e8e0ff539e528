/*
 * Feeds an ExpandableListView from a list of header strings and a map from header to cameras. A
 * group position indexes headers, and that header is then used as the map key to find the group's
 * children, so the headers and the map keys must match exactly. Each row view is built from a
 * platform layout and reused when the list passes one back.
 */
package vn.briveren.digo.citizens.module.camera

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.TextView

/**
 * Cameras grouped by tag: a group per header (tag name), a child per camera (name over address).
 */
class CameraExpandableListAdapter(
    private val context: Activity,
    private val headers: ArrayList<String?>,
    private val data: HashMap<String, List<DetailTagCamera>>
) : BaseExpandableListAdapter() {

    override fun getGroupCount(): Int = headers.size

    /**
     * A header with no map entry, including a null header, reports zero children, so its group
     * expands empty.
     */
    override fun getChildrenCount(groupPosition: Int): Int = data[headers[groupPosition]]?.size ?: 0

    override fun getGroup(groupPosition: Int): String? = headers[groupPosition]

    /**
     * Unlike getChildrenCount, this throws when the header has no map entry, so callers must keep
     * childPosition below the count reported for that group.
     */
    override fun getChild(groupPosition: Int, childPosition: Int): DetailTagCamera =
        data[headers[groupPosition]]!![childPosition]

    override fun getGroupId(groupPosition: Int): Long = groupPosition.toLong()

    override fun getChildId(groupPosition: Int, childPosition: Int): Long = childPosition.toLong()

    /**
     * Ids are plain positions, which shift whenever headers or camera lists change, so they are
     * declared unstable.
     */
    override fun hasStableIds(): Boolean = false

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = true

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
        // A recycled view comes from the same layout, so only its text needs resetting.
        val view = convertView ?: context.layoutInflater.inflate(android.R.layout.simple_expandable_list_item_1, parent, false)
        view.findViewById<TextView>(android.R.id.text1).text = getGroup(groupPosition)
        return view
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
        val view = convertView ?: context.layoutInflater.inflate(android.R.layout.simple_list_item_2, parent, false)
        val camera = getChild(groupPosition, childPosition)
        view.findViewById<TextView>(android.R.id.text1).text = camera.name
        // With address "A" and fullPlace "B" the second line reads "A, B". A null or blank address
        // leaves just "B".
        view.findViewById<TextView>(android.R.id.text2).text =
            (if (camera.baPlace.address.isNullOrBlank()) "" else camera.baPlace.address + ", ") + camera.baPlace.fullPlace
        return view
    }
}
