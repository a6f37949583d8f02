package net.selsatix.selsatix.net;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * Case-insensitive substring search over request titles in the current language.
 */
public class CustomRequestsFilter extends Filter {

    CSRequestRecyclerViewDataAdapter adapter;
    List<CSRequestWTitle> filterList;
    Boolean hasADS;
    String ftlang;

    public CustomRequestsFilter(ArrayList<CSRequestWTitle> filterList, CSRequestRecyclerViewDataAdapter adapter, String lang) {
        this.adapter = adapter;
        // Keeps the full list. Every search starts from it, so an empty query restores all
        // requests.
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

            //STORE OUR FILTERED REQUESTS
            ArrayList<CSRequestWTitle> filteredPlayers = new ArrayList<>();

            // With a non-empty query, any language other than "ar" or "en" matches nothing. English
            // matches PageTitle, not an English-specific field.
            for (int i = 0; i < filterList.size(); i++) {

                if (ftlang.equals("ar")) {
                    //FILTER BY ARABIC TITLE
                    if (filterList.get(i).PageArTitle.toUpperCase().contains(constraint)) {


                        //ADD REQUEST TO FILTERED REQUESTS
                        filteredPlayers.add(filterList.get(i));

                    }
                } else if (ftlang.equals("en")) {
                    //FILTER BY TITLE
                    if (filterList.get(i).PageTitle.toUpperCase().contains(constraint)) {


                        //ADD REQUEST TO FILTERED REQUESTS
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
        adapter.csrequestList = (ArrayList<CSRequestWTitle>) results.values;
        adapter.notifyDataSetChanged();
    }
}
