package net.selsatix.selsatix.net;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * Case-insensitive substring search over item titles in the current language.
 */
public class CustomItemsFilter extends Filter {

    CSRequestItemsRecyclerViewDataAdapter adapter;
    List<CSRequestItem> filterList;
    Boolean hasADS;
    String ftlang;

    public CustomItemsFilter(ArrayList<CSRequestItem> filterList, CSRequestItemsRecyclerViewDataAdapter adapter, String lang) {
        this.adapter = adapter;
        // Keeps the full list. Every search starts from it, so an empty query restores all items.
        this.filterList = filterList;
        this.ftlang = lang;
    }

    //FILTERING OCURR
    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        // Android runs this on a worker thread and publishResults on the UI thread.
        FilterResults results = new FilterResults();
        //CHECK CONSTRAINT VALIDITY
        if (constraint != null && constraint.length() > 0) {
            //CHANGE TO UPPER
            constraint = constraint.toString().toUpperCase();

            //STORE OUR FILTERED ITEMS
            ArrayList<CSRequestItem> filteredPlayers = new ArrayList<>();

            // With a non-empty query, any language other than "ar" or "en" matches no items.
            for (int i = 0; i < filterList.size(); i++) {

                if (ftlang.equals("ar")) {
                    //FILTER BY ARABIC TITLE
                    if (filterList.get(i).ItemArTitle.toUpperCase().contains(constraint)) {


                        //ADD ITEM TO FILTERED ITEMS
                        filteredPlayers.add(filterList.get(i));

                    }
                } else if (ftlang.equals("en")) {
                    //FILTER BY ENGLISH TITLE
                    if (filterList.get(i).ItemEnTitle.toUpperCase().contains(constraint)) {


                        //ADD ITEM TO FILTERED ITEMS
                        filteredPlayers.add(filterList.get(i));
                    }
                } else {
                    break;
                }

            }

            results.count = filteredPlayers.size();
            results.values = filteredPlayers;
        } else {
            // An empty or null query returns the full list object itself, not a copy.
            results.count = filterList.size();
            results.values = filterList;
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // Replaces the adapter's list reference and then redraws.
        adapter.csrequestItemList = (ArrayList<CSRequestItem>) results.values;
        adapter.notifyDataSetChanged();
    }
}
