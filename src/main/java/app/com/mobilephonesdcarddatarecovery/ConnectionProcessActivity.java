/*
 * Shows a help screen whose heading comes from the starting intent's string extra "text"; without
 * that extra, TextView shows an empty heading.
 */
package app.com.mobilephonesdcarddatarecovery;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class ConnectionProcessActivity extends Activity {
    TextView heading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connection_process);
        heading = findViewById(R.id.heading);
        heading.setText(getIntent().getStringExtra("text"));
    }
}
