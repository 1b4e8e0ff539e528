/*
 * Fragment for the water-services menu: each of four cards opens its own screen through
 * mMainListener, and view-model setup loads four JSON asset files into lists handed to
 * shareDataViewModel. The four loaders share one path: read the whole asset as text, parse it as a
 * JSONArray, turn each object's string fields into a KhuVuc or Phuong, then pass the finished list
 * to a setter. If reading throws IOException, the stack trace is printed and the setter is
 * skipped, so that list is not published.
 */
package vn.briveren.digo.citizens.module.water

import android.util.Log
import android.view.View
import androidx.cardview.widget.CardView
import java.io.IOException
import org.json.JSONArray
import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.base.BaseFragment
import vn.briveren.digo.citizens.model.water.register.KhuVuc
import vn.briveren.digo.citizens.model.water.register.Phuong

class MainWaterFragment: BaseFragment(){
    override fun getRootLayoutId(): Int {
        return R.layout.fragment_main_water
    }

    /**
     * The four loaders do not depend on each other, and each one reads its asset synchronously on
     * the calling thread.
     */
    override fun setUpViewModel() {
        getListLoaiYeuCau()
        getListKhuVuc()
        getListPhuong()
        getListQuan()
    }

    override fun setUpEvent() {
    }

    override fun needShowBackButton(): Boolean {
        return true
    }

    override fun needShowToolBar(): Boolean {
        return true
    }

    override fun getBackgroundColorId(): Int {
        return R.color.white_f2
    }

    override fun isBelowToolBar(): Boolean {
        return   true
    }

    override fun needShowAvatar(): Boolean {
        return false
    }

    override fun setUpUI(view: View) {
        // The safe call means a card missing from the layout gets no listener. A null
        // mMainListener makes the tap do nothing.
        getView()!!.findViewById<CardView>(R.id.cv_main_water_money)?.setOnClickListener {
            mMainListener?.addFragment(WaterbillFragment(), true)
        }
        getView()!!.findViewById<CardView>(R.id.cv_main_water_bill)?.setOnClickListener {
            mMainListener?.addFragment(SearchWaterBillFragment(), true)
        }
        getView()!!.findViewById<CardView>(R.id.cv_main_water_feedback)?.setOnClickListener {
            mMainListener?.addFragment(FeedBackWaterFragment(), true)
        }
        getView()!!.findViewById<CardView>(R.id.cv_main_water_registration)?.setOnClickListener {
            mMainListener?.addFragment(RegisterWaterFragment(), true)
        }
    }

    /**
     * Request types reuse KhuVuc, built from the same stt, giaTri and moTa keys as areas and
     * districts.
     */
    fun getListLoaiYeuCau() {
        val listLoai = ArrayList<KhuVuc>()
        try {
            // use closes the reader once readText has consumed the whole file. The !! expects the
            // asset chain to have produced a reader.
            @Suppress("UnsafeCallOnNullableType")

            val json_str = context?.assets?.open("water/loaiYeuCau.json")?.bufferedReader().use { it!!.readText() }
            val arr = JSONArray(json_str)
            Log.d("arr", arr.toString())
            for (i in 0 until arr.length()) {
                // Each object must hold all three keys, because org.json getString throws
                // JSONException when a key is missing. For example,
                // {"stt":"1","giaTri":"A","moTa":"B"} becomes KhuVuc("1","A","B").
                val stt = arr.getJSONObject(i).getString("stt")
                val ma = arr.getJSONObject(i).getString("giaTri")
                val ten = arr.getJSONObject(i).getString("moTa")
                val area =
                    KhuVuc(
                        stt,
                        ma,
                        ten
                    )
                listLoai.add(area)
            }
            // This runs only after every element has parsed, so the view model receives the
            // complete list or nothing.
            shareDataViewModel.setListLoaiYeuCau(listLoai)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Areas use the same object shape as request types.
     */
    fun getListKhuVuc() {
        val listKV = ArrayList<KhuVuc>()
        try {
            @Suppress("UnsafeCallOnNullableType")

            val json_str = context?.assets?.open("water/maKhuVuc.json")?.bufferedReader().use { it!!.readText() }
            val arr = JSONArray(json_str)
            Log.d("arr", arr.toString())
            for (i in 0 until arr.length()) {
                val stt = arr.getJSONObject(i).getString("stt")
                val ma = arr.getJSONObject(i).getString("giaTri")
                val ten = arr.getJSONObject(i).getString("moTa")
                val area =
                    KhuVuc(
                        stt,
                        ma,
                        ten
                    )
                listKV.add(area)
            }
            shareDataViewModel.setListKhuVuc(listKV)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Wards use different keys (ma, ten, maQuan) and map to Phuong, which has a fourth field.
     */
    fun getListPhuong() {
        val listPhuong = ArrayList<Phuong>()
        try {
            @Suppress("UnsafeCallOnNullableType")

            val json_str = context?.assets?.open("water/maPhuong.json")?.bufferedReader().use { it!!.readText() }
            val arr = JSONArray(json_str)
            Log.d("arr", arr.toString())
            for (i in 0 until arr.length()) {
                val stt = arr.getJSONObject(i).getString("stt")
                val ma = arr.getJSONObject(i).getString("ma")
                val ten = arr.getJSONObject(i).getString("ten")
                val maQuan = arr.getJSONObject(i).getString("maQuan")
                val phuong =
                    Phuong(
                        stt,
                        ma,
                        ten,
                        maQuan
                    )
                listPhuong.add(phuong)
            }
            // As with the other loaders, this runs only when the whole array has been read without
            // an exception.
            shareDataViewModel.setListPhuong(listPhuong)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Districts are read with the giaTri and moTa keys into KhuVuc, in the same way as areas.
     */
    fun getListQuan() {
        val listQuan = ArrayList<KhuVuc>()
        try {
            @Suppress("UnsafeCallOnNullableType")

            val json_str = context?.assets?.open("water/maQuan.json")?.bufferedReader().use { it!!.readText() }
            val arr = JSONArray(json_str)
            Log.d("arr", arr.toString())
            for (i in 0 until arr.length()) {
                val stt = arr.getJSONObject(i).getString("stt")
                val ma = arr.getJSONObject(i).getString("giaTri")
                val ten = arr.getJSONObject(i).getString("moTa")
                val area =
                    KhuVuc(
                        stt,
                        ma,
                        ten
                    )
                listQuan.add(area)
            }
            shareDataViewModel.setListQuan(listQuan)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

}
