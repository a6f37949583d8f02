/*
 * Offers a settings row that, when tapped, deletes every entry in the app's internal "Dirdata"
 * folder and reports how many names were removed. A tap shows the host activity's progress bar,
 * then hands the deletion to a background thread. The result is posted back to the main thread,
 * which hides the progress bar and opens a dialog showing the count. The click sets the progress
 * bar field before the background task starts, so the posted UI step finds it assigned.
 */
package net.selsatix.selsatix.net;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PreferenceCompleteClean extends Preference {
    public SharedPreferences.Editor cEditor;
    public SharedPreferences cPrefs;
    ProgressBar pgrwait;
    int DeleteAllImagesTaskdeletedcount;
    private Context mcontext;

    public PreferenceCompleteClean(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.mcontext = context;
    }

    public PreferenceCompleteClean(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
        this.mcontext = context;
        // Adds the widget layout at the end of the row, but the tap is handled by the whole row's
        // item view.
        setWidgetLayoutResource(R.layout.preference_clean);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        holder.itemView.setClickable(true);
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View view) {
                final CSPageDBOpenHelper csTPDB = new CSPageDBOpenHelper(view.getContext());
                // The view's context must be SettingsActivity or this cast throws, because the
                // progress bar lives in that activity's layout, not in this row.
                pgrwait = ((SettingsActivity) view.getContext()).findViewById(R.id.pgrwait);
                pgrwait.setVisibility(View.VISIBLE);

                DeleteAllImagesTaskReplace(csTPDB, view.getContext());
            }
        });
    }

    public void DeleteAllImagesTaskReplace(final CSPageDBOpenHelper csTPDB, final Context context) {

        // Each tap gets a fresh single-thread executor, and the shutdown call at the end still
        // lets the queued task finish before its thread exits.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() -> {
            //Background work here
            int deletedcount;
            try {
                deletedcount = deleteallBitmapFromSDCardImage(context);

            } catch (Exception e) {
                // Any failure while deleting is shown to the user as a count of zero.
                deletedcount = 0;
            }
            DeleteAllImagesTaskdeletedcount = deletedcount;
            final int shownCount = deletedcount;

            // Views and dialogs must be touched on the main thread, so the result is posted to the
            // main looper.
            handler.post(() -> {
                //UI Thread work here
                try {
                    pgrwait.setVisibility(View.GONE);
                    new AlertDialog.Builder(context, R.style.MyAlignedDialog).setTitle(context.getString(R.string.deleteoimgtitle))
                            .setMessage(shownCount + " "
                                    + context.getString(R.string.deleteallimgsnote))
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {

                                }
                            })
                            .show();
                } catch (final Exception ignored) {
                }
            });
        });
        executor.shutdown();
    }

    /**
     * Counts each name listed in Dirdata and calls delete on it. If the folder is missing or
     * cannot be listed, list returns null and the result is 0; for example, a folder holding three
     * files yields 3.
     */
    public int deleteallBitmapFromSDCardImage(final Context context) {
        File dirdata = new File(context.getFilesDir(), "Dirdata");
        String[] downloadableImages = dirdata.list();
        String temporaryStore = null;
        int deletecount = 0;
        if (downloadableImages != null) {
            for (int i = 0; i < downloadableImages.length; i++) {
                temporaryStore = downloadableImages[i];
                File f = new File(dirdata, temporaryStore);
                f.delete();
                deletecount++;
            }
            return deletecount;
        }
        return deletecount;
    }
}
