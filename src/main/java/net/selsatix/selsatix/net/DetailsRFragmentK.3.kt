package net.selsatix.selsatix.net

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import java.util.Timer

class DetailsRFragmentK : BaseFragment() {

    /**
     * Assigned only when the bundle has more than four entries and ARG_PARAM6 is absent or false;
     * in every other case it stays unset, and reading it would throw.
     */
    private lateinit var mArModified: String
    private var mCallInternet = false

    lateinit var wLayoutManager: LinearLayoutManager
    lateinit var mWAGPagerAdapter: CSWAGRecyclerViewDataAdapter
    lateinit var mADVPagerAdapter: ADVPagerAdapter


    /**
     * Stays 0 unless the bundle has more than five entries.
     */
    var region = 0

    lateinit var tvRegion: TextView
    lateinit var tvMobile: TextView
    lateinit var tvOpenHours: TextView
    lateinit var tvAddress: TextView
    lateinit var tvPhone: TextView
    lateinit var whatsappicon: ImageView
    lateinit var phonecallicon: ImageView
    lateinit var phonecallicon1: ImageView
    lateinit var picwait: ProgressBar
    lateinit var leftNav: ImageButton
    lateinit var rightNav: ImageButton
    lateinit var advwait: ProgressBar
    lateinit var addresscont: LinearLayout
    lateinit var fladvContainer: FrameLayout
    lateinit var openhourscont: LinearLayout
    lateinit var adsviewpager: SelsatixADVPagerControl
    lateinit var nsview: NestedScrollView

    lateinit var gmapinner: GoogleMap
    lateinit var gmfm: FragmentManager
    lateinit var flMapContainer: FrameLayout
    lateinit var gmapwait: ProgressBar
    var mapFragment: SupportMapFragment? = null

    lateinit var adsslidetimer: Timer
    lateinit var imgadvemptyrefresh: ImageView
    lateinit var GMapPath: String
    lateinit var checksnapshotbitmap: String
    lateinit var imgvGMapTile : ImageView

    private fun GetCurrentLanguage(): String {
        return getMLang()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no arguments every field keeps its default, and requireArguments() below cannot
        // throw.
        if (arguments != null) {
            // The number of arguments tells which set of values the caller passed
            when {
                requireArguments().size() > 5 -> {
                    // Each getString(...)!! throws if that key is missing, so the caller must
                    // supply every key its branch reads.
                    setMPageName(requireArguments().getString(ARG_PARAM1)!!)
                    setPagename(getMPageName())
                    mCallInternet = requireArguments().getBoolean(ARG_PARAM6)
                    setMCategory(requireArguments().getString(ARG_PARAM3)!!)
                    setMChildCategory(requireArguments().getString(ARG_PARAM4)!!)
                    setMLang(requireArguments().getString(ARG_PARAM5)!!)
                    region = requireArguments().getInt(ARG_PARAM7)
                }
                // Must stay ahead of the next branch, whose condition alone also matches this
                // case; getBoolean gives false for a missing key, which sends the bundle there.
                requireArguments().size() > 4 && requireArguments().getBoolean(ARG_PARAM6) -> {
                    setMPageName(requireArguments().getString(ARG_PARAM1)!!)
                    setPagename(getMPageName())
                    mCallInternet = requireArguments().getBoolean(ARG_PARAM6)
                    setMCategory(requireArguments().getString(ARG_PARAM3)!!)
                    setMChildCategory(requireArguments().getString(ARG_PARAM4)!!)
                    setMLang(requireArguments().getString(ARG_PARAM5)!!)
                }
                requireArguments().size() > 4 -> {
                    setMPageName(requireArguments().getString(ARG_PARAM1)!!)
                    setPagename(getMPageName())
                    mArModified = requireArguments().getString(ARG_PARAM2)!!
                    setMCategory(requireArguments().getString(ARG_PARAM3)!!)
                    setMChildCategory(requireArguments().getString(ARG_PARAM4)!!)
                    setMLang(requireArguments().getString(ARG_PARAM5)!!)
                }
                else -> {
                    // Here setPagename is not called and mCallInternet stays false.
                    setMPageName(requireArguments().getString(ARG_PARAM1)!!)
                    setMCategory(requireArguments().getString(ARG_PARAM3)!!)
                    setMChildCategory(requireArguments().getString(ARG_PARAM4)!!)
                    setMLang(requireArguments().getString(ARG_PARAM5)!!)
                }
            }

        }

    }



    /**
     * These keys must be assigned before onCreate runs; as lateinit they throw on first read
     * otherwise.
     */
    companion object {
        private lateinit var ARG_PARAM1: String
        private lateinit var ARG_PARAM2: String
        private lateinit var ARG_PARAM3: String
        private lateinit var ARG_PARAM4: String
        private lateinit var ARG_PARAM5: String
        private lateinit var ARG_PARAM6: String
        private lateinit var ARG_PARAM7: String


    }
}
