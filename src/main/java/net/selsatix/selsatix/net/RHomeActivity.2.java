package net.selsatix.selsatix.net;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Host activity that receives callbacks from the pager fragments and adapters. It shows their
 * errors as snackbars, opens confirmation dialogs, and swaps the fragment on pager page 0.
 */
public class RHomeActivity extends AppCompatActivity implements QiblaFragment.OnQiblaFragmentListener, CHCategoryPagesRFragmentK.OnCHCategoryPagesRFragmentCleanListener, CategoryPagesRFragmentK.OnCategoryPagesFragmentCleanListener, SMapFragment.OnSMapFragmentErrListener, ADVPagerAdapter.OnADVPagerAdapterErrListener, ADVPagerAdapter.OnADVPagerAdapterListener, PrayersFragment.OnPrayersFragmentListener, CSPageRecyclerViewDataAdapter.OnCSPageRecyclerViewDataAdapterErrListener, DetailsRFragmentK.OnDetailsRFragmentKErrListener, DetailsRFragmentK.OnDetailsRFragmentKZoomListener, CategoryPagesRFragmentK.OnCategoryPagesFragmentErrListener,CHCategoryPagesRFragmentK.OnCHCategoryPagesRFragmentErListener, TransportCategoriesFragment.OnTransportCategoriesFragmentListener, SightseeingFragment.OnSightseeingFragmentListener, RepairCarsCategoriesFragment.OnRepairCarsCategoriesFragmentListener, MoneyCategoriesFragment.OnMoneyCategoriesFragmentListener, MedicalCategoriesFragment.OnMedicalCategoriesFragmentListener, FreshMeatCategoriesFragment.OnFreshMeatCategoriesFragmentListener, EntertainmentCategoriesFragment.OnEntertainmentCategoriesFragmentListener, CommunicationsFragment.OnCommunicationsFragmentListener, BuildingMaterialsCategoriesFragment.OnBuildingMaterialsCategoriesFragmentListener, EquipmentCategoriesFragment.OnEquipmentCategoriesFragmentListener, ExchangeFragment.OnExchangeFragmentListener, ClothesCategoriesFragment.OnClothesCategoriesFragmentListener, ComputerCategoriesFragment.OnComputerCategoriesFragmentListener, OtherCategoriesFragment.OnOtherCategoriesFragmentListener, CategoriesFragment.OnCategoriesFragmentListener, CSPageRecyclerViewDataAdapter.OnCSPageRecyclerViewDataAdapterListener, CSPageRecyclerViewDataAdapter.OnCSPageRecyclerViewDataAdapterListener2, CSPageRecyclerViewDataAdapter.OnCSPageRecyclerViewDataAdapterListener3, DetailsRFragmentK.OnFragmentSMapListener, DetailsRFragmentK.OnFragmentDeliveryListener, CSRequestItemsRecyclerViewDataAdapter.OnCSRequestRecyclerViewDataAdapterListener,CSRequestItemsRecyclerViewDataAdapter.OnCSRequestRecyclerViewDataAdapterErrListener, RequestFragment.OnItemsRFragmentErListener, RequestFragment.OnSMSVLDListener, MyRequestsFragment.OnMyRequestsFragmentErrListener,  CSRequestRecyclerViewDataAdapter.OnCSRequestRecyclerViewDataAdapterListener,CSRequestRecyclerViewDataAdapter.OnCSRequestRecyclerViewDataAdapterErrListener,CSWAGRecyclerViewDataAdapter.OnCSWAGRecyclerViewDataAdapterListener
{

