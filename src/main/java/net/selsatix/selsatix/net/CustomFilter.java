package net.selsatix.selsatix.net;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * Case-insensitive substring search over page titles in the current language. For example, "sei"
 * matches "Selsatix Market".
 */
public class CustomFilter extends Filter {

    CSPageRecyclerViewDataAdapter adapter;
    List<CSPage> filterList;
    Boolean hasADS;
    String ftlang;

    public CustomFilter(ArrayList<CSPage> filterList, CSPageRecyclerViewDataAdapter adapter, String lang) {
        this.adapter = adapter;
        // Keeps the full list. Every search starts from it, so clearing the query brings back all
        // pages.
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

            //STORE OUR FILTERED PAGES
            ArrayList<CSPage> filteredPlayers = new ArrayList<>();

            // With a non-empty query, any language other than "ar" or "en" matches no pages.
            for (int i = 0; i < filterList.size(); i++) {

                if (ftlang.equals("ar")) {
                    //FILTER BY ARABIC TITLE
                    if (filterList.get(i).PageArTitle.toUpperCase().contains(constraint)) {


                        //ADD PAGE TO FILTERED PAGES
                        filteredPlayers.add(filterList.get(i));

                    }
                } else if (ftlang.equals("en")) {
                    //FILTER BY ENGLISH TITLE
                    if (filterList.get(i).PageEnTitle.toUpperCase().contains(constraint)) {


                        //ADD PAGE TO FILTERED PAGES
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
        adapter.cspageItemList = (ArrayList<CSPage>) results.values;
        adapter.notifyDataSetChanged();
    }
}
