/*
 * A settings-screen preference row that, when tapped, scans the app's private "Dirdata" folder and
 * deletes each file whose name none of the database helper's lookups report. The tap handler shows
 * a progress bar taken from the hosting SettingsActivity, then DeleteOldImagesTaskReplace runs the
 * scan on a one-thread executor and posts the result back to the main thread, which hides the bar
 * and shows a dialog with the count. The pgrwait field is shared between the tap handler, which
 * sets it, and whichever completion step hides it. The inner AsyncTask performs the same scan and
 * report through the AsyncTask lifecycle.
 */
package net.selsatix.selsatix.net;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PreferenceClean extends Preference {
    /**
     * Set by both constructors; the two-argument constructor delegates and then assigns it again.
     */
    private Context mcontext;
    public SharedPreferences cPrefs;
    public SharedPreferences.Editor cEditor;
    /**
     * Last count produced by a scan, written from the worker thread in DeleteOldImagesTaskReplace.
     */
    int DeleteOldImagesTaskdeletedcount;
    /**
     * Looked up again on each tap from the activity layout and hidden when the scan's result is
     * posted.
     */
    ProgressBar pgrwait;

    public PreferenceClean(Context context, AttributeSet attrs) {
        // Passes defStyle 0 so the widget layout is applied by the three-argument constructor.
        this(context, attrs,0);
        mcontext = context;
    }

    public PreferenceClean(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mcontext = context;
        setWidgetLayoutResource(R.layout.preference_clean);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder view) {

        super.onBindViewHolder(view);
        // Setting the listener after super replaces the one Preference binds to the row, so taps
        // run only this handler.
        view.itemView.setClickable(true);
        view.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CSPageDBOpenHelper dboa = new CSPageDBOpenHelper(v.getContext());
                // The cast requires the row to be hosted in SettingsActivity; any other context
                // throws ClassCastException.
                SettingsActivity sa = (SettingsActivity) v.getContext();
                // The layout must contain R.id.pgrwait, otherwise the next line fails with a null
                // reference.
                pgrwait = sa.findViewById(R.id.pgrwait);
                pgrwait.setVisibility(View.VISIBLE);
                DeleteOldImagesTaskReplace(dboa, v.getContext());
            }
        });
    }

    public void DeleteOldImagesTaskReplace(final CSPageDBOpenHelper dboa, final Context mcontext){
        // A fresh single-thread executor is made per tap, so two quick taps can run two scans at
        // once.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // Bound to the main looper so the visibility change and the dialog run on the UI thread.
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(new Runnable() {
            @Override
            public void run() {
                int deletedcount;
                try {
                    // If the scan throws partway, files already deleted stay deleted but the
                    // dialog reports 0.
                    deletedcount = deleteoldBitmapFromSDCardImage(mcontext,dboa);
                } catch (Exception e) {
                    deletedcount = 0;
                }
                DeleteOldImagesTaskdeletedcount = deletedcount;
                // Effectively final copy so the posted Runnable can capture the count.
                final int shownCount = deletedcount;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Any exception while hiding the bar or showing the dialog is swallowed,
                        // so a failure here leaves no message.
                        try {
                            pgrwait.setVisibility(View.GONE);
                            // The message is the count, a space, then the note string, for example
                            // "3 " followed by the note.
                            new AlertDialog.Builder(mcontext, R.style.MyAlignedDialog)
                                    .setTitle(mcontext.getString(R.string.deleteoimgtitle))
                                    .setMessage(String.valueOf(shownCount) + " " + mcontext.getString(R.string.deleteoimgsnote))
                                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                        // Empty cancel listener; cancelling only dismisses the
                                        // dialog.
                                        @Override
                                        public void onCancel(DialogInterface dialog) {
                                        }
                                    }).show();

                        } catch (Exception ex) {
                            // do nothing;
                        }
                    }
                });

            }
        });
        // shutdown stops new submissions but lets the already queued scan run to completion, after
        // which the thread ends.
        executor.shutdown();

    }

    /**
     * Same scan and dialog as DeleteOldImagesTaskReplace, with the work in doInBackground and the
     * report in onPostExecute; it reads the outer pgrwait, so that must be set before it finishes.
     */
    public class DeleteOldImagesTask extends AsyncTask<Void, Void, Integer> {
        CSPageDBOpenHelper dboa;
        Context mcontext;
        Snackbar deletingnote;
        int deletedcount;

        public DeleteOldImagesTask(CSPageDBOpenHelper crdboa, Context cmcontext) {
            dboa = crdboa;
            mcontext = cmcontext;
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            try {
                deletedcount = deleteoldBitmapFromSDCardImage(mcontext,dboa);
            } catch (Exception e) {
                // As in the executor path, a failure reports 0 even if some files were already
                // removed.
                deletedcount = 0;
            }
            return deletedcount;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            try {
                // onPostExecute runs on the main thread, so touching the view here needs no
                // Handler.
                pgrwait.setVisibility(View.GONE);
                new AlertDialog.Builder(mcontext, R.style.MyAlignedDialog)
                        .setTitle(mcontext.getString(R.string.deleteoimgtitle))
                        .setMessage(String.valueOf(result) + " " + mcontext.getString(R.string.deleteoimgsnote))
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                            }
                        }).show();

            } catch (Exception ex) {
                // do nothing;
            }
        }
    }

    /**
     * Returns how many files it tried to delete; the count rises whether or not delete() succeeds.
     */
    public int deleteoldBitmapFromSDCardImage(Context mcontext, CSPageDBOpenHelper dboa) {
        // Only the direct entries of filesDir/Dirdata are listed, with no recursion into
        // subfolders.
        File rootDir = new File(mcontext.getFilesDir(),"Dirdata");
        int deletedcount = 0;
        String[] file_exist;
        // list() gives null when the folder is missing or unreadable, in which case the method
        // returns 0.
        file_exist = rootDir.list();
        if (file_exist != null){
            for (String file_name : file_exist) {
                // Nine page-table lookups are tried in order, stopping at the first that reports
                // the name.
                boolean isImageFoundinserver = dboa.checkInPagesTable(file_name);
                if (!isImageFoundinserver) {
                    isImageFoundinserver = dboa.checkInMPagesTable(file_name);
                }
                if (!isImageFoundinserver) {
                    isImageFoundinserver = dboa.checkInGHPagesTable(file_name);
                }
                if (!isImageFoundinserver) {
                    isImageFoundinserver = dboa.checkInTPagesTable(file_name);
                }
                if (!isImageFoundinserver) {
                    isImageFoundinserver = dboa.checkInMDPagesTable(file_name);
                }
                if (!isImageFoundinserver) {
                    isImageFoundinserver = dboa.checkInSLPagesTable(file_name);
                }
                if (!isImageFoundinserver) {
                    isImageFoundinserver = dboa.checkInTAPagesTable(file_name);
                }
                if (!isImageFoundinserver) {
                    isImageFoundinserver = dboa.checkInBRPagesTable(file_name);
                }
                if (!isImageFoundinserver) {
                    isImageFoundinserver = dboa.checkInSHPagesTable(file_name);
                }

                // Each of the four groups (pages, details, ads, maps) is evaluated for every file
                // even when an earlier group already matched.
                boolean isImageFoundinDetails = dboa.checkInDetailsTable(file_name, 1);
                if (!isImageFoundinDetails) {
                    isImageFoundinDetails = dboa.checkInDetailsTable(file_name, 2);
                }
                if (!isImageFoundinDetails) {
                    isImageFoundinDetails = dboa.checkInDetailsTable(file_name, 3);
                }
                if (!isImageFoundinDetails) {
                    isImageFoundinDetails = dboa.checkInDetailsTable(file_name, 4);
                }
                if (!isImageFoundinDetails) {
                    isImageFoundinDetails = dboa.checkInDetailsTable(file_name, 5);
                }
                if (!isImageFoundinDetails) {
                    isImageFoundinDetails = dboa.checkInDetailsTable(file_name, 6);
                }
                if (!isImageFoundinDetails) {
                    isImageFoundinDetails = dboa.checkInDetailsTable(file_name, 7);
                }
                if (!isImageFoundinDetails) {
                    isImageFoundinDetails = dboa.checkInDetailsTable(file_name, 8);
                }
                if (!isImageFoundinDetails) {
                    isImageFoundinDetails = dboa.checkInDetailsTable(file_name, 9);
                }

                // The ads lookups are tried with indexes 1 to 9, stopping at the first hit.
                boolean isImageFoundinAds = dboa.checkInADSTable(file_name, 1);
                if (!isImageFoundinAds) {
                    isImageFoundinAds = dboa.checkInADSTable(file_name, 2);
                }
                if (!isImageFoundinAds) {
                    isImageFoundinAds = dboa.checkInADSTable(file_name, 3);
                }
                if (!isImageFoundinAds) {
                    isImageFoundinAds = dboa.checkInADSTable(file_name, 4);
                }
                if (!isImageFoundinAds) {
                    isImageFoundinAds = dboa.checkInADSTable(file_name, 5);
                }
                if (!isImageFoundinAds) {
                    isImageFoundinAds = dboa.checkInADSTable(file_name, 6);
                }
                if (!isImageFoundinAds) {
                    isImageFoundinAds = dboa.checkInADSTable(file_name, 7);
                }
                if (!isImageFoundinAds) {
                    isImageFoundinAds = dboa.checkInADSTable(file_name, 8);
                }
                if (!isImageFoundinAds) {
                    isImageFoundinAds = dboa.checkInADSTable(file_name, 9);
                }

                // The maps lookups are tried with indexes 1 to 9, stopping at the first hit.
                boolean isImageFoundinMaps = dboa.checkInMapsTable(file_name, 1);
                if (!isImageFoundinMaps) {
                    isImageFoundinMaps = dboa.checkInMapsTable(file_name, 2);
                }
                if (!isImageFoundinMaps) {
                    isImageFoundinMaps = dboa.checkInMapsTable(file_name, 3);
                }
                if (!isImageFoundinMaps) {
                    isImageFoundinMaps = dboa.checkInMapsTable(file_name, 4);
                }
                if (!isImageFoundinMaps) {
                    isImageFoundinMaps = dboa.checkInMapsTable(file_name, 5);
                }
                if (!isImageFoundinMaps) {
                    isImageFoundinMaps = dboa.checkInMapsTable(file_name, 6);
                }
                if (!isImageFoundinMaps) {
                    isImageFoundinMaps = dboa.checkInMapsTable(file_name, 7);
                }
                if (!isImageFoundinMaps) {
                    isImageFoundinMaps = dboa.checkInMapsTable(file_name, 8);
                }
                if (!isImageFoundinMaps) {
                    isImageFoundinMaps = dboa.checkInMapsTable(file_name, 9);
                }
                // A file is removed only when all four groups miss; a name reported only by the
                // maps lookup with index 3 is kept.
                if (!isImageFoundinserver && !isImageFoundinAds && !isImageFoundinMaps && !isImageFoundinDetails) {
                    File imagetodelete = new File(rootDir, file_name);
                    // The boolean result of delete() is ignored here.
                    imagetodelete.delete();
                    deletedcount = deletedcount + 1;
                }
            }
        }
        return deletedcount;
    }
}