    ViewPager2 mViewPager;
    // Starts empty. Snackbar alignment tests for "en" (anything else, including empty, aligns
    // right), while the clean dialogs test for "ar" (anything else, including empty, gets English
    // text).
    String lango = "";
    @Override
    public void onMyRequestsFragmentErrListener(String errmessage)
    {

        // The layout must contain R.id.notecontainer, because Snackbar.make needs a view to find
        // its parent.
        Snackbar mysnackbar = Snackbar.make(findViewById(R.id.notecontainer), errmessage, Snackbar.LENGTH_LONG);

        // snackbar_text is the Material Snackbar's own message TextView, so the cast holds for the
        // stock snackbar layout.
        TextView mainTextView = (TextView) (mysnackbar.getView()).findViewById(R.id.snackbar_text);
        if (lango.equals("en"))
        {
            // TEXT_ALIGNMENT_GRAVITY makes the following setGravity decide the alignment. Without
            // it, a text alignment inherited from the layout direction can override the gravity.
            mainTextView.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
            mainTextView.setGravity(Gravity.LEFT);

        }
        else
        {
            mainTextView.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
            mainTextView.setGravity(Gravity.RIGHT);
        }
        mysnackbar.show();
    }
    @Override
    public void onSMapFragmentErrListener()
    {

        Snackbar mysnackbar = Snackbar.make(findViewById(R.id.notecontainer), R.string.nointernetconnection, Snackbar.LENGTH_LONG);

        TextView mainTextView = (TextView) (mysnackbar.getView()).findViewById(R.id.snackbar_text);
        if (lango.equals("en"))
        {
            mainTextView.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
            mainTextView.setGravity(Gravity.LEFT);

        }
        else
        {
            mainTextView.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
            mainTextView.setGravity(Gravity.RIGHT);
        }
        mysnackbar.show();
    }
    @Override
    public void onADVPagerAdapterErrListener(String errmessage)
    {

        Snackbar mysnackbar = Snackbar.make(findViewById(R.id.notecontainer), errmessage, Snackbar.LENGTH_LONG);

        TextView mainTextView = (TextView) (mysnackbar.getView()).findViewById(R.id.snackbar_text);
        if (lango.equals("en"))
        {
            mainTextView.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
            mainTextView.setGravity(Gravity.LEFT);

        }
        else
        {
            mainTextView.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
            mainTextView.setGravity(Gravity.RIGHT);
        }
        mysnackbar.show();
    }
    @Override
    public void onPrayersFragmentErrListener(String errmessage)
    {

        Snackbar mysnackbar = Snackbar.make(findViewById(R.id.notecontainer), errmessage, Snackbar.LENGTH_LONG);

        TextView mainTextView = (TextView) (mysnackbar.getView()).findViewById(R.id.snackbar_text);
        if (lango.equals("en"))
        {
            mainTextView.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
            mainTextView.setGravity(Gravity.LEFT);

        }
        else
        {
            mainTextView.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
            mainTextView.setGravity(Gravity.RIGHT);
        }
        mysnackbar.show();
    }
    @Override
    public void onExchangeFragmentErrListener(String message)
    {

        // No alignment is applied here, unlike the other error handlers. The typeface of the
        // message and the action text is reset to the default, after show().
        Snackbar mysnackbar = Snackbar.make(findViewById(R.id.notecontainer), message, Snackbar.LENGTH_LONG);
        mysnackbar.show();
        ((TextView)(mysnackbar.getView()).findViewById(R.id.snackbar_text)).setTypeface(Typeface.DEFAULT);
        ((TextView)(mysnackbar.getView()).findViewById(R.id.snackbar_action)).setTypeface(Typeface.DEFAULT);

    }
    @Override
    public void onCSPageRecyclerViewDataAdapterErrListener()
    {

        Snackbar mysnackbar = Snackbar.make(findViewById(R.id.notecontainer), R.string.nointernetconnection, Snackbar.LENGTH_LONG);

        TextView mainTextView = (TextView) (mysnackbar.getView()).findViewById(R.id.snackbar_text);
        if (lango.equals("en"))
        {
            mainTextView.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
            mainTextView.setGravity(Gravity.LEFT);

        }
        else
        {
            mainTextView.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
            mainTextView.setGravity(Gravity.RIGHT);
        }
        mysnackbar.show();
    }
    @Override
    public void onDetailsRFragmentKErrListener()
    {

        Snackbar mysnackbar = Snackbar.make(findViewById(R.id.notecontainer), R.string.nointernetconnection, Snackbar.LENGTH_LONG);

        TextView mainTextView = (TextView) (mysnackbar.getView()).findViewById(R.id.snackbar_text);
        if (lango.equals("en"))
        {
            mainTextView.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
            mainTextView.setGravity(Gravity.LEFT);

        }
        else
        {
            mainTextView.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
            mainTextView.setGravity(Gravity.RIGHT);
        }
        mysnackbar.show();
    }
    @Override
    public void onDetailsRFragmentKErrListener(String errmessage)
    {

        Snackbar mysnackbar = Snackbar.make(findViewById(R.id.notecontainer), errmessage, Snackbar.LENGTH_LONG);

        TextView mainTextView = (TextView) (mysnackbar.getView()).findViewById(R.id.snackbar_text);
        if (lango.equals("en"))
        {
            mainTextView.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
            mainTextView.setGravity(Gravity.LEFT);

        }
        else
        {
            mainTextView.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
            mainTextView.setGravity(Gravity.RIGHT);
        }
        mysnackbar.show();
    }
    RelativeLayout progresslayout;
    TextView progresstext;


