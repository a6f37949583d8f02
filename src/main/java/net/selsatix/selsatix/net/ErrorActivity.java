/*
 * Screen that tells the user the internet connection failed, in Arabic or in English.
 */
package net.selsatix.selsatix.net;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.TextView;

public class ErrorActivity extends Activity {

	private TextView ErrorLabel;
	private String clang ="ar";
	
	private String GetCurrentLanguage() {		
		Resources res = getResources();
		return res.getString(R.string.currlang);
	}
	
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error);
        ErrorLabel = (TextView)findViewById(R.id.ErrorLabel);
        // The language comes from the currlang string resource, so it follows whichever resource
        // set the system picked. Any value other than "ar" gets the English text at text size 18.
        clang = GetCurrentLanguage();
        if (clang.equals("ar"))
        	ErrorLabel.setText("تعذر الاتصال بالانترنت");
        else
        {
        	ErrorLabel.setText("Couldn't connect to the internet");
        	ErrorLabel.setTextSize(18);
        }
    }
}
