/*
 * Looks the caller up by Utils.RID, fills in the name and number, and plays the stored video in
 * vvcall until the end button stops it and finishes the screen. When the system recreates the
 * screen, RID is first restored from the saved bundle. onSaveInstanceState writes RID back into
 * that bundle, so the same caller is shown even after the static has been cleared.
 */
package belderia.tool.fakevideocall;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import belderia.tool.fakevideocall.ormprocess.ContactDetails;

/**
 * The incoming call screen: shows the contact that Utils.RID names and plays its stored video.
 */
public class callrecive extends AppCompatActivity {

    VideoView vvcall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_callrecive);
        vvcall = findViewById(R.id.vvcall);

        // The saved value takes precedence over whatever RID holds now.
        if (savedInstanceState != null) Utils.RID = savedInstanceState.getLong("RID");
        // RID must name a saved row, because the lookup result is used without a check.
        ContactDetails cd = ContactDetails.findById(ContactDetails.class, Utils.RID);
        ((TextView) findViewById(R.id.tvcrname)).setText(cd.getName());
        ((TextView) findViewById(R.id.tvcrnum)).setText(cd.getnum());
        // A caller saved without a video still gets the call, with nothing to play.
        if (cd.getpath() != null) {
            vvcall.setVideoPath(cd.getpath());
            vvcall.start();
        }

        findViewById(R.id.ivcrend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback is stopped before finish so the video halts at once.
                vvcall.stopPlayback();
                finish();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("RID", Utils.RID);
    }
}
