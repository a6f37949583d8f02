/*
 * Lets the user pick Arabic or English and then opens RHomeActivityK, passing the chosen code as
 * the "startlang" intent extra. The choice is saved in two places: "firstlang" in the default
 * shared preferences, and "startlang" in the private "lang" preferences file. On later launches, a
 * non-empty "startlang" skips the picker, and the language sent on is read from "firstlang"
 * instead.
 */
package net.selsatix.selsatix.net;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

public class ChooseLangActivity extends AppCompatActivity {

    /**
     * Stores the code under "firstlang" with commit(), which writes synchronously, so the value is
     * saved before the home screen starts.
     */
    private void setSettingsLanguage(Context context, String strLang) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("firstlang", strLang);
        editor.commit();
    }

    /**
     * Falls back to "ar" when no language has ever been saved.
     */
    private String getSettingsLanguage(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString("firstlang", "ar");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_choose_lang);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        RelativeLayout btnArabic = (RelativeLayout) findViewById(R.id.btnArabic);
        RelativeLayout btnEnglish = (RelativeLayout) findViewById(R.id.btnEnglish);

        // This preferences file is separate from the default one, and only its "startlang" key
        // decides whether the picker is skipped.
        final SharedPreferences mLang = this.getSharedPreferences("lang", MODE_PRIVATE);
        final SharedPreferences.Editor mEditor = mLang.edit();

        btnArabic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSettingsLanguage(view.getContext(), "ar");

                Intent mX = new Intent(ChooseLangActivity.this, RHomeActivityK.class);
                mX.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);


                mEditor.putString("startlang", "ar").commit();
                mX.putExtra("startlang", "ar");
                startActivity(mX);

                // Finishing takes the picker off the back stack, so Back from the home screen does
                // not return here.
                finish();
            }
        });
        btnEnglish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSettingsLanguage(view.getContext(), "en");

                Intent mX = new Intent(ChooseLangActivity.this, RHomeActivityK.class);
                mX.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);


                mEditor.putString("startlang", "en").commit();
                mX.putExtra("startlang", "en");
                startActivity(mX);

                finish();
            }
        });

        String start = mLang.getString("startlang", "");

        // A language was already chosen before: go straight to the home screen
        if (!start.isEmpty()) {
            // The redirect sends the "firstlang" value, not the "startlang" value that triggered
            // it; the buttons above always write the same code to both.
            start = getSettingsLanguage(this);
            Intent mMainPage;
            mMainPage = new Intent(this, RHomeActivityK.class);
            mMainPage.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            mMainPage.putExtra("startlang", start);
            startActivity(mMainPage);
            finish();
        }
    }
}
