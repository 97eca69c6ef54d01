/*
 * Shows the fixed privacy-policy layout; MainActivity opens it on back, and it keeps no state.
 */
package app.com.mobilephonesdcarddatarecovery;

import android.app.Activity;
import android.os.Bundle;

public class PrivacyPolicy extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
    }
}
