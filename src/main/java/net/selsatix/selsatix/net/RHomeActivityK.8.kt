package net.selsatix.selsatix.net

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import java.net.MalformedURLException
import java.net.URL
import org.ksoap2.serialization.SoapObject

/**
 * Implements every listener interface its fragments and adapters call back on, so this one
 * activity receives all of their events.
 */
class RHomeActivityK : AppCompatActivity(), QiblaFragment.OnQiblaFragmentListener, CHCategoryPagesRFragmentK.OnCHCategoryPagesRFragmentCleanListener, CategoryPagesRFragmentK.OnCategoryPagesFragmentCleanListener, SMapFragment.OnSMapFragmentErrListener, ADVPagerAdapter.OnADVPagerAdapterErrListener, ADVPagerAdapter.OnADVPagerAdapterListener, PrayersFragment.OnPrayersFragmentListener, CSPageRecyclerViewDataAdapter.OnCSPageRecyclerViewDataAdapterErrListener, DetailsRFragmentK.OnDetailsRFragmentKErrListener, DetailsRFragmentK.OnDetailsRFragmentKZoomListener, CategoryPagesRFragmentK.OnCategoryPagesFragmentErrListener, CHCategoryPagesRFragmentK.OnCHCategoryPagesRFragmentErListener, TransportCategoriesFragment.OnTransportCategoriesFragmentListener, SightseeingFragment.OnSightseeingFragmentListener, RepairCarsCategoriesFragment.OnRepairCarsCategoriesFragmentListener, MoneyCategoriesFragment.OnMoneyCategoriesFragmentListener, MedicalCategoriesFragment.OnMedicalCategoriesFragmentListener, FreshMeatCategoriesFragment.OnFreshMeatCategoriesFragmentListener, EntertainmentCategoriesFragment.OnEntertainmentCategoriesFragmentListener, CommunicationsFragment.OnCommunicationsFragmentListener, BuildingMaterialsCategoriesFragment.OnBuildingMaterialsCategoriesFragmentListener, EquipmentCategoriesFragment.OnEquipmentCategoriesFragmentListener, ExchangeFragmentK.OnExchangeFragmentListener, ClothesCategoriesFragment.OnClothesCategoriesFragmentListener, ComputerCategoriesFragment.OnComputerCategoriesFragmentListener, OtherCategoriesFragment.OnOtherCategoriesFragmentListener, CategoriesFragment.OnCategoriesFragmentListener, CSPageRecyclerViewDataAdapter.OnCSPageRecyclerViewDataAdapterListener, CSPageRecyclerViewDataAdapter.OnCSPageRecyclerViewDataAdapterListener2, CSPageRecyclerViewDataAdapter.OnCSPageRecyclerViewDataAdapterListener3, DetailsRFragmentK.OnFragmentSMapListener, DetailsRFragmentK.OnFragmentDeliveryListener, CSRequestItemsRecyclerViewDataAdapter.OnCSRequestRecyclerViewDataAdapterListener, CSRequestItemsRecyclerViewDataAdapter.OnCSRequestRecyclerViewDataAdapterErrListener, RequestFragment.OnItemsRFragmentErListener, RequestFragment.OnSMSVLDListener, CSRequestRecyclerViewDataAdapter.OnCSRequestRecyclerViewDataAdapterListener, CSRequestRecyclerViewDataAdapter.OnCSRequestRecyclerViewDataAdapterErrListener, CSWAGRecyclerViewDataAdapter.OnCSWAGRecyclerViewDataAdapterListener {
    // Default stream address, replaced when the site statistics return a non-empty RadioAM value.
    private var stream = "https://203.0.113.1:8190/stream"
    // Default stream address, replaced when the site statistics return a non-empty RadioFM value.
    private var streamfm = "https://203.0.113.2:6624/stream"

    // Must be assigned before CallSiteStaticsTaskK delivers a result; reading it earlier throws
    // inside the try below, which hides every panel.
    lateinit var visitsval: TextView

