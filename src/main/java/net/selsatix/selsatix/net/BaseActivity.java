package net.selsatix.selsatix.net;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the web-portal activity. It only declares the search hook, so a screen that can show
 * search results overrides it; screens without results keep this empty one.
 */
public class BaseActivity extends AppCompatActivity {

    protected void CallSearchResults(String strsearch) {
    }
}
