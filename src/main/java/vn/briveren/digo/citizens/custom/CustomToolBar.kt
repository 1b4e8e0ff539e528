/*
 * A toolbar view that inflates its layout into itself and passes back-button and avatar taps to a
 * listener supplied by the host. The host must call setListener before any tap, because each click
 * reads the lateinit listener. The visibility and avatar methods look up the child views by ID on
 * every call.
 */
package vn.briveren.digo.citizens.custom

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import de.hdodenhof.circleimageview.CircleImageView
import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.utils.loadAvatarFromId

class CustomToolBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

  /**
   * Read only inside the click lambdas, so it may stay unset until the first tap.
   */
  lateinit var mListener: ToolBarListener

  init {
    val view = View.inflate(context, R.layout.layout_custom_toolbar, this)
    val back = view.findViewById<Button>(R.id.btnBack)
    // Always passes true; the meaning of the flag is left to the listener.
    back.setOnClickListener { mListener.onBackPress(true) }
    val avatar = view.findViewById<CircleImageView>(R.id.ivAvatar)
    avatar.setOnClickListener { mListener.onAvatarPress() }
  }

  fun setListener(listener: ToolBarListener) {
    mListener = listener
  }

  fun show(show: Boolean) {
    visibility = if (show) View.VISIBLE else View.INVISIBLE
    // show(true) restores only this view's visibility, so the back button, avatar and background
    // cleared here stay hidden until they are set again.
    if (!show) {
      // If hide toolbar, also hide back button and avatar
      showToolbarBackButton(false)
      showAvatar(false)
      setBackgroundToolbar(Color.TRANSPARENT)
    }
  }

  fun showToolbarBackButton(show: Boolean) {
    val back = findViewById<Button>(R.id.btnBack)
    back.visibility = if (show) View.VISIBLE else View.GONE
  }

  fun showAvatar(show: Boolean) {
    val avatar = findViewById<CircleImageView>(R.id.ivAvatar)
    avatar.visibility = if (show) View.VISIBLE else View.GONE
  }

  fun setBackgroundToolbar(color: Int) {
    setBackgroundColor(color)
  }

  fun updateAvatar(resourceId: Int) {
    val avatar = findViewById<CircleImageView>(R.id.ivAvatar)
    avatar.setImageResource(resourceId)
  }

  fun updateAvatarLogin(imageId: String) {
    val avatar = findViewById<CircleImageView>(R.id.ivAvatar)
    avatar.loadAvatarFromId(imageId)
  }

  interface ToolBarListener {
    fun onBackPress(needShowPrev: Boolean)
    fun onAvatarPress()
  }
}
