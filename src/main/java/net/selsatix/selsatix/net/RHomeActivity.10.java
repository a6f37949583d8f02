package net.selsatix.selsatix.net;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import java.net.MalformedURLException;
import java.net.URL;

import org.ksoap2.serialization.SoapObject;

/**
 * The activity is the callback target for the fragments and adapters listed here, each through its
 * own listener interface, so adding a screen that reports back to this activity means adding its
 * listener to this list.
 */
public class RHomeActivity extends AppCompatActivity
        implements QiblaFragment.OnQiblaFragmentListener,
        CHCategoryPagesRFragmentK.OnCHCategoryPagesRFragmentCleanListener,
        CategoryPagesRFragmentK.OnCategoryPagesFragmentCleanListener,
        SMapFragment.OnSMapFragmentErrListener,
        ADVPagerAdapter.OnADVPagerAdapterErrListener,
        ADVPagerAdapter.OnADVPagerAdapterListener,
        PrayersFragment.OnPrayersFragmentListener,
        CSPageRecyclerViewDataAdapter.OnCSPageRecyclerViewDataAdapterErrListener,
        DetailsRFragmentK.OnDetailsRFragmentKErrListener,
        DetailsRFragmentK.OnDetailsRFragmentKZoomListener,
        CategoryPagesRFragmentK.OnCategoryPagesFragmentErrListener,
        CHCategoryPagesRFragmentK.OnCHCategoryPagesRFragmentErListener,
        TransportCategoriesFragment.OnTransportCategoriesFragmentListener,
        SightseeingFragment.OnSightseeingFragmentListener,
        RepairCarsCategoriesFragment.OnRepairCarsCategoriesFragmentListener,
        MoneyCategoriesFragment.OnMoneyCategoriesFragmentListener,
        MedicalCategoriesFragment.OnMedicalCategoriesFragmentListener,
        FreshMeatCategoriesFragment.OnFreshMeatCategoriesFragmentListener,
        EntertainmentCategoriesFragment.OnEntertainmentCategoriesFragmentListener,
        CommunicationsFragment.OnCommunicationsFragmentListener,
        BuildingMaterialsCategoriesFragment.OnBuildingMaterialsCategoriesFragmentListener,
        EquipmentCategoriesFragment.OnEquipmentCategoriesFragmentListener,
        ExchangeFragment.OnExchangeFragmentListener,
        ClothesCategoriesFragment.OnClothesCategoriesFragmentListener,
        ComputerCategoriesFragment.OnComputerCategoriesFragmentListener,
        OtherCategoriesFragment.OnOtherCategoriesFragmentListener,
        CategoriesFragment.OnCategoriesFragmentListener,
        CSPageRecyclerViewDataAdapter.OnCSPageRecyclerViewDataAdapterListener,
        CSPageRecyclerViewDataAdapter.OnCSPageRecyclerViewDataAdapterListener2,
        CSPageRecyclerViewDataAdapter.OnCSPageRecyclerViewDataAdapterListener3,
        DetailsRFragmentK.OnFragmentSMapListener,
        DetailsRFragmentK.OnFragmentDeliveryListener,
        CSRequestItemsRecyclerViewDataAdapter.OnCSRequestRecyclerViewDataAdapterListener,
        CSRequestItemsRecyclerViewDataAdapter.OnCSRequestRecyclerViewDataAdapterErrListener,
        RequestFragment.OnItemsRFragmentErListener,
        RequestFragment.OnSMSVLDListener,
        MyRequestsFragment.OnMyRequestsFragmentErrListener,
        CSRequestRecyclerViewDataAdapter.OnCSRequestRecyclerViewDataAdapterListener,
        CSRequestRecyclerViewDataAdapter.OnCSRequestRecyclerViewDataAdapterErrListener,
        CSWAGRecyclerViewDataAdapter.OnCSWAGRecyclerViewDataAdapterListener
{

    TextView lastnewsval,visitsval,lastcarsnewsval,lastnewsvaltwo,lastbikesnewsval;
    CardView lnlastnews,lnlastnewstwo,lnlastcarsnews,lnlastbikesnews,middlecontfv,middlecontfs;
    public SharedPreferences.Editor rhEditor;
    // These are the default radio stream addresses. Non-empty RadioAM and RadioFM values from the
    // response replace them and are also saved in the preferences.
    String stream="http://203.0.113.10:8190/stream",lango="",streamfm = "http://203.0.113.11:6624/stream";


    // Fetches the site statistics and fills the home panels: the visit count, four latest-news
    // cards with click routing, the radio stream addresses and the season picture panel.
    private class CallSiteStaticsTask extends AsyncTask<Void, Void, Object> {

        /**
         * Runs on the UI thread, so the views can be touched directly. The result is cast to
         * SoapObject, and any other type throws and falls through to the catch below, which hides
         * every panel.
         */
        @Override
        protected void onPostExecute(Object myobject) {

            try {
                CSSiteStatics bean = new CSSiteStatics();
                Deserialization deserialization=new Deserialization();
                deserialization.SoapDeserialize(bean, (SoapObject) myobject);
                // parseInt throws on a null or non-numeric count, which hides the panels through
                // the catch. The number is printed with String.format and no locale, so the digit
                // shapes follow the device's default locale.
                visitsval.setText(String.format("%d",Integer.parseInt(bean.VisitsCount)));


                // The cards are made visible before their texts and handlers are set. If a later
                // step throws, the catch hides them again.
                lnlastnews.setVisibility(View.VISIBLE);lnlastnewstwo.setVisibility(View.VISIBLE);lnlastcarsnews.setVisibility(View.VISIBLE);lnlastbikesnews.setVisibility(View.VISIBLE);
                // Only "en" selects the English fields and English path prefixes. Any other value,
                // including the empty default of lango, uses the Arabic fields and "pages/ar/"
                // prefixes.
                if (lango.equals("en")){

                    lastnewsval.setText(bean.LastNews);
                    // The link is copied into a final local so the handler keeps the value from
                    // this response. Each click starts again from that value, because the
                    // reassignment of link inside onClick is local to the call.
                    final String finalLastNewsLink = bean.LastNewsLink;
                    // Links to the site open the matching details screen; other links open in a browser.
                    lnlastnews.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String link=finalLastNewsLink;

                            if (!link.contains("cityportal.example")) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(link));
                                startActivity(intent);
                            } else {
                                // The outer branch takes links under "/pages/" and links that name
                                // the host without a slash after it. Only the "/pages/" links are
                                // parsed; the rest open in a browser. Links with the host and a
                                // slash but no "/pages/" go to the region branch below.
                                if (link.contains("cityportal.example/pages/") || !link.contains("cityportal.example/")) {
                                    if (link.contains("cityportal.example/pages/")) {
                                        link = link.replace("http://www.cityportal.example/pages/en/", "").replace(".aspx", "");
                                        String[] parts = link.split("/");
                                        if (parts.length == 3) {
                                            String part1 = parts[0];String part2 = parts[1];String part3 = parts[2];
                                            // The last argument tells which card was tapped: 1 for
                                            // this news card, 2 for the second news card, 3 for
                                            // cars and 4 for bikes. The argument before it is
                                            // fixed at 1 in the "/pages/" branch, and in the
                                            // region branch that position takes the region value.
                                            OpenLastNewsDetails("en",part3,part1,part2,1,1);
                                        } else if (parts.length == 2) {
                                            String part1 = parts[0];String part2 = parts[1];
                                            OpenLastNewsDetails("en",part2,part1,1,1);
                                        }else if(parts.length == 1){
                                            // One segment, such as a bare page name or the empty
                                            // string left when the link is just the prefix, opens
                                            // the overload that takes only the language.
                                            OpenLastNewsDetails("en");
                                        }

                                    } else {
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setData(Uri.parse(link));
                                        startActivity(intent);
                                    }
                                }else{
                                    // For a host link outside "/pages/", the prefix ".aspx" and
                                    // "pages/en/" are removed before splitting. Four segments are
                                    // read as region, two middle segments and page; three segments
                                    // are read as region, one middle segment and page.
                                    link = link.replace("http://www.cityportal.example/", "").replace(".aspx", "").replace("pages/en/", "");
                                    String[] parts = link.split("/");
                                    if (parts.length == 4) {
                                        String part1 = parts[0];String part2 = parts[1];String part3 = parts[2];String part4 = parts[3];
                                        // RegionEnum.valueOf needs the first segment, after
                                        // capitalizefirst, to match a constant name exactly; any
                                        // other segment makes it throw. Example:
                                        // "region/cat/sub/page" gives the call ("en", "page",
                                        // "cat", "sub", the region value, 1).
                                        OpenLastNewsDetails("en", part4, part2, part3, CSPage.RegionEnum.valueOf(capitalizefirst(part1)).getValue(), 1);
                                    } else if (parts.length == 3) {
                                        String part1 = parts[0];String part2 = parts[1];String part3 = parts[2];
                                        OpenLastNewsDetails("en",part3,part2,CSPage.RegionEnum.valueOf(capitalizefirst(part1)).getValue(),1);
                                    }
                                }
                            }
                        }
                    });

                    lastnewsvaltwo.setText(bean.LastNews2);
                    final String finalLastNewsLink2 = bean.LastNewsLink2;
                    // Same routing as the first card, but with the second link and 2 as the card
                    // number.
                    lnlastnewstwo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String link=finalLastNewsLink2;

                            if (!link.contains("cityportal.example")) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(link));
                                startActivity(intent);
                            } else {
                                if (link.contains("cityportal.example/pages/") || !link.contains("cityportal.example/")) {
                                    if (link.contains("cityportal.example/pages/")) {
                                        link = link.replace("http://www.cityportal.example/pages/en/", "").replace(".aspx", "");
                                        String[] parts = link.split("/");
                                        if (parts.length == 3) {
                                            String part1 = parts[0];String part2 = parts[1];String part3 = parts[2];
                                            OpenLastNewsDetails("en",part3,part1,part2,1,2);
                                        } else if (parts.length == 2) {
                                            String part1 = parts[0];String part2 = parts[1];
                                            OpenLastNewsDetails("en",part2,part1,1,2);
                                        }else if(parts.length == 1){
                                            OpenLastNewsDetails("en");
                                        }

                                    } else {
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setData(Uri.parse(link));
                                        startActivity(intent);
                                    }
                                }else{
                                    link = link.replace("http://www.cityportal.example/", "").replace(".aspx", "").replace("pages/en/", "");
                                    String[] parts = link.split("/");
                                    if (parts.length == 4) {
                                        String part1 = parts[0];String part2 = parts[1];String part3 = parts[2];String part4 = parts[3];
                                        OpenLastNewsDetails("en", part4, part2, part3, CSPage.RegionEnum.valueOf(capitalizefirst(part1)).getValue(), 2);
                                    } else if (parts.length == 3) {
                                        String part1 = parts[0];String part2 = parts[1];String part3 = parts[2];
                                        OpenLastNewsDetails("en",part3,part2,CSPage.RegionEnum.valueOf(capitalizefirst(part1)).getValue(),2);
                                    }
                                }
                            }
                        }
                    });

                    lastcarsnewsval.setText(bean.LastCarNews);
                    final String finalLastCarsNewsLink = bean.LastCarNewsLink;
                    // Same routing, with the cars link and 3 as the card number.
                    lnlastcarsnews.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String link=finalLastCarsNewsLink;

                            if (!link.contains("cityportal.example")) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(link));
                                startActivity(intent);
                            } else {
                                if (link.contains("cityportal.example/pages/") || !link.contains("cityportal.example/")) {
                                    if (link.contains("cityportal.example/pages/")) {
                                        link = link.replace("http://www.cityportal.example/pages/en/", "").replace(".aspx", "");
                                        String[] parts = link.split("/");
                                        if (parts.length == 3) {
                                            String part1 = parts[0];String part2 = parts[1];String part3 = parts[2];
                                            OpenLastNewsDetails("en",part3,part1,part2,1,3);
                                        } else if (parts.length == 2) {
                                            String part1 = parts[0];String part2 = parts[1];
                                            OpenLastNewsDetails("en",part2,part1,1,3);
                                        }else if(parts.length == 1){
                                            OpenLastNewsDetails("en");
                                        }
                                    } else {
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setData(Uri.parse(link));
                                        startActivity(intent);
                                    }
                                }else{
                                    link = link.replace("http://www.cityportal.example/", "").replace(".aspx", "").replace("pages/en/", "");
                                    String[] parts = link.split("/");
                                    if (parts.length == 4) {
                                        String part1 = parts[0];String part2 = parts[1];String part3 = parts[2];String part4 = parts[3];
                                        OpenLastNewsDetails("en", part4, part2, part3, CSPage.RegionEnum.valueOf(capitalizefirst(part1)).getValue(), 3);
                                    } else if (parts.length == 3) {
                                        String part1 = parts[0];String part2 = parts[1];String part3 = parts[2];
                                        OpenLastNewsDetails("en",part3,part2,CSPage.RegionEnum.valueOf(capitalizefirst(part1)).getValue(),3);
                                    }
                                }
                            }
                        }
                    });


                    lastbikesnewsval.setText(bean.LastBikeNews);
                    final String finalLastBikesNewsLink = bean.LastBikeNewsLink;
                    // Same routing, with the bikes link and 4 as the card number.
                    lnlastbikesnews.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String link=finalLastBikesNewsLink;

                            if (!link.contains("cityportal.example")) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(link));
                                startActivity(intent);
                            } else {
                                if (link.contains("cityportal.example/pages/") || !link.contains("cityportal.example/")) {
                                    if (link.contains("cityportal.example/pages/")) {
                                        link = link.replace("http://www.cityportal.example/pages/en/", "").replace(".aspx", "");
                                        String[] parts = link.split("/");
                                        if (parts.length == 3) {
                                            String part1 = parts[0];String part2 = parts[1];String part3 = parts[2];
                                            OpenLastNewsDetails("en",part3,part1,part2,1,4);
                                        } else if (parts.length == 2) {
                                            String part1 = parts[0];String part2 = parts[1];
                                            OpenLastNewsDetails("en",part2,part1,1,4);
                                        }else if(parts.length == 1){
                                            OpenLastNewsDetails("en");
                                        }
                                    } else {
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setData(Uri.parse(link));
                                        startActivity(intent);
                                    }
                                }else{
                                    link = link.replace("http://www.cityportal.example/", "").replace(".aspx", "").replace("pages/en/", "");
                                    String[] parts = link.split("/");
                                    if (parts.length == 4) {
                                        String part1 = parts[0];String part2 = parts[1];String part3 = parts[2];String part4 = parts[3];
                                        OpenLastNewsDetails("en", part4, part2, part3, CSPage.RegionEnum.valueOf(capitalizefirst(part1)).getValue(), 4);
                                    } else if (parts.length == 3) {
                                        String part1 = parts[0];String part2 = parts[1];String part3 = parts[2];
                                        OpenLastNewsDetails("en",part3,part2,CSPage.RegionEnum.valueOf(capitalizefirst(part1)).getValue(),4);
                                    }
                                }
                            }
                        }
                    });
                }else{

                    // The Arabic cards follow the same routing as the English ones, using the Ar
                    // fields and stripping "pages/ar/" instead of "pages/en/".
                    lastnewsval.setText(bean.LastNewsAr);
                    final String finalLastNewsLink = bean.LastNewsArLink;
                    lnlastnews.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String link=finalLastNewsLink;

                            if (!link.contains("cityportal.example")) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(link));
                                startActivity(intent);
                            } else {
                                if (link.contains("cityportal.example/pages/") || !link.contains("cityportal.example/")) {
                                    if (link.contains("cityportal.example/pages/")) {
                                        if (!link.contains("cityportal.example")) {
                                            Intent intent = new Intent(Intent.ACTION_VIEW);
                                            intent.setData(Uri.parse(link));
                                            startActivity(intent);
                                        } else {
                                            // Example: ".../pages/ar/a/b.aspx" becomes "a/b",
                                            // which gives the call ("ar", "b", "a", 1, 1).
                                            link = link.replace("http://www.cityportal.example/pages/ar/", "").replace(".aspx", "");
                                            String[] parts = link.split("/");
                                            if (parts.length == 3) {
                                                String part1 = parts[0];String part2 = parts[1];String part3 = parts[2];
                                                OpenLastNewsDetails("ar",part3,part1,part2,1,1);
                                            } else if (parts.length == 2) {
                                                String part1 = parts[0];String part2 = parts[1];
                                                OpenLastNewsDetails("ar",part2,part1,1,1);
                                            }else if(parts.length == 1){
                                                OpenLastNewsDetails("ar");
                                            }
                                        }
                                    } else {
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setData(Uri.parse(link));
                                        startActivity(intent);
                                    }
                                }else{
                                    // In the region branch, the first segment must still name a
                                    // RegionEnum constant after capitalizefirst, whatever the
                                    // language of the link.
                                    link = link.replace("http://www.cityportal.example/", "").replace(".aspx", "").replace("pages/ar/", "");
                                    String[] parts = link.split("/");
                                    if (parts.length == 4) {
                                        String part1 = parts[0];String part2 = parts[1];String part3 = parts[2];String part4 = parts[3];
                                        OpenLastNewsDetails("ar", part4, part2, part3, CSPage.RegionEnum.valueOf(capitalizefirst(part1)).getValue(), 1);
                                    } else if (parts.length == 3) {
                                        String part1 = parts[0];String part2 = parts[1];String part3 = parts[2];
                                        OpenLastNewsDetails("ar",part3,part2,CSPage.RegionEnum.valueOf(capitalizefirst(part1)).getValue(),1);
                                    }
                                }
                            }
                        }
                    });

                    lastnewsvaltwo.setText(bean.LastNewsAr2);
                    final String finalLastNewsLink2 = bean.LastNewsArLink2;
                    lnlastnewstwo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String link=finalLastNewsLink2;

                            if (!link.contains("cityportal.example")) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(link));
                                startActivity(intent);
                            } else {
                                if (link.contains("cityportal.example/pages/") || !link.contains("cityportal.example/")) {
                                    if (link.contains("cityportal.example/pages/")) {
                                        link = link.replace("http://www.cityportal.example/pages/ar/", "").replace(".aspx", "");
                                        String[] parts = link.split("/");
                                        if (parts.length == 3) {
                                            String part1 = parts[0];String part2 = parts[1];String part3 = parts[2];
                                            OpenLastNewsDetails("ar",part3,part1,part2,1,2);
                                        } else if (parts.length == 2) {
                                            String part1 = parts[0];String part2 = parts[1];
                                            OpenLastNewsDetails("ar",part2,part1,1,2);
                                        }else if(parts.length == 1){
                                            OpenLastNewsDetails("ar");
                                        }
                                    } else {
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setData(Uri.parse(link));
                                        startActivity(intent);
                                    }
                                }else{
                                    link = link.replace("http://www.cityportal.example/", "").replace(".aspx", "").replace("pages/ar/", "");
                                    String[] parts = link.split("/");
                                    if (parts.length == 4) {
                                        String part1 = parts[0];String part2 = parts[1];String part3 = parts[2];String part4 = parts[3];
                                        OpenLastNewsDetails("ar", part4, part2, part3, CSPage.RegionEnum.valueOf(capitalizefirst(part1)).getValue(), 2);
                                    } else if (parts.length == 3) {
                                        String part1 = parts[0];String part2 = parts[1];String part3 = parts[2];
                                        OpenLastNewsDetails("ar",part3,part2,CSPage.RegionEnum.valueOf(capitalizefirst(part1)).getValue(),2);
                                    }
                                }
                            }
                        }
                    });

                    lastcarsnewsval.setText(bean.LastCarNewsAr);
                    final String finalLastCarsNewsLink = bean.LastCarNewsArLink;
                    lnlastcarsnews.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String link=finalLastCarsNewsLink;

                            if (!link.contains("cityportal.example")) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(link));
                                startActivity(intent);
                            } else {
                                if (link.contains("cityportal.example/pages/") || !link.contains("cityportal.example/")) {
                                    if (link.contains("cityportal.example/pages/")) {
                                        if (!link.contains("cityportal.example")) {
                                            Intent intent = new Intent(Intent.ACTION_VIEW);
                                            intent.setData(Uri.parse(link));
                                            startActivity(intent);
                                        } else {
                                            link = link.replace("http://www.cityportal.example/pages/ar/", "").replace(".aspx", "");
                                            String[] parts = link.split("/");
                                            if (parts.length == 3) {
                                                String part1 = parts[0];String part2 = parts[1];String part3 = parts[2];
                                                OpenLastNewsDetails("ar",part3,part1,part2,1,3);
                                            } else if (parts.length == 2) {
                                                String part1 = parts[0];String part2 = parts[1];
                                                OpenLastNewsDetails("ar",part2,part1,1,3);
                                            }else if(parts.length == 1){
                                                OpenLastNewsDetails("ar");
                                            }
                                        }
                                    } else {
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setData(Uri.parse(link));
                                        startActivity(intent);
                                    }
                                }else{
                                    link = link.replace("http://www.cityportal.example/", "").replace(".aspx", "").replace("pages/ar/", "");
                                    String[] parts = link.split("/");
                                    if (parts.length == 4) {
                                        String part1 = parts[0];String part2 = parts[1];String part3 = parts[2];String part4 = parts[3];
                                        OpenLastNewsDetails("ar", part4, part2, part3, CSPage.RegionEnum.valueOf(capitalizefirst(part1)).getValue(), 3);
                                    } else if (parts.length == 3) {
                                        String part1 = parts[0];String part2 = parts[1];String part3 = parts[2];
                                        OpenLastNewsDetails("ar",part3,part2,CSPage.RegionEnum.valueOf(capitalizefirst(part1)).getValue(),3);
                                    }
                                }
                            }
                        }
                    });


                    lastbikesnewsval.setText(bean.LastBikeNewsAr);
                    final String finalLastBikesNewsLink = bean.LastBikeNewsArLink;
                    lnlastbikesnews.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String link=finalLastBikesNewsLink;

                            if (!link.contains("cityportal.example")) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(link));
                                startActivity(intent);
                            } else {
                                if (link.contains("cityportal.example/pages/") || !link.contains("cityportal.example/")) {
                                    if (link.contains("cityportal.example/pages/")) {
                                        link = link.replace("http://www.cityportal.example/pages/ar/", "").replace(".aspx", "");
                                        String[] parts = link.split("/");
                                        if (parts.length == 3) {
                                            String part1 = parts[0];String part2 = parts[1];String part3 = parts[2];
                                            OpenLastNewsDetails("ar",part3,part1,part2,1,4);
                                        } else if (parts.length == 2) {
                                            String part1 = parts[0];String part2 = parts[1];
                                            OpenLastNewsDetails("ar",part2,part1,1,4);
                                        }else if(parts.length == 1){
                                            OpenLastNewsDetails("ar");
                                        }
                                    } else {
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setData(Uri.parse(link));
                                        startActivity(intent);
                                    }
                                }else{
                                    link = link.replace("http://www.cityportal.example/", "").replace(".aspx", "").replace("pages/ar/", "");
                                    String[] parts = link.split("/");
                                    if (parts.length == 4) {
                                        String part1 = parts[0];String part2 = parts[1];String part3 = parts[2];String part4 = parts[3];
                                        OpenLastNewsDetails("ar", part4, part2, part3, CSPage.RegionEnum.valueOf(capitalizefirst(part1)).getValue(), 4);
                                    } else if (parts.length == 3) {
                                        String part1 = parts[0];String part2 = parts[1];String part3 = parts[2];
                                        OpenLastNewsDetails("ar",part3,part2,CSPage.RegionEnum.valueOf(capitalizefirst(part1)).getValue(),4);
                                    }
                                }
                            }
                        }
                    });
                }

                // commit writes synchronously on this UI thread. rhEditor must be assigned before
                // this task finishes; otherwise this line throws into the catch after every card
                // handler has already been set.
                rhEditor.putString("VisitsCount", bean.VisitsCount.toString()).commit();
                // An empty value keeps the current stream address and leaves the saved preference
                // untouched. A null value throws, and the catch then hides the panels.
                if (!bean.RadioAM.isEmpty()){
                    stream=bean.RadioAM;
                    rhEditor.putString("RadioAM", stream).commit();
                }
                if (!bean.RadioFM.isEmpty()){
                    streamfm=bean.RadioFM;
                    rhEditor.putString("RadioFM", streamfm).commit();
                }

                // The URL constructor declares MalformedURLException, so it needs its own catch.
                // Without it, a failure here would go to the outer catch, which hides every panel,
                // instead of hiding only the season panel.
                try {
                    if (bean.ShowSeason){
                        // The path is fixed, and "%20" is the escaped space in "style library".
                        URL url = new URL("http://www.cityportal.example/style%20library/portald/mobileimages/seasonpic.png");
                        SeasonPicTaskReplace(bean,url);
                    }else{
                        // The season panel is hidden only when ShowSeason is false or the URL
                        // cannot be built. Otherwise its visibility is left to
                        // SeasonPicTaskReplace.
                        middlecontfs.setVisibility(View.GONE);
                    }
                } catch (MalformedURLException e) {
                    middlecontfs.setVisibility(View.GONE);
                }



                // middlecontfv is shown only after every step above has completed without an
                // exception.
                middlecontfv.setVisibility(View.VISIBLE);
                lnlastnews.setVisibility(View.VISIBLE);
                lnlastnewstwo.setVisibility(View.VISIBLE);
                lnlastcarsnews.setVisibility(View.VISIBLE);
                lnlastbikesnews.setVisibility(View.VISIBLE);
            }catch (Exception ignored){
                middlecontfv.setVisibility(View.GONE);
                middlecontfs.setVisibility(View.GONE);
                lnlastnews.setVisibility(View.GONE);
                lnlastnewstwo.setVisibility(View.GONE);
                lnlastcarsnews.setVisibility(View.GONE);
                lnlastbikesnews.setVisibility(View.GONE);
            }


        }
    }
}
