/*
 * Screen showing contact details, where each contact line gets a click listener built with this
 * activity. onCreate inflates the layout, finds the views and attaches the listeners, so the view
 * fields stay null until it has run. showCopyQqDialog, copyToClipboard and openWebsite are helpers
 * that listeners holding this activity can reach.
 */
package com.vellavel.datecar.activity;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.vellavel.datecar.R;

public class AboutUsActivity extends BaseActivity {

    TextView compIdView, protocolView, qqView, emailView;

    public AboutUsActivity() {
    }

    public void showCopyQqDialog() {

        // The custom layout is set on the dialog's window after show(); the copy button's listener
        // receives both this activity and the dialog.
        AlertDialog localAlertDialog = new AlertDialog.Builder(this).create();
        localAlertDialog.show();
        Window localWindow = localAlertDialog.getWindow();
        localWindow.setContentView(R.layout.qq_alert_dialog);
        ((TextView) localWindow.findViewById(R.id.copy))
                .setOnClickListener(new AboutUsConfirmListener(this,
                        localAlertDialog));
    }

    /**
     * Replaces the system clipboard's text with the given string.
     */
    public void copyToClipboard(String paramString) {
        ((ClipboardManager) getSystemService("clipboard"))
                .setText(paramString);
    }

    protected void openWebsite() {
        Uri localUri = Uri.parse("http://www.carshare.example");
        // ACTION_VIEW on an http URI hands the page to whichever app handles web links.
        Intent localIntent = new Intent("android.intent.action.VIEW", localUri);
        startActivity(localIntent);
    }

    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);

        setContentView(R.layout.about_us);

        qqView = (TextView) findViewById(R.id.qq);

        emailView = (TextView) findViewById(R.id.email);
        emailView.setOnClickListener(new MailToClickListener(this));

        compIdView = (TextView) findViewById(R.id.comp_id);
        compIdView.setOnClickListener(new AboutUsClickListener(this));

        protocolView = (TextView) findViewById(R.id.protocol);
        protocolView.setOnClickListener(new ProtocolClickListener(this));

        qqView.setOnClickListener(new ShowCopyDialogClickListener(this));
    }
}
