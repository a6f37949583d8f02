package net.selsatix.selsatix.net;

import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;

public class RHomeActivity extends AppCompatActivity implements QiblaFragment.OnQiblaFragmentListener, CHCategoryPagesRFragmentK.OnCHCategoryPagesRFragmentCleanListener, CategoryPagesRFragmentK.OnCategoryPagesFragmentCleanListener, SMapFragment.OnSMapFragmentErrListener, ADVPagerAdapter.OnADVPagerAdapterErrListener, ADVPagerAdapter.OnADVPagerAdapterListener, PrayersFragment.OnPrayersFragmentListener, CSPageRecyclerViewDataAdapter.OnCSPageRecyclerViewDataAdapterErrListener, DetailsRFragmentK.OnDetailsRFragmentKErrListener, DetailsRFragmentK.OnDetailsRFragmentKZoomListener, CategoryPagesRFragmentK.OnCategoryPagesFragmentErrListener, CHCategoryPagesRFragmentK.OnCHCategoryPagesRFragmentErListener, TransportCategoriesFragment.OnTransportCategoriesFragmentListener, SightseeingFragment.OnSightseeingFragmentListener, RepairCarsCategoriesFragment.OnRepairCarsCategoriesFragmentListener, MoneyCategoriesFragment.OnMoneyCategoriesFragmentListener, MedicalCategoriesFragment.OnMedicalCategoriesFragmentListener, FreshMeatCategoriesFragment.OnFreshMeatCategoriesFragmentListener, EntertainmentCategoriesFragment.OnEntertainmentCategoriesFragmentListener, CommunicationsFragment.OnCommunicationsFragmentListener, BuildingMaterialsCategoriesFragment.OnBuildingMaterialsCategoriesFragmentListener, EquipmentCategoriesFragment.OnEquipmentCategoriesFragmentListener, ExchangeFragment.OnExchangeFragmentListener, ClothesCategoriesFragment.OnClothesCategoriesFragmentListener, ComputerCategoriesFragment.OnComputerCategoriesFragmentListener, OtherCategoriesFragment.OnOtherCategoriesFragmentListener, CategoriesFragment.OnCategoriesFragmentListener, CSPageRecyclerViewDataAdapter.OnCSPageRecyclerViewDataAdapterListener, CSPageRecyclerViewDataAdapter.OnCSPageRecyclerViewDataAdapterListener2, CSPageRecyclerViewDataAdapter.OnCSPageRecyclerViewDataAdapterListener3, DetailsRFragmentK.OnFragmentSMapListener, DetailsRFragmentK.OnFragmentDeliveryListener, CSRequestItemsRecyclerViewDataAdapter.OnCSRequestRecyclerViewDataAdapterListener, CSRequestItemsRecyclerViewDataAdapter.OnCSRequestRecyclerViewDataAdapterErrListener, RequestFragment.OnItemsRFragmentErListener, RequestFragment.OnSMSVLDListener, MyRequestsFragment.OnMyRequestsFragmentErrListener, CSRequestRecyclerViewDataAdapter.OnCSRequestRecyclerViewDataAdapterListener, CSRequestRecyclerViewDataAdapter.OnCSRequestRecyclerViewDataAdapterErrListener, CSWAGRecyclerViewDataAdapter.OnCSWAGRecyclerViewDataAdapterListener {
    public static Object vitrslt;
    String lango="";
LinearLayout notecontainer;

    // Runs the visit loader in the background and waits for it to replace the shared static
    // vitrslt; only a "false" result produces a user-visible snackbar.
    private class IncreaseVisitsTask extends AsyncTask<Void, Void, Object>{
        IncreaseVisitsLoader ivtl=new IncreaseVisitsLoader();

        public IncreaseVisitsTask(){
        // vitrslt is static, so two of these tasks running at once would share and overwrite one
        // marker.
        vitrslt="START";
        }

        @Override
        protected Object doInBackground(Void... params) {
            try {
                ivtl.join();
                ivtl.start();
            }catch(InterruptedException ie){
                // Interruption returns null, which onPostExecute treats as success, so no snackbar
                // appears.
                return null;
            }
            // poll until the loader replaces the "START" marker with its result
            while(vitrslt=="START"){
                try{
                    Thread.sleep(5);
                }catch (Exception e){
                    // Setting a non-marker value ends the polling loop; "" is later treated as
                    // success.
                    vitrslt="";
                }
            }
            return vitrslt;
        }

        @Override
        protected void onPostExecute(Object result) {
            try {
                // Only the exact text "false" counts as failure; null or any other value passes
                // silently.
                if (result != null && result.toString().equals("false")) {
                    throw new Exception("failed");
                }
            } catch (Exception e) {
                // Runs on the UI thread after doInBackground, so the snackbar can be attached to
                // the notecontainer view.
                Snackbar snackbar = Snackbar.make(findViewById(R.id.notecontainer), getString(R.string.increasevfailed), Snackbar.LENGTH_LONG);
                TextView snackbarTV = ((TextView)snackbar.getView().findViewById(R.id.snackbar_text));
                // Only "en" aligns left; any other lango, including the default empty one, aligns
                // right.
                if(lango.equals("en")){
                    // Gravity alignment is what lets setGravity decide the text side.
                    snackbarTV.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
                    snackbarTV.setGravity(Gravity.LEFT);
                }else{
                    snackbarTV.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
                    snackbarTV.setGravity(Gravity.RIGHT);
                }
                snackbar.show();
            }
        }
    }

}
