/*
 * Shows a row of four theme buttons. Each tap stores a style resource id under the key
 * "themecolor" in the private "themecolor" preferences file, then tells the hosting context
 * through its listener. The hosting context must implement OnThemePreferenceListener, because both
 * constructors cast it and would otherwise throw.
 */
package net.selsatix.selsatix.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

public class PreferenceTheme extends Preference {
    public SharedPreferences.Editor cEditor;
    public SharedPreferences cPrefs;
    OnThemePreferenceListener mlistener;
    private Context mcontext;

    public PreferenceTheme(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.mcontext = context;
        mlistener = (OnThemePreferenceListener) context;
    }

    public PreferenceTheme(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
        this.mcontext = context;
        mlistener = (OnThemePreferenceListener) context;
        // The editor is created once here and reused by every button click.
        cPrefs = context.getSharedPreferences("themecolor", Context.MODE_PRIVATE);
        cEditor = cPrefs.edit();
        setWidgetLayoutResource(R.layout.preference_theme);
    }

    @Override
    public void onBindViewHolder(final PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // Only the four buttons respond to taps; the row itself does not.
        holder.itemView.setClickable(false);
        // The saved style id falls back to AppTheme when nothing has been stored yet.
        Integer themecolor = cPrefs.getInt("themecolor", R.style.AppTheme);

        View tBrwwnThemeBtn = holder.findViewById(R.id.btnBrownTheme);
        View tBlueThemeBtn = holder.findViewById(R.id.btnBlueTheme);
        View tRedThemeBtn = holder.findViewById(R.id.btnRedTheme);
        View tBlackThemeBtn = holder.findViewById(R.id.btnBlackTheme);

        tBrwwnThemeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit writes synchronously, so the new value is already saved when the listener
                // runs.
                cEditor.putInt("themecolor", R.style.AppTheme).commit();

                mlistener.onThemePreferenceListener();
            }
        });

        tBlueThemeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cEditor.putInt("themecolor", R.style.AppBlueTheme).commit();

                mlistener.onThemePreferenceListener();
            }
        });

        tRedThemeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cEditor.putInt("themecolor", R.style.AppRedTheme).commit();

                mlistener.onThemePreferenceListener();
            }
        });

        tBlackThemeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cEditor.putInt("themecolor", R.style.AppBlackTheme).commit();

                mlistener.onThemePreferenceListener();
            }
        });
    }

    /**
     * Callback for the hosting context, invoked right after a theme choice has been saved.
     */
    public interface OnThemePreferenceListener {
        void onThemePreferenceListener();
    }
}
