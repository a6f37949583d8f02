/*
 * Binds a list of CSPage items to RecyclerView rows built from the categorypagesritem layout. Each
 * row shows the title and modified date in the current language, badges for ads and WAG entries,
 * and the page image read from a local file. Taps are passed on rather than handled here: the
 * hosting context, cast to four listener interfaces when a holder is created, receives open,
 * reload-image and refresh-page requests along with the category names given to the constructor.
 * The date format and the listeners are set in onCreateViewHolder, and binding relies on them
 * being set.
 */
package net.selsatix.selsatix.net;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Business page recyclerView adapter
 */
public class CSPageRecyclerViewDataAdapter extends
		RecyclerView.Adapter<CSPageRecyclerViewItemHolder> implements
		Filterable {

	/**
	 * Backs both the row count and binding; when it is null the list shows no rows.
	 */
	public ArrayList<CSPage> cspageItemList;
	/**
	 * Refers to the same list object as cspageItemList when constructed, and is handed to the
	 * filter.
	 */
	public ArrayList<CSPage> filterList;
	private CustomFilter filter;
	private String category;
	private String chcategory;
	/**
	 * Language code; "en" or "ar" selects the title and date shown. Click handlers overwrite it
	 * from the currlang string resource, so later binds use that value.
	 */
	private String clang;
	private ImageView imgsmallrefresh;
	private ProgressBar smallrefreshwait;
	private ProgressBar bigrefreshwait;
	private Fragment nparentfragment;
	/**
	 * Built in onCreateViewHolder and shared by every row's date text.
	 */
	private SimpleDateFormat dateFormat;
	/**
	 * These hold the views of the most recently bound row only; each bind reassigns them before
	 * use.
	 */
	private FrameLayout flhasadscont;
	private FrameLayout flhaswagcont;

	/**
	 * Walks the ContextWrapper chain from the view's context until it reaches an Activity,
	 * returning null if the chain ends without one.
	 */
	private static Activity getActivity(View v) {
		Context context = v.getContext();
		while (context instanceof ContextWrapper) {
			if (context instanceof Activity) {
				return (Activity) context;
			}
			context = ((ContextWrapper) context).getBaseContext();
		}
		return null;
	}

	/**
	 * Reads the language code from the currlang string resource, resolved against the given
	 * context's configuration.
	 */
	private String GetCurrentLanguage( Context cc ) {
		String currlang;
		currlang = cc.getResources().getString(R.string.currlang);
		 return currlang;
	}
    /**
     * Constructor
     * @param nparentfragment Fragment parent
     * @param mycspageItemList Business page item List
     * @param category Category Name
     * @param chcategory Sub Category Name
     * @param clang Current Language
     */
	public CSPageRecyclerViewDataAdapter( Fragment nparentfragment,
			ArrayList<CSPage> mycspageItemList,String category,String chcategory,String clang) {
		this.cspageItemList = mycspageItemList;
		this.filterList = mycspageItemList;
		this.category = category;
		this.chcategory = chcategory;
		this.clang = clang;
		this.nparentfragment = nparentfragment;

	}

	@Override
	public CSPageRecyclerViewItemHolder onCreateViewHolder(ViewGroup arg0, int arg1) {

		// For "en" the English locale gives English AM/PM markers, with Locale.US used on API 23;
		// any other language uses the device default locale.
		if (this.clang.equals("en")){

			dateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa", Locale.ENGLISH);
			if(Build.VERSION.SDK_INT == Build.VERSION_CODES.M){
				dateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa", Locale.US);
			}
		}else{
			dateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa");
		}
		// The parent's context must implement all four listener interfaces or these casts throw
		// ClassCastException; the references are replaced on every holder creation.
		mListener = (OnCSPageRecyclerViewDataAdapterListener)arg0.getContext();
		mListener2 = (OnCSPageRecyclerViewDataAdapterListener2)arg0.getContext();
		mListener3 = (OnCSPageRecyclerViewDataAdapterListener3)arg0.getContext();
		errListener = (OnCSPageRecyclerViewDataAdapterErrListener)arg0.getContext();
        // Inflate the item layout.
		View vlayout = LayoutInflater.from(arg0.getContext()).inflate(
                R.layout.categorypagesritem, arg0, false);
		 
        // Get TextView reference.
        final TextView tvtitle = (TextView)vlayout.findViewById(R.id.cspaged_view_image_title);

		imgsmallrefresh =  (ImageView) vlayout.findViewById(R.id.imgsmallrefresh);
		smallrefreshwait =  (ProgressBar) vlayout.findViewById(R.id.smallrefreshwait);
		bigrefreshwait =  (ProgressBar) vlayout.findViewById(R.id.bigrefreshwait);

        tvtitle.getText().toString();
        
        final CSPageRecyclerViewItemHolder nitemHolder =  new CSPageRecyclerViewItemHolder(vlayout);
 
        return nitemHolder;
	}

	@Override
	public void onBindViewHolder( CSPageRecyclerViewItemHolder cspageviewholder, final int position ){

        if(cspageItemList != null)
        {
			// The position is used directly as an index into cspageItemList, so it must stay in
			// step with getItemCount.
			final CSPage cspageItem =  cspageItemList.get(position);
        
	        if (cspageItem != null)
	        {

				FileInputStream inputStream;

				// A language other than "en" or "ar" leaves a recycled row's title and date text
				// unchanged. The matching modified date must be non-null, since getTime is called
				// on it.
				if (this.clang.equals("en")){
					cspageviewholder.getCSPageTitleText()
							.setText(cspageItem.PageEnTitle);
					cspageviewholder.getCSPageDateText().setText(dateFormat.format(cspageItem.PageEnModified.getTime()));
				}

				if (this.clang.equals("ar")){
					cspageviewholder.getCSPageTitleText()
							.setText(cspageItem.PageArTitle);
					cspageviewholder.getCSPageDateText().setText(dateFormat.format(cspageItem.PageArModified.getTime()));

				}

				final TextView tvtitle = cspageviewholder.getCSPageTitleText();
				imgsmallrefresh = cspageviewholder.getSmallRefreshImageView();

				flhasadscont = cspageviewholder.getHasADSCont();
				flhaswagcont = cspageviewholder.getHasWAGCont();

				// Badges show only for positive IDs; zero, the field default, and negatives hide
				// them with GONE so a recycled row does not keep an earlier badge.
				if (cspageItem.ADID > 0){

					flhasadscont.setVisibility(View.VISIBLE);

				}else{

					flhasadscont.setVisibility(View.GONE);

				}

				if (cspageItem.WAGID > 0){

					flhaswagcont.setVisibility(View.VISIBLE);

				}else{

					flhaswagcont.setVisibility(View.GONE);

				}
				final CSPage csp = cspageItem;
	        	// Opening a page passes its name and the Arabic modified date formatted as
	        	// MM/dd/yyyy HH:mm:ss in 24-hour time, whatever the display language.
	        	tvtitle.setOnClickListener(new View.OnClickListener() {
		    	    @Override
		    	    public void onClick(View v) {
						clang = GetCurrentLanguage( v.getContext() );
		    	    	SimpleDateFormat sddt = new SimpleDateFormat( "MM/dd/yyyy HH:mm:ss" );
	            		mListener.onCSPageRecyclerViewDataAdapterListener(csp.PageName,sddt.format( csp.PageArModified ),category,chcategory);
		        }
	        	});

				// The small refresh icon asks the host to refresh the page at this adapter
				// position; without a connection it calls the error listener instead.
				imgsmallrefresh.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						boolean networkOK = DetectConnection.checkInternetConnection( v.getContext() );
						if (networkOK) {
							clang = GetCurrentLanguage( v.getContext() );
							mListener3.onCSPageRecyclerViewDataAdapterListener3(position,nparentfragment,cspageItem.PageName,category,chcategory);
						}else{
							errListener.onCSPageRecyclerViewDataAdapterErrListener();
						}

					}
				});

				// PageImagePath is treated as a file system path; a missing or unreadable file, or
				// a null path, throws and lands in the catch below.
				try {
					File f = new File(cspageItem.PageImagePath);
					inputStream = new FileInputStream(f);
					if (inputStream != null){
						Bitmap bmp = BitmapFactory.decodeStream(inputStream);
						inputStream.close();
						cspageviewholder.getCSPageImageView().setImageBitmap(bmp);
						cspageviewholder.getCSPageImageView().setContentDescription(cspageItem.PageEnTitle);
						cspageviewholder.getCSPageImageView()
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										clang = GetCurrentLanguage( v.getContext() );
										SimpleDateFormat sddt = new SimpleDateFormat( "MM/dd/yyyy HH:mm:ss" );
										mListener.onCSPageRecyclerViewDataAdapterListener(cspageItem.PageName,sddt.format( cspageItem.PageArModified ),category,chcategory);
									}
								});
					}

				}catch (Exception e1){
					// Image file missing: show a refresh icon that reloads the page
					ImageView imgView = cspageviewholder
							.getCSPageImageView();
					Resources res = cspageviewholder.itemView
							.getResources();
					Bitmap bmBitmap = BitmapFactory.decodeResource(res,
							R.drawable.refresh);
					Bitmap newbmp = Bitmap.createScaledBitmap(bmBitmap, 200,
							200, true);
					imgView.setImageBitmap(newbmp);

					// Tapping the fallback image hands the whole CSPage to the second listener,
					// after the same connection check as the small refresh icon.
					imgView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							boolean networkOK = DetectConnection.checkInternetConnection( v.getContext() );
							if (networkOK) {
								mListener2.onCSPageRecyclerViewDataAdapterListener2(nparentfragment,cspageItem,category,chcategory);
							}else{
								errListener.onCSPageRecyclerViewDataAdapterErrListener();
							}
						}
					});
				}
	      }
        }
	}

    @Override
	public int getItemCount() {
        // Returns 0 when the list is null, matching the null check in onBindViewHolder.
        int count = 0;
        if (cspageItemList != null)
        {
        	count = cspageItemList.size();
        }
        return count;
	}
	@Override
	public Filter getFilter() {
		if (filter == null) {
			// The filter is made once, so it keeps the list reference and language code current at
			// the first call.
			filter = new CustomFilter(filterList, this, this.clang );
		}
		
		return filter;
	}
	/**
	 * Receives open-page requests from the title and image taps.
	 */
	private OnCSPageRecyclerViewDataAdapterListener mListener;
	public interface OnCSPageRecyclerViewDataAdapterListener {
        void onCSPageRecyclerViewDataAdapterListener(String dest, String pageDateTime, String category, String chcategory);
    }
	 
	 /**
	  * Receives image reload requests carrying the full CSPage.
	  */
	 private OnCSPageRecyclerViewDataAdapterListener2 mListener2;
	 public interface OnCSPageRecyclerViewDataAdapterListener2 {
	        void onCSPageRecyclerViewDataAdapterListener2(Fragment nparentfragment,CSPage cspage,String category,String chcategory);
	    }

	/**
	 * Receives refresh requests carrying the adapter position and page name.
	 */
	private OnCSPageRecyclerViewDataAdapterListener3 mListener3;
	public interface OnCSPageRecyclerViewDataAdapterListener3 {

		void onCSPageRecyclerViewDataAdapterListener3(int position,Fragment nparentfragment, String pageName,  String category, String chcategory);

	}

	/**
	 * Called when a refresh or reload tap finds no internet connection.
	 */
	private OnCSPageRecyclerViewDataAdapterErrListener errListener;
	public interface OnCSPageRecyclerViewDataAdapterErrListener {

		void onCSPageRecyclerViewDataAdapterErrListener();

	}
}
