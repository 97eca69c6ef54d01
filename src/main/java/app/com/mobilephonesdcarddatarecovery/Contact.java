/*
 * Shows a contact screen whose send button lets the user pick an email app, addressed to the
 * support_email string resource.
 */
package app.com.mobilephonesdcarddatarecovery;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

public class Contact extends Activity {
    Button send;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        send = findViewById(R.id.send);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent email = new Intent(Intent.ACTION_SENDTO);
                // A bare mailto: URI with ACTION_SENDTO limits the choice to email apps; the
                // recipient travels in EXTRA_EMAIL rather than in the URI.
                email.setData(Uri.parse("mailto:"));
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.support_email)});
                try {
                    startActivity(Intent.createChooser(email, "Send mail..."));

                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(Contact.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
