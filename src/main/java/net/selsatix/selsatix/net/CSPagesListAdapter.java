/*
 * Feeds CSPage items into an ArrayAdapter-backed list. Each row shows the page name and an image
 * whose drawable resource is found by the name stored in PageImagePath. Filtering keeps pages
 * whose names start with the typed text, ignoring case. The first filter run snapshots the full
 * list into originalimages, and results replace the adapter's contents through clear and addAll.
 * Because the constructor's list is also the ArrayAdapter's backing list, those calls change
 * limages too, which is what getCount reports.
 */
package net.selsatix.selsatix.net;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * class CSPageListAdapter to help in making business page list View object
 */
public class CSPagesListAdapter extends ArrayAdapter<CSPage> {
    /**
     * arraylist of all business pages objects
     */
	private ArrayList<CSPage> limages = null;
    /**
     * filtered arraylist of business pages object
     */
	private ArrayList<CSPage> filteredlimages = null;
	/**
	 * full list of business pages taken before the first filtering
	 */
	private ArrayList<CSPage> originalimages = null;
    /**
     * filter object
     */
	private Filter newFilter = null;
	private int layoutResourceId;
	private Context context;

	/**
	 * class CSPageListAdapter with all business page data
	 * @param context Context object
	 * @param layoutResourceId the resorce id for the list view item
	 * @param imgList all businesses page data
	 * @param nf not used
	 */
	public CSPagesListAdapter(Context context, int layoutResourceId,
                         List<CSPage> imgList, String nf) {
		// imgList must be an ArrayList, or the cast below throws ClassCastException.
		super(context, layoutResourceId, imgList);
		this.context = context;
		this.layoutResourceId = layoutResourceId;
		limages = (ArrayList<CSPage>) imgList;
	}

	@Override
	public Filter getFilter() {
		if (newFilter == null) {
			newFilter = new Filter() {

				@SuppressWarnings("unchecked")
				@Override
                protected void publishResults(CharSequence constraint,
                                              FilterResults filterResults) {

					try{
						// With no matches the visible list is left as it was rather than emptied;
						// only a non-empty result replaces the contents.
						if (filterResults.count > 0) {
							clear();
							addAll((List<CSPage>) filterResults.values);
							notifyDataSetChanged();
						} else {

							notifyDataSetChanged();

						}
					}catch(Exception e ){
                        Log.e("Debug All", "publish Error occured" );
                        Log.e("Debug All","publish Error:" + e.getMessage());
					}
				}

				@Override
                protected FilterResults performFiltering(CharSequence constraint) {
					try {
						FilterResults filterResults = new FilterResults();
                        // Lowercasing lets the startsWith test below ignore case, since each
                        // PageName is lowercased too. A null constraint throws here, and the catch
                        // returns null.
                        constraint = constraint.toString().toLowerCase();

						filteredlimages = new ArrayList<>();
						// The snapshot is taken only on the first run, before clear and addAll
						// alter the list, so later filters always search the complete set.
						if (originalimages == null)
							originalimages = new ArrayList<>(limages);
						// An empty constraint returns a copy of the full original list.
						if (constraint == null || constraint.toString().length() <= 0) {

							// filteredlimages was just recreated, so this check is always true and
							// the result is a fresh copy of the snapshot.
							if (filteredlimages.size() == 0)
								filteredlimages = new ArrayList<>(originalimages);

						} else {

							if (limages == null) {
                                Log.e("Adapter Error", "Error:limages is null");
							}

							int count = originalimages.size();

							if (count <= 0) {
								Log.e("Adapter Error", "Error:limages count is 0");
							}

							// Example: the constraint "ba" keeps pages named "Bakery" and "BAZAAR"
							// but not "Abacus".
							for (int i = 0; i < count; i++) {
								CSPage nimg = originalimages.get(i);
                                if (nimg.PageName.toLowerCase()
                                        .startsWith(constraint.toString()))
                                {
                                    filteredlimages.add(nimg);
                                    Log.e("Adapter Debug", "added NO="
										+ Integer.toString(i));
								}

							}

						}

						filterResults.count = filteredlimages.size();
						filterResults.values = filteredlimages;

						return filterResults;

					} catch (Exception e) {

                        Log.e("Adapter Perform Error", "Error:" + e.getMessage());
						return null;
					}
				}

			};

		}

		return newFilter;
	}

	// Override Methods

	@Override
	public int getCount() {
		// Counts limages, which shares storage with the ArrayAdapter, so the count follows the
		// last published filter result.
		return limages.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View row = convertView;

		ViewHolder holder = null;
		CSPage img = getItem(position);

		// context must be an Activity for this cast; a row is inflated once, then reused through
		// the holder stored in its tag.
		if (row == null) {
			LayoutInflater inflater = ((Activity) context)
					.getLayoutInflater();
			row = inflater.inflate(R.layout.listitemlayout, null);

			holder = new ViewHolder();
			holder.vname = (TextView) row.findViewById(R.id.vname);
			holder.vimage = (ImageView) row.findViewById(R.id.vimage);
			row.setTag(holder);
            row.setBackgroundResource(R.drawable.rounded_corners);

		} else {
			holder = (ViewHolder) row.getTag();
		}
		final String imagename = img.PageName;

		holder.vname.setText(imagename);
		// The drawable ID is found by reflection, using PageImagePath as a field name in
		// R.drawable; since those fields are static, the object passed to getInt is ignored. An
		// unknown name is logged and leaves whatever image a reused row already showed.
		try {
            // Look up the image resource id by name through reflection
            Drawable dw = new Drawable() {
                @Override
                public void draw(Canvas canvas) {

                }

                @Override
                public void setAlpha(int alpha) {

                }

                @Override
                public void setColorFilter(ColorFilter cf) {

                }

                @Override
                public int getOpacity() {
                    return 0;
                }
            };
            Class res = R.drawable.class;
			Field field = res.getField(img.PageImagePath);
			int drawableId = field.getInt(dw);
			holder.vimage.setImageResource(drawableId);
			holder.vimage.setContentDescription(imagename);

		}catch(Exception e){

            Log.e("Adapter Error", "Error:" + e.getMessage());
		}
		return row;

	}

	/**
	 * Caches a row's views in its tag so findViewById runs only when the row is first inflated.
	 */
	private class ViewHolder {
		TextView vname;
		ImageView vimage;
	}

}
