/*
 * Shows the prayers screen by inflating the activity_prayers layout and adds no other behaviour.
 */
package net.selsatix.selsatix.net;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class PrayersActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prayers);
    }
}