    // Loads the site statistics, fills the visit count, the latest news, cars, bikes and newborn
    // views, wires their click handlers and saves the radio streams.
    fun CallSiteStaticsTaskK() {
        // Assigned in the first block and read in the second, so the first must run before the
        // second or this throws UninitializedPropertyAccessException.
        lateinit var loader: CSSiteStaticsLoader

        lifecycleScope.executeAsyncTask({
            loader = CSSiteStaticsLoader()
            // Held in the companion, so every instance of this activity shares one status, and it
            // outlives the activity while the process lives.
            siteStaticsStatus = "START"
        }, {
            // The value returned here is both stored in siteStaticsStatus and passed on as the
            // result to the next block.
            siteStaticsStatus = loader.executeRequest()
            siteStaticsStatus
        }, { result ->
                if(result is SoapObject) {
                    try {
                        // Fills cssiteStatics from the SOAP result; the fields read below come
                        // from this step.
                        var deserialization = Deserialization()
                        val cssiteStatics = CSSiteStatics()
                        deserialization.SoapDeserialize(cssiteStatics,result)
                        // parseInt throws NumberFormatException when VisitsCount is empty or not
                        // an integer, which lands in the outer catch and hides every panel. "%d"
                        // without a Locale uses the default locale's digits, so "1234" may show in
                        // a non-Latin script.
                        visitsval.text = String.format("%d",Integer.parseInt(cssiteStatics.VisitsCount))
                        lnlastnews.visibility = View.VISIBLE
                        lnlastnewstwo.visibility = View.VISIBLE
                        lnlastcarsnews.visibility = View.VISIBLE
                        lnlastbikesnews.visibility = View.VISIBLE
                        lnborn.visibility = View.VISIBLE
                        // Any lango other than "en", including null, selects the Arabic fields and
                        // links.
                        if(lango == "en") {
                            lastnewsval.text = cssiteStatics.LastNews
                            val link = cssiteStatics.LastNewsLink
                            lnlastnews.setOnClickListener {
                                // Links on newsportal.example open inside the app; any other link
                                // goes to an external viewer. This routing is repeated for all
                                // four panels in both languages, and only the panel number
                                // differs.
                                if(link.contains("newsportal.example")) {
                                    // Links under /pages/ carry no region segment, so they follow
                                    // a separate path that always passes region 1.
                                    if(!link.contains("newsportal.example/pages/")) {
                                        // Contains the host but not "host/", so there is no path
                                        // to parse and the link opens externally.
                                        if(link.contains("newsportal.example/")) {
                                            var scode = link.replace("https://www.newsportal.example/","")
                                                .replace(".aspx","").replace("pages/en/","")
                                            // dropLastWhile removes empty pieces left by a
                                            // trailing slash, so "r/a/b/9/" gives four segments.
                                            // Empty pieces at the start are kept.
                                            val parsedString = scode.split("/".toRegex()).dropLastWhile { it.isEmpty() }
                                                .toTypedArray()
                                            // Example: ".../r/a/b/9.aspx" becomes "r/a/b/9", so
                                            // OpenLastNewsDetails("en", "9", "a", "b", region, 1).
                                            // Any size other than 3 or 4 makes the tap do nothing.
                                            if(parsedString.size == 4) {
                                                // The first segment, after capitalizefirst, must be
                                                // a RegionEnum constant name. valueOf throws
                                                // IllegalArgumentException otherwise, and this runs
                                                // when the panel is tapped, not inside the try.
                                                var regionstr = CSPage.RegionEnum.valueOf(parsedString[0].capitalizefirst()).value
                                                // The last argument identifies the panel that was
                                                // tapped: 1 and 2 for the two news items, 3 for cars
                                                // and 4 for bikes.
                                                OpenLastNewsDetails("en", parsedString[3], parsedString[1],parsedString[2],regionstr,1)
                                            } else if(parsedString.size == 3) {
                                                var regionstr = CSPage.RegionEnum.valueOf(parsedString[0].capitalizefirst()).value
                                                OpenLastNewsDetails("en",parsedString[2], parsedString[1], regionstr,1)
                                            }
                                        } else {
                                            // Uri.parse does not validate the link. startActivity
                                            // throws ActivityNotFoundException when no installed
                                            // app handles the resulting URI.
                                            val intent = Intent(Intent.ACTION_VIEW)
                                            intent.data = Uri.parse(link)
                                            startActivity(intent)
                                        }
                                    } else {
                                        // Example: ".../pages/en/a/b/9.aspx" becomes "a/b/9", so
                                        // OpenLastNewsDetails("en", "9", "a", "b", 1, 1), with
                                        // region fixed at 1.
                                        var scode = link.replace("https://www.newsportal.example/pages/en/","")
                                            .replace(".aspx","")
                                        val parsedString = scode.split("/".toRegex()).dropLastWhile { it.isEmpty() }
                                            .toTypedArray()
                                        if(parsedString.size == 3) {
                                            OpenLastNewsDetails("en", parsedString[2], parsedString[0], parsedString[1],1,1)
                                        } else if(parsedString.size == 2) {
                                            OpenLastNewsDetails("en",parsedString[1], parsedString[0], 1,1)
                                        } else if(parsedString.size == 1) {
                                            // With one segment only the language is passed, so
                                            // neither the segment nor the panel number reaches the
                                            // details screen.
                                            OpenLastNewsDetails("en")
                                        }
                                    }
                                } else {
                                    val intent = Intent(Intent.ACTION_VIEW)
                                    intent.data = Uri.parse(link)
                                    startActivity(intent)
                                }
                            }
                            lastnewsvaltwo.text = cssiteStatics.LastNews2
                            val link2 = cssiteStatics.LastNewsLink2
                            // Same routing as the first panel, reporting panel 2.
                            lnlastnewstwo.setOnClickListener {
                                if(link2.contains("newsportal.example")) {
                                    if(!link2.contains("newsportal.example/pages/")) {
                                        if(link2.contains("newsportal.example/")) {
                                            var scode = link2.replace("https://www.newsportal.example/","")
                                                .replace(".aspx","").replace("pages/en/","")
                                            val parsedString = scode.split("/".toRegex()).dropLastWhile { it.isEmpty() }
                                                .toTypedArray()
                                            if(parsedString.size == 4) {
                                                val regionstr = CSPage.RegionEnum.valueOf(parsedString[0].capitalizefirst()).value
                                                OpenLastNewsDetails("en", parsedString[3], parsedString[1],parsedString[2],regionstr,2)
                                            } else if(parsedString.size == 3) {
                                                var regionstr = CSPage.RegionEnum.valueOf(parsedString[0].capitalizefirst()).value
                                                OpenLastNewsDetails("en",parsedString[2], parsedString[1], regionstr,2)
                                            }
                                        } else {
                                            val intent = Intent(Intent.ACTION_VIEW)
                                            intent.data = Uri.parse(link2)
                                            startActivity(intent)
                                        }
                                    } else {
                                        var scode = link2.replace("https://www.newsportal.example/pages/en/","")
                                            .replace(".aspx","")
                                        val parsedString = scode.split("/".toRegex()).dropLastWhile { it.isEmpty() }
                                            .toTypedArray()
                                        if(parsedString.size == 3) {
                                            OpenLastNewsDetails("en", parsedString[2], parsedString[0], parsedString[1],1,2)
                                        } else if(parsedString.size == 2) {
                                            OpenLastNewsDetails("en",parsedString[1], parsedString[0], 1,2)
                                        } else if(parsedString.size == 1) {
                                            OpenLastNewsDetails("en")
                                        }
                                    }
                                } else {
                                    val intent = Intent(Intent.ACTION_VIEW)
                                    intent.data = Uri.parse(link2)
                                    startActivity(intent)
                                }
                            }
                            // The newborn panel has no click handler; it only shows text.
                            bornval.text = cssiteStatics.EnglishNewBorn
                            lastcarsnewsval.text = cssiteStatics.LastCarNews
                            val linkcars = cssiteStatics.LastCarNewsLink
                            // Same routing as the first panel, reporting panel 3.
                            lnlastcarsnews.setOnClickListener {
                                if(linkcars.contains("newsportal.example")) {
                                    if(!linkcars.contains("newsportal.example/pages/")) {
                                        if(linkcars.contains("newsportal.example/")) {
                                            var scode = linkcars.replace("https://www.newsportal.example/","")
                                                .replace(".aspx","").replace("pages/en/","")
                                            val parsedString = scode.split("/".toRegex()).dropLastWhile { it.isEmpty() }
                                                .toTypedArray()
                                            if(parsedString.size == 4) {
                                                val regionstr = CSPage.RegionEnum.valueOf(parsedString[0].capitalizefirst()).value
                                                OpenLastNewsDetails("en", parsedString[3], parsedString[1],parsedString[2],regionstr,3)
                                            } else if(parsedString.size == 3) {
                                                var regionstr = CSPage.RegionEnum.valueOf(parsedString[0].capitalizefirst()).value
                                                OpenLastNewsDetails("en",parsedString[2], parsedString[1], regionstr,3)
                                            }
                                        } else {
                                            val intent = Intent(Intent.ACTION_VIEW)
                                            intent.data = Uri.parse(linkcars)
                                            startActivity(intent)
                                        }
                                    } else {
                                        var scode = linkcars.replace("https://www.newsportal.example/pages/en/","")
                                            .replace(".aspx","")
                                        val parsedString = scode.split("/".toRegex()).dropLastWhile { it.isEmpty() }
                                            .toTypedArray()
                                        if(parsedString.size == 3) {
                                            OpenLastNewsDetails("en", parsedString[2], parsedString[0], parsedString[1],1,3)
                                        } else if(parsedString.size == 2) {
                                            OpenLastNewsDetails("en",parsedString[1], parsedString[0], 1,3)
                                        } else if(parsedString.size == 1) {
                                            OpenLastNewsDetails("en")
                                        }
                                    }
                                } else {
                                    val intent = Intent(Intent.ACTION_VIEW)
                                    intent.data = Uri.parse(linkcars)
                                    startActivity(intent)
                                }
                            }
                            lastbikesnewsval.text = cssiteStatics.LastBikeNews
                            val linkbikes = cssiteStatics.LastBikeNewsLink
                            // Same routing as the first panel, reporting panel 4.
                            lnlastbikesnews.setOnClickListener {
                                if(linkbikes.contains("newsportal.example")) {
                                    if(!linkbikes.contains("newsportal.example/pages/")) {
                                        if(linkbikes.contains("newsportal.example/")) {
                                            var scode = linkbikes.replace("https://www.newsportal.example/","")
                                                .replace(".aspx","").replace("pages/en/","")
                                            val parsedString = scode.split("/".toRegex()).dropLastWhile { it.isEmpty() }
                                                .toTypedArray()
                                            if(parsedString.size == 4) {
                                                val regionstr = CSPage.RegionEnum.valueOf(parsedString[0].capitalizefirst()).value
                                                OpenLastNewsDetails("en", parsedString[3], parsedString[1],parsedString[2],regionstr,4)
                                            } else if(parsedString.size == 3) {
                                                var regionstr = CSPage.RegionEnum.valueOf(parsedString[0].capitalizefirst()).value
                                                OpenLastNewsDetails("en",parsedString[2], parsedString[1], regionstr,4)
                                            }
                                        } else {
                                            val intent = Intent(Intent.ACTION_VIEW)
                                            intent.data = Uri.parse(linkbikes)
                                            startActivity(intent)
                                        }
                                    } else {
                                        var scode = linkbikes.replace("https://www.newsportal.example/pages/en/","")
                                            .replace(".aspx","")
                                        val parsedString = scode.split("/".toRegex()).dropLastWhile { it.isEmpty() }
                                            .toTypedArray()
                                        if(parsedString.size == 3) {
                                            OpenLastNewsDetails("en", parsedString[2], parsedString[0], parsedString[1],1,4)
                                        } else if(parsedString.size == 2) {
                                            OpenLastNewsDetails("en",parsedString[1], parsedString[0], 1,4)
                                        } else if(parsedString.size == 1) {
                                            OpenLastNewsDetails("en")
                                        }
                                    }
                                } else {
                                    val intent = Intent(Intent.ACTION_VIEW)
                                    intent.data = Uri.parse(linkbikes)
                                    startActivity(intent)
                                }
                            }
                        } else {
                            // The Arabic branch mirrors the English one, reading the Ar fields and
                            // stripping "pages/ar/" instead of "pages/en/".
                            lastnewsval.text = cssiteStatics.LastNewsAr
                            val link = cssiteStatics.LastNewsArLink
                            // Taps route exactly as in the English first panel, passing "ar" and
                            // panel 1.
                            lnlastnews.setOnClickListener {
                                if(link.contains("newsportal.example")) {
                                    if(!link.contains("newsportal.example/pages/")) {
                                        if(link.contains("newsportal.example/")) {
                                            var scode = link.replace("https://www.newsportal.example/","")
                                                .replace(".aspx","").replace("pages/ar/","")
                                            val parsedString = scode.split("/".toRegex()).dropLastWhile { it.isEmpty() }
                                                .toTypedArray()
                                            if(parsedString.size == 4) {
                                                val regionstr = CSPage.RegionEnum.valueOf(parsedString[0].capitalizefirst()).value
                                                OpenLastNewsDetails("ar", parsedString[3], parsedString[1],parsedString[2],regionstr,1)
                                            } else if(parsedString.size == 3) {
                                                var regionstr = CSPage.RegionEnum.valueOf(parsedString[0].capitalizefirst()).value
                                                OpenLastNewsDetails("ar",parsedString[2], parsedString[1], regionstr,1)
                                            }
                                        } else {
                                            val intent = Intent(Intent.ACTION_VIEW)
                                            intent.data = Uri.parse(link)
                                            startActivity(intent)
                                        }
                                    } else {
                                        if(link.contains("newsportal.example")) {
                                            var scode = link.replace("https://www.newsportal.example/pages/ar/","")
                                                .replace(".aspx","")
                                            val parsedString = scode.split("/".toRegex()).dropLastWhile { it.isEmpty() }
                                                .toTypedArray()
                                            if(parsedString.size == 3) {
                                                OpenLastNewsDetails("ar", parsedString[2], parsedString[0], parsedString[1],1,1)
                                            } else if(parsedString.size == 2) {
                                                OpenLastNewsDetails("ar",parsedString[1], parsedString[0], 1,1)
                                            } else if(parsedString.size == 1) {
                                                OpenLastNewsDetails("ar")
                                            }
                                        } else {
                                            val intent = Intent(Intent.ACTION_VIEW)
                                            intent.data = Uri.parse(link)
                                            startActivity(intent)
                                        }
                                    }
                                } else {
                                    val intent = Intent(Intent.ACTION_VIEW)
                                    intent.data = Uri.parse(link)
                                    startActivity(intent)
                                }
                            }
                            lastnewsvaltwo.text = cssiteStatics.LastNewsAr2
                            val link2 = cssiteStatics.LastNewsArLink2
                            lnlastnewstwo.setOnClickListener {
                                if(link2.contains("newsportal.example")) {
                                    if(!link2.contains("newsportal.example/pages/")) {
                                        if(link2.contains("newsportal.example/")) {
                                            var scode = link2.replace("https://www.newsportal.example/","")
                                                .replace(".aspx","").replace("pages/ar/","")
                                            val parsedString = scode.split("/".toRegex()).dropLastWhile { it.isEmpty() }
                                                .toTypedArray()
                                            if(parsedString.size == 4) {
                                                val regionstr = CSPage.RegionEnum.valueOf(parsedString[0].capitalizefirst()).value
                                                OpenLastNewsDetails("ar", parsedString[3], parsedString[1],parsedString[2],regionstr,2)
                                            } else if(parsedString.size == 3) {
                                                var regionstr = CSPage.RegionEnum.valueOf(parsedString[0].capitalizefirst()).value
                                                OpenLastNewsDetails("ar",parsedString[2], parsedString[1], regionstr,2)
                                            }
                                        } else {
                                            val intent = Intent(Intent.ACTION_VIEW)
                                            intent.data = Uri.parse(link2)
                                            startActivity(intent)
                                        }
                                    } else {
                                        var scode = link2.replace("https://www.newsportal.example/pages/ar/","")
                                            .replace(".aspx","")
                                        val parsedString = scode.split("/".toRegex()).dropLastWhile { it.isEmpty() }
                                            .toTypedArray()
                                        if(parsedString.size == 3) {
                                            OpenLastNewsDetails("ar", parsedString[2], parsedString[0], parsedString[1],1,2)
                                        } else if(parsedString.size == 2) {
                                            OpenLastNewsDetails("ar",parsedString[1], parsedString[0], 1,2)
                                        } else if(parsedString.size == 1) {
                                            OpenLastNewsDetails("ar")
                                        }
                                    }
                                } else {
                                    val intent = Intent(Intent.ACTION_VIEW)
                                    intent.data = Uri.parse(link2)
                                    startActivity(intent)
                                }
                            }
                            lastcarsnewsval.text = cssiteStatics.LastCarNewsAr
                            val linkcars = cssiteStatics.LastCarNewsArLink
                            lnlastcarsnews.setOnClickListener {
                                if(linkcars.contains("newsportal.example")) {
                                    if(!linkcars.contains("newsportal.example/pages/")) {
                                        if(linkcars.contains("newsportal.example/")) {
                                            var scode = linkcars.replace("https://www.newsportal.example/","")
                                                .replace(".aspx","").replace("pages/ar/","")
                                            val parsedString = scode.split("/".toRegex()).dropLastWhile { it.isEmpty() }
                                                .toTypedArray()
                                            if(parsedString.size == 4) {
                                                val regionstr = CSPage.RegionEnum.valueOf(parsedString[0].capitalizefirst()).value
                                                OpenLastNewsDetails("ar", parsedString[3], parsedString[1],parsedString[2],regionstr,3)
                                            } else if(parsedString.size == 3) {
                                                var regionstr = CSPage.RegionEnum.valueOf(parsedString[0].capitalizefirst()).value
                                                OpenLastNewsDetails("ar",parsedString[2], parsedString[1], regionstr,3)
                                            }
                                        } else {
                                            val intent = Intent(Intent.ACTION_VIEW)
                                            intent.data = Uri.parse(linkcars)
                                            startActivity(intent)
                                        }
                                    } else {
                                        if(linkcars.contains("newsportal.example")) {
                                            var scode = linkcars.replace("https://www.newsportal.example/pages/ar/","")
                                                .replace(".aspx","")
                                            val parsedString = scode.split("/".toRegex()).dropLastWhile { it.isEmpty() }
                                                .toTypedArray()
                                            if(parsedString.size == 3) {
                                                OpenLastNewsDetails("ar", parsedString[2], parsedString[0], parsedString[1],1,3)
                                            } else if(parsedString.size == 2) {
                                                OpenLastNewsDetails("ar",parsedString[1], parsedString[0], 1,3)
                                            } else if(parsedString.size == 1) {
                                                OpenLastNewsDetails("ar")
                                            }
                                        } else {
                                            val intent = Intent(Intent.ACTION_VIEW)
                                            intent.data = Uri.parse(linkcars)
                                            startActivity(intent)
                                        }
                                    }
                                } else {
                                    val intent = Intent(Intent.ACTION_VIEW)
                                    intent.data = Uri.parse(linkcars)
                                    startActivity(intent)
                                }
                            }
                            lastbikesnewsval.text = cssiteStatics.LastBikeNewsAr
                            val linkbikes = cssiteStatics.LastBikeNewsArLink
                            lnlastbikesnews.setOnClickListener {
                                if(linkbikes.contains("newsportal.example")) {
                                    if(!linkbikes.contains("newsportal.example/pages/")) {
                                        if(linkbikes.contains("newsportal.example/")) {
                                            var scode = linkbikes.replace("https://www.newsportal.example/","")
                                                .replace(".aspx","").replace("pages/ar/","")
                                            val parsedString = scode.split("/".toRegex()).dropLastWhile { it.isEmpty() }
                                                .toTypedArray()
                                            if(parsedString.size == 4) {
                                                val regionstr = CSPage.RegionEnum.valueOf(parsedString[0].capitalizefirst()).value
                                                OpenLastNewsDetails("ar", parsedString[3], parsedString[1],parsedString[2],regionstr,4)
                                            } else if(parsedString.size == 3) {
                                                var regionstr = CSPage.RegionEnum.valueOf(parsedString[0].capitalizefirst()).value
                                                OpenLastNewsDetails("ar",parsedString[2], parsedString[1], regionstr,4)
                                            }
                                        } else {
                                            val intent = Intent(Intent.ACTION_VIEW)
                                            intent.data = Uri.parse(linkbikes)
                                            startActivity(intent)
                                        }
                                    } else {
                                        var scode = linkbikes.replace("https://www.newsportal.example/pages/ar/","")
                                            .replace(".aspx","")
                                        val parsedString = scode.split("/".toRegex()).dropLastWhile { it.isEmpty() }
                                            .toTypedArray()
                                        if(parsedString.size == 3) {
                                            OpenLastNewsDetails("ar", parsedString[2], parsedString[0], parsedString[1],1,4)
                                        } else if(parsedString.size == 2) {
                                            OpenLastNewsDetails("ar",parsedString[1], parsedString[0], 1,4)
                                        } else if(parsedString.size == 1) {
                                            OpenLastNewsDetails("ar")
                                        }
                                    }
                                } else {
                                    val intent = Intent(Intent.ACTION_VIEW)
                                    intent.data = Uri.parse(linkbikes)
                                    startActivity(intent)
                                }
                            }
                            bornval.text = cssiteStatics.ArabicNewBorn
                        }
                        // Written before the radio and season steps, so a later exception still
                        // leaves the new count stored even though the panels get hidden.
                        rhEditor.putString("VisitsCount",cssiteStatics.VisitsCount.toString()).commit()
                        // RadioAM feeds stream and RadioFM feeds streamfm. An empty value keeps
                        // the current address and leaves the stored value untouched.
                        val radiofm = cssiteStatics.RadioAM
                        if(radiofm.length != 0) {
                            stream = radiofm
                            rhEditor.putString("RadioAM",radiofm).commit()
                        }
                        val radiofm2 = cssiteStatics.RadioFM
                        if(radiofm2.length != 0) {
                            streamfm = radiofm2
                            rhEditor.putString("RadioFM",radiofm2).commit()
                        }
                        // This inner catch covers only MalformedURLException and hides just the
                        // season image. Any other exception reaches the outer catch, which hides
                        // everything.
                        try {
                            if (cssiteStatics.ShowSeason) {
                                // Spaces in the path are written as %20 because URL does not
                                // encode them.
                                SeasonPicTaskK(cssiteStatics,URL("https://www.newsportal.example/style%20library/portal/mobileimages/seasonpic.png"))
                            } else {
                                middlecontfs.visibility = View.GONE
                            }
                        } catch (e : MalformedURLException) {
                            middlecontfs.visibility = View.GONE
                        }
                        // Shown whether or not the season image panel is visible.
                        middlecontfv.visibility = View.VISIBLE
                        lnlastnews.visibility = View.VISIBLE
                        lnlastnewstwo.visibility = View.VISIBLE
                        lnlastcarsnews.visibility = View.VISIBLE
                        lnlastbikesnews.visibility = View.VISIBLE
                        lnborn.visibility = View.VISIBLE
                    } catch (e : Exception) {
                        middlecontfv.visibility = View.GONE
                        middlecontfs.visibility = View.GONE
                        lnlastnews.visibility = View.GONE
                        lnlastnewstwo.visibility = View.GONE
                        lnlastcarsnews.visibility = View.GONE
                        lnlastbikesnews.visibility = View.GONE
                        lnborn.visibility = View.GONE
                    }
                } else {
                    middlecontfv.visibility = View.GONE
                    middlecontfs.visibility = View.GONE
                    lnlastnews.visibility = View.GONE
                    lnlastnewstwo.visibility = View.GONE
                    lnlastcarsnews.visibility = View.GONE
                    lnlastbikesnews.visibility = View.GONE
                    lnborn.visibility = View.GONE
                }
        }, { _: Int -> })
    }

    companion object {
        /**
         * Typed Any? because it holds the "START" marker first and then whatever executeRequest
         * returns, which may be a SoapObject or something else.
         */
        private var siteStaticsStatus: Any? = null
    }

}
