/*
 * Holds the views of one business-page row, looked up by ID once when the holder is made so that
 * each bind can reuse them through getters. The adapter reads the title, date, image, small
 * refresh icon, and the ads and WAG badge containers from here.
 */
package net.selsatix.selsatix.net;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Business page recyclerView item holder
 */
public class CSPageRecyclerViewItemHolder extends RecyclerView.ViewHolder {
 
        /**
         * These references stay null if the constructor receives a null view or an ID is absent
         * from the inflated layout.
         */
        private TextView cspageTitleText = null;
        private TextView cspageDateText = null;
        private ImageView cspageImageView = null;
        private FrameLayout cspageHasADSCont = null;
        private FrameLayout cspageHasWAGCont = null;
		private FrameLayout cspageHasDeliveryCont = null;
    private ImageView cspagesmallrefreshView = null;
    /**
     * Constructor
     * @param headerView item View
     */
        public CSPageRecyclerViewItemHolder(View headerView) {
            super(headerView);

			if (headerView != null) {
                // The IDs must exist in categorypagesritem, the row layout the adapter inflates.
                cspageTitleText = (TextView) headerView.findViewById(R.id.cspaged_view_image_title);
                cspageDateText = (TextView) headerView.findViewById(R.id.cspaged_view_image_date);
                cspageImageView = (ImageView) headerView.findViewById(R.id.cspaged_view_image);
                cspagesmallrefreshView = (ImageView) headerView.findViewById(R.id.imgsmallrefresh);
                cspageHasADSCont = (FrameLayout) headerView.findViewById(R.id.flhasadscont);
                cspageHasWAGCont = (FrameLayout) headerView.findViewById(R.id.flhaswagcont);
			}
        }
        
        public TextView getCSPageTitleText() {
            return cspageTitleText;
        }

        public TextView getCSPageDateText() {
            return cspageDateText;
        }

        public ImageView getCSPageImageView() {
            return cspageImageView;
        }
		/**
		 * Returns the small refresh icon, which the adapter wires to a page refresh request on
		 * each bind.
		 */
		public ImageView getSmallRefreshImageView() {
			return cspagesmallrefreshView;
		}

        public FrameLayout getHasADSCont() {
            return cspageHasADSCont;
        }

        public FrameLayout getHasWAGCont() {
            return cspageHasWAGCont;
        }

		public FrameLayout getHasDeliveryCont() {
			return cspageHasDeliveryCont;
		}

}
