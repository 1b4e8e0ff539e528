/*
 * Tests the camera screens opened from the home screen's camera item: an expandable list grouped
 * by area, a Google map of markers, and the detail screen with its player page. The camera data
 * comes from the deploy configuration, and one test removes that configuration to reach the error
 * path. map obtains the GoogleMap from the SupportMapFragment by idling the main looper until its
 * asynchronous callback has run. Only one test grants location permission, which changes where the
 * map centres.
 */
package vn.briveren.digo.citizens.module.camera

import android.Manifest
import android.os.Looper
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import java.time.Duration
import vn.briveren.digo.citizens.AppHost
import vn.briveren.digo.citizens.CitizensApp
import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.model.dashboard.Items
import vn.briveren.digo.citizens.module.Screens.homeScreen
import vn.briveren.digo.citizens.module.Screens.next
import vn.briveren.digo.citizens.module.Screens.page
import vn.briveren.digo.citizens.module.Screens.texts
import vn.briveren.digo.citizens.module.main.MainActivity
import vn.briveren.digo.citizens.module.water.Screens.dialogWith

@RunWith(RobolectricTestRunner::class)
class CameraTest {

    /**
     * getMapAsync delivers its callback on the main looper, so one idle must have run it; the !!
     * fails the test if it has not.
     */
    private fun Fragment.map(): GoogleMap {
        var map: GoogleMap? = null
        (childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync { map = it }
        shadowOf(Looper.getMainLooper()).idle()
        return map!!
    }

    /**
     * The detail screen reads as its title, address and area, followed by the URL its web view was
     * asked to load.
     */
    private fun CameraDetailFragment.shown() = listOf(R.id.fr_camera_detail_tv_title, R.id.fr_camera_detail_tv_address, R.id.fr_camera_detail_tv_area)
        .map { requireView().findViewById<TextView>(it).text.toString() } + page

    private fun openCameras(): Fragment {
        val activity = AppHost.home()
        // Calls the home screen's item handler directly with an Items built from the camera icon,
        // rather than tapping a tile.
        val tabs = activity.next { activity.homeScreen.onItemClick(Items(R.drawable.ic_camera), false, null) }
        // Id 0 matches no view, so this call returns an empty list and is used only for its layout
        // pass.
        tabs.texts(0) // a frame: the pager makes its tabs
        return tabs
    }

    @Test
    fun camerasAreListedUnderTheirAreasAndOnTheMapAndOpenTheirPlayerPage() {
        val tabs = openCameras()
        val activity = tabs.requireActivity() as MainActivity
        val list = tabs.childFragmentManager.fragments.filterIsInstance<CameraListFragment>().single()
        val groups = list.requireView().findViewById<ExpandableListView>(R.id.expandableListView)
        AppHost.waitUntil("the cameras") { groups.expandableListAdapter != null }

        // the config's camera tag category, in the tags' order, all groups open
        assertEquals(listOf("Hội An", "Cầu An Hội", "Chợ Hội An", "Tam Kỳ", "Ngã tư Phan Chu Trinh"), list.texts(android.R.id.text1))
        assertEquals(listOf("Phường Minh An, Hội An", "Trần Phú, Phường Minh An, Hội An", "Phan Chu Trinh, Phường An Mỹ, Tam Kỳ"), list.texts(android.R.id.text2))
        // In the expanded flat list, position 4 counts Hội An 0, Cầu An Hội 1, Chợ Hội An 2, Tam
        // Kỳ 3, so the item at 4 is the Tam Kỳ camera.
        val detail = activity.next { groups.performItemClick(groups.getChildAt(4), 4, 0) } as CameraDetailFragment
        assertEquals(listOf("Ngã tư Phan Chu Trinh", "Phan Chu Trinh, Phường An Mỹ, Tam Kỳ", "Tam Kỳ", "https://camera.province.example/live?c=tk01"), detail.shown())

        // no location permission: the map centres on the config's focus
        val map = tabs.childFragmentManager.fragments.filterIsInstance<CameraListMapFragment>().single().map()
        // The map gets one marker per camera and none for the area groups.
        assertEquals(setOf("Cầu An Hội", "Chợ Hội An", "Ngã tư Phan Chu Trinh"), map.markers.map { it.title }.toSet())
        // Only the last camera move counts; it lands at zoom 12.
        assertEquals(LatLng(15.5736, 108.4740), map.cameraMoves.last().target)
        assertEquals(12f, map.cameraMoves.last().zoom)
        val market = map.markers.single { it.title == "Chợ Hội An" }
        assertEquals("Trần Phú, Phường Minh An, Hội An", market.snippet)
        // Clicking a marker's info window opens the same detail screen as the list does.
        val fromMap = activity.next { map.clickInfoWindow(market) } as CameraDetailFragment
        assertEquals(listOf("Chợ Hội An", "Trần Phú, Phường Minh An, Hội An", "Hội An", "https://camera.province.example/live?c=ha02"), fromMap.shown())
    }

    @Test
    fun withoutTheDeployConfigurationTheCamerasSayTheyCannotLoad() {
        val activity = AppHost.home()
        // The configuration is removed only after home, so start-up succeeded and only opening the
        // cameras meets the missing configuration.
        CitizensApp.instance.configDeploy = null
        activity.next { activity.homeScreen.onItemClick(Items(R.drawable.ic_camera), false, null) }
        AppHost.waitUntil("the error popup") { dialogWith(R.id.tv_warning_header) != null }
        assertEquals("Không thể tải dữ liệu", dialogWith(R.id.tv_warning_header)!!.findViewById<TextView>(R.id.tv_warning_header).text.toString())
        // the loading spinner is gone
        assertNull(MainActivity::class.java.getDeclaredField("mLoadingDialog").apply { isAccessible = true }.get(activity))
    }

    @Test
    fun withTheLocationPermissionTheMapCentresOnTheDevice() {
        // Both location permissions are granted before the camera screens open, so the map sees
        // them from the start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val map = openCameras().childFragmentManager.fragments.filterIsInstance<CameraListMapFragment>().single().map()
        // One second of looper time lets the location update reach the map before the last camera
        // move is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // the location stand-in's position for the run (none set: its default)
        assertEquals(LatLng(10.767634, 106.401278), map.cameraMoves.last().target)
        // With permission granted, the map also turns on its my-location layer.
        assertTrue(map.isMyLocationEnabled)
    }
}