    // Registered as a field initializer so that registration happens before the activity is
    // started, which the Activity Result API requires.
    ActivityResultLauncher<Intent> startActivityForResultZoom = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {

                    // Runs for every result code, including a cancelled viewer, so the overlay
                    // shown at launch is always hidden again when the viewer returns.
                    progresstext.setText("100%");
                    progresslayout.setVisibility(View.GONE);
                }
            });



    @Override
    public void onDetailsRFragmentKZoomListener(File file)
    {
        // A null file does nothing: no overlay is shown and no viewer is launched.
        if (file != null)
        {
            progresslayout.setVisibility(View.VISIBLE);
            progresstext.setText("0%");

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // setFlags replaces any existing flags. The read grant lets the receiving viewer open
            // the content URI without file permissions.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);// grant read access to the shared file
            // The authority must match a FileProvider declared in the manifest. getUriForFile
            // throws IllegalArgumentException if the file lies outside that provider's configured
            // paths.
            Uri uri = FileProvider.getUriForFile(this, "net.selsatix.selsatix.net.provider", file);
            intent.setDataAndType(uri,"image/*" );
            // The overlay stays visible until startActivityForResultZoom's callback hides it.
            startActivityForResultZoom.launch(intent);


        }
    }

    @Override
    public void onCHCategoryPagesRFragmentErListener(String errmessage)
    {

        // -1 is Snackbar.LENGTH_SHORT.
        Snackbar mysnackbar = Snackbar.make(findViewById(R.id.notecontainer), errmessage, -1);

        TextView mainTextView = (TextView) (mysnackbar.getView()).findViewById(R.id.snackbar_text);
        if (lango.equals("en"))
        {
            mainTextView.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
            mainTextView.setGravity(Gravity.LEFT);

        }
        else
        {
            mainTextView.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
            mainTextView.setGravity(Gravity.RIGHT);
        }
        mysnackbar.show();
    }
    @Override
    public void onCHCategoryPagesRFragmentErListener()
    {

        Snackbar mysnackbar = Snackbar.make(findViewById(R.id.notecontainer), R.string.nopagesyet, -1);

        TextView mainTextView = (TextView) (mysnackbar.getView()).findViewById(R.id.snackbar_text);
        if (lango.equals("en"))
        {
            mainTextView.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
            mainTextView.setGravity(Gravity.LEFT);

        }
        else
        {
            mainTextView.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
            mainTextView.setGravity(Gravity.RIGHT);
        }
        mysnackbar.show();
    }
    @Override
    public void onCategoryPagesFragmentErrListener(String errmessage)
    {

        Snackbar mysnackbar = Snackbar.make(findViewById(R.id.notecontainer), R.string.nopagesyet, -1);

        TextView mainTextView = (TextView) (mysnackbar.getView()).findViewById(R.id.snackbar_text);
        if (lango.equals("en"))
        {
            mainTextView.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
            mainTextView.setGravity(Gravity.LEFT);

        }
        else
        {
            mainTextView.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
            mainTextView.setGravity(Gravity.RIGHT);
        }
        mysnackbar.show();
    }
    @Override
    public void onCategoryPagesFragmentCleanListener(String categoryname, CategoryPagesRFragmentK fragcatpages)
    {
        // The two branches differ only in the dialog's language. On confirm, both read the region
        // and start the same comparison task.
        if (lango.equals("ar"))
        {
            new AlertDialog.Builder(this, R.style.MyAlignedDialog)
                    .setTitle("تنبيه")
                    .setMessage("سيتم حذف الصفحات التي لم تعد موجوده في الموقع")
                    .setPositiveButton("موافق", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int whichButton)
                        {
                            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(RHomeActivity.this);
                            // The region is stored as a string and defaults to "1" when unset.
                            // parseInt throws NumberFormatException for a non-numeric value, and
                            // the round trip normalises it, so "01" is passed on as "1".
                            int selectedregion = Integer.parseInt(sharedPref.getString("region", "1"));

                            // The refresh spinner is turned on before the task starts, so the list
                            // shows activity while the comparison runs.
                            fragcatpages.swipeContainer.setRefreshing(true);

                            fragcatpages.CallOPageNamesToCompareTaskK(fragcatpages, categoryname, String.valueOf(selectedregion));


                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        // Cancelling the dialog runs no task and leaves the pages untouched.
                        @Override
                        public void onCancel(DialogInterface arg0) {

                        }
                    })
                    .show();

        } else
        {
            new AlertDialog.Builder(this, R.style.MyAlignedDialog)
                    .setTitle("Attention")
                    .setMessage("Pages that don't exist in the website anymore will be deleted.Continue?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int whichButton)
                        {
                            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(RHomeActivity.this);
                            int selectedregion = Integer.parseInt(sharedPref.getString("region", "1"));

                            fragcatpages.swipeContainer.setRefreshing(true);

                            fragcatpages.CallOPageNamesToCompareTaskK(fragcatpages, categoryname, String.valueOf(selectedregion));


                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface arg0) {

                        }
                    })
                    .show();
        }

    }
    @Override
    public void onCHCategoryPagesRFragmentCleanListener(CHCategoryPagesRFragmentK fragchcatpages, String categoryname, String chcategoryname)
    {
        if (lango.equals("ar"))
        {
            new AlertDialog.Builder(this, R.style.MyAlignedDialog)
                    .setTitle("تنبيه")
                    .setMessage("سيتم حذف الصفحات التي لم تعد موجوده في الموقع")
                    .setPositiveButton("موافق", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int whichButton)
                        {
                            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(RHomeActivity.this);
                            int selectedregion = Integer.parseInt(sharedPref.getString("region", "1"));

                            fragchcatpages.swipeContainer.setRefreshing(true);

                            // Only the child category name goes to the task; categoryname is not
                            // passed on.
                            fragchcatpages.CallCHOPageNamesToCompareTaskK(fragchcatpages,chcategoryname, String.valueOf(selectedregion));


                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface arg0) {

                        }
                    })
                    .show();

        } else
        {
            new AlertDialog.Builder(this, R.style.MyAlignedDialog)
                    .setTitle("Attention")
                    .setMessage("Pages that don't exist in the website anymore will be deleted.Continue?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int whichButton)
                        {
                            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(RHomeActivity.this);
                            int selectedregion = Integer.parseInt(sharedPref.getString("region", "1"));

                            fragchcatpages.swipeContainer.setRefreshing(true);

                            fragchcatpages.CallCHOPageNamesToCompareTaskK(fragchcatpages,chcategoryname, String.valueOf(selectedregion));


                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface arg0) {

                        }
                    })
                    .show();
        }

    }
    @Override
    public void onCategoryPagesFragmentItemErrListener(String errmessage)
    {

        Snackbar mysnackbar = Snackbar.make(findViewById(R.id.notecontainer), errmessage, Snackbar.LENGTH_LONG);

        TextView mainTextView = (TextView) (mysnackbar.getView()).findViewById(R.id.snackbar_text);
        if (lango.equals("en"))
        {
            mainTextView.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
            mainTextView.setGravity(Gravity.LEFT);

        }
        else
        {
            mainTextView.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
            mainTextView.setGravity(Gravity.RIGHT);
        }
        mysnackbar.show();
    }
    @Override
    public void onExchangeFragmentListener(String str)
    {
        // The pager is moved to page 0 first, because the replacement fragment is placed only in
        // slot 0.
        mViewPager.setCurrentItem(0);

        ContactusFragment myfragment = ContactusFragment.newInstance(str);


        // The cast throws ClassCastException if the pager holds any adapter other than
        // MyPagerAdapter.
        MyPagerAdapter adapter = (MyPagerAdapter) mViewPager.getAdapter();
        // mFragmentAtPos is reached through the class, so the slot 0 entry is shared by every
        // MyPagerAdapter instance.
        MyPagerAdapter.mFragmentAtPos.setValueAt(0, myfragment);
        adapter.createFragment(0);
        // notifyItemChanged(0) makes ViewPager2 rebind page 0, which then shows the fragment
        // stored in slot 0. The value returned by createFragment(0) is discarded.
        adapter.notifyItemChanged(0);
    }
    @Override
    public void onExchangeFragmentListener(String cspagelistitemdesc, String cspagelistitemadv, String cspagelistitemtitle)
    {
        mViewPager.setCurrentItem(0);
        DetailsRFragmentK myfragment;
        // Online, the overload with the true flag is used; offline, the overload without the flag
        // is used. Both carry the same description, advertisement and title.
        if (DetectConnection.checkInternetConnection(this))
        {
            // An empty string is passed as the category name when none is supplied.
            myfragment = DetailsRFragmentK.newInstance(cspagelistitemadv, true, cspagelistitemdesc, cspagelistitemtitle, "");
        } else {

            myfragment = DetailsRFragmentK.newInstance(cspagelistitemadv, cspagelistitemdesc, cspagelistitemtitle, "");
        }

        MyPagerAdapter adapter = (MyPagerAdapter) mViewPager.getAdapter();
        MyPagerAdapter.mFragmentAtPos.setValueAt(0, myfragment);
        adapter.createFragment(0);
        adapter.notifyItemChanged(0);
    }
    @Override
    public void onExchangeFragmentListener(String cspagelistitemdesc, String cspagelistitemadv, String cspagelistitemtitle,String categoryname)
    {
        mViewPager.setCurrentItem(0);
        DetailsRFragmentK myfragment;
        if (DetectConnection.checkInternetConnection(this))
        {
            myfragment = DetailsRFragmentK.newInstance(cspagelistitemadv, true, cspagelistitemdesc, cspagelistitemtitle, categoryname);
        } else {

            myfragment = DetailsRFragmentK.newInstance(cspagelistitemadv, cspagelistitemdesc, cspagelistitemtitle, categoryname);
        }
        MyPagerAdapter adapter = (MyPagerAdapter) mViewPager.getAdapter();
        MyPagerAdapter.mFragmentAtPos.setValueAt(0, myfragment);
        adapter.createFragment(0);
        adapter.notifyItemChanged(0);
    }
    @Override
    public void onExchangeFragmentListener(String cspagelistitemdesc, String cspagelistitemadv, String cspagelistitemtitle,String categoryname,String strValue)
    {
        mViewPager.setCurrentItem(0);
        // strValue goes through capitalizefirst to match a RegionEnum constant name. valueOf
        // throws IllegalArgumentException when no constant matches, before any fragment is built.
        int cityname =  CSPage.RegionEnum.valueOf(capitalizefirst(strValue)).getValue();
        DetailsRFragmentK myfragment;
        if (DetectConnection.checkInternetConnection(this))
        {
            myfragment = DetailsRFragmentK.newInstance(cspagelistitemadv, true, cspagelistitemdesc, cspagelistitemtitle, categoryname,cityname);
        } else {
            // Unlike the shorter overloads, the offline case calls the same overload with false,
            // so the city value is kept.
            myfragment = DetailsRFragmentK.newInstance(cspagelistitemadv, false, cspagelistitemdesc, cspagelistitemtitle, categoryname,cityname);

        }
        MyPagerAdapter adapter = (MyPagerAdapter) mViewPager.getAdapter();
        MyPagerAdapter.mFragmentAtPos.setValueAt(0, myfragment);
        adapter.createFragment(0);
        adapter.notifyItemChanged(0);
    }

    @Override
    public void onCSPageRecyclerViewDataAdapterListener3(int position,Fragment fragment,String url,String title,String categoryname)
    {


        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(RHomeActivity.this);
        // Same region rule as the clean dialogs: the stored string defaults to "1" and must parse
        // as an int.
        int selectedregion = Integer.parseInt(sharedPref.getString("region", "1"));

        // This test also decides the cast below. A null or empty name expects a
        // CategoryPagesRFragmentK, any other name expects a CHCategoryPagesRFragmentK, and a
        // mismatched fragment throws ClassCastException.
        if ((categoryname == null) || (categoryname == ""))
        {
            CategoryPagesRFragmentK  fragcatpages = (CategoryPagesRFragmentK)fragment;

            fragcatpages.swipeContainer.setRefreshing(true);

            fragcatpages.CallSingleCSPageTaskK(url,String.valueOf(selectedregion),position,fragcatpages,title);
        }
        else
        {
            CHCategoryPagesRFragmentK  fragchcatpages = (CHCategoryPagesRFragmentK)fragment;

            fragchcatpages.swipeContainer.setRefreshing(true);

            // The child variant also receives the category name; the top-level call above does
            // not.
            fragchcatpages.CallCHSingleCSPageTaskK(url,String.valueOf(selectedregion),position,fragchcatpages,title,categoryname);
        }

    }
    @Override
    public void onADVPagerAdapterListener(DetailsRFragmentK fragmentdetails,CSDetailsPageADS imageADS,String thumblabel,String imageTitle,String categoryname,int position)
    {
        URL url;
        try {
            // The thumbnail path must be an absolute URL with a known protocol for new URL to
            // accept it.
            url = new URL(imageADS.ADVThumbImagePath);
        } catch (MalformedURLException ex) {


            // A malformed path ends the call silently: no task starts and no message is shown.
            return ;
        }
        // A null or empty category name picks the top-level update task; any other name picks the
        // child-category variant. Both get the same image, position and URL.
        if ((categoryname == null) || (categoryname == ""))
        {
            fragmentdetails.CallUpdateSingleADVPicTaskK(imageADS, fragmentdetails, position, url);
        } else {
            fragmentdetails.CallCHUpdateSingleADVPicTaskK(imageADS, fragmentdetails, position, url);
        }
    }
}
