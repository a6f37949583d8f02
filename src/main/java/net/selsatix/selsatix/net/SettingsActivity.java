package net.selsatix.selsatix.net;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

/**
 * The settings screen of the options menu: R.xml.preferences in R.id.settings. Its preference rows
 * reach it as their context (PreferenceTheme calls back, the clean rows show R.id.pgrwait).
 */
public class SettingsActivity extends AppCompatActivity implements PreferenceTheme.OnThemePreferenceListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Like the home screens, the stored style is set before the layout inflates.
        setTheme(getSharedPreferences("themecolor", Context.MODE_PRIVATE).getInt("themecolor", R.style.AppTheme));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.settings, new SettingsFragment())
                    .commit();
        }
    }

    /**
     * PreferenceTheme has stored the chosen style under "themecolor". The home screens rebuild
     * "themecolor" from pref_theme in onCreate, so the choice is written there too, or it would be
     * lost; recreate() then shows this screen in the new theme.
     */
    @Override
    public void onThemePreferenceListener() {
        int themecolor = getSharedPreferences("themecolor", Context.MODE_PRIVATE).getInt("themecolor", R.style.AppTheme);
        String theme = "1";
        if (themecolor == R.style.AppBlueTheme) theme = "2";
        else if (themecolor == R.style.AppRedTheme) theme = "3";
        else if (themecolor == R.style.AppBlackTheme) theme = "4";
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("pref_theme", theme).commit();
        recreate();
    }

    public static class SettingsFragment extends PreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.preferences, rootKey);
        }
    }
}
