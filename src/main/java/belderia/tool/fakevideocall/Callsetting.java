/*
 * Edits one saved ContactDetails record, the one whose id is held in the static Utils.RID, which
 * must be set before this screen opens. On creation the record's name and number fill the two text
 * fields. The change button opens a video picker, and the chosen video's file path goes into the
 * static Utils.Videopath. The done button writes the fields, and any picked path, back to the
 * record, then opens callsetter. An interstitial ad is loaded at creation and reloaded after each
 * time it is shown.
 */
package belderia.tool.fakevideocall;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import belderia.tool.fakevideocall.ormprocess.ContactDetails;

public class Callsetting extends AppCompatActivity {

    private static final int REQUEST_TAKE_GALLERY_VIDEO = 10;
    String filemanagerstring;
    Button btnecvichange;
    ImageView ivback,ivEditdone;
    EditText etecname,etecnum;
    InterstitialAd interstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_callsetting);
        LoadFBInterestial();
        ivback=findViewById(R.id.ivback);
        btnecvichange=findViewById(R.id.btnecvichange);
        etecname=findViewById(R.id.etecname);
        etecnum=findViewById(R.id.etecnum);
        ivEditdone=findViewById(R.id.ivEditdone);

        // Static fields can be lost when the process is recreated, so the id saved by
        // onSaveInstanceState is put back before the record lookup.
        if (savedInstanceState != null) Utils.RID = savedInstanceState.getLong("RID");
        // Utils.RID must name an existing record, because the result is used without a null check.
        ContactDetails cd = ContactDetails.findById(ContactDetails.class, Utils.RID);
        etecname.setText(cd.getName());
        etecnum.setText(cd.getnum());

        ivback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();

            }
        });

        btnecvichange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                videoIntent();

            }
        });

        ivEditdone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads the record and overwrites its name and number with the field text. The
                // video path is replaced only when Utils.Videopath is non-null. That field is
                // static and is not cleared here, so a path from any earlier pick is also written.
                ContactDetails tp = ContactDetails.findById(ContactDetails.class,Utils.RID );
                tp.name = etecname.getText().toString();
                tp.num = etecnum.getText().toString();
                if (Utils.Videopath != null) tp.videopath = Utils.Videopath;
                tp.save();

                Intent i = new Intent(getApplicationContext(),callsetter.class);
                startActivity(i) ;

                // The ad is requested after the next activity starts, and it only appears if it
                // has finished loading.
                showFBInterestial();
            }
        });

    }

    /*fb  interestial start*/
    private void LoadFBInterestial() {

        // The ad unit id comes from a string resource. Every listener callback is empty, so load
        // errors are ignored silently.
        interstitialAd = new InterstitialAd(this, getString(R.string.interstitial_fb));

        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {


            }

            @Override
            public void onLoggingImpression(Ad ad) {


            }
        });

        interstitialAd.loadAd();

    }

    private void showFBInterestial() {
        // A shown interstitial is followed at once by a new instance and a new load, so a later
        // call can have an ad ready.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
            LoadFBInterestial();
        }
    }



    /*fb interestial end*/



    private void videoIntent() {
        Intent intent = new Intent();
        intent.setType("video/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Video"), REQUEST_TAKE_GALLERY_VIDEO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_TAKE_GALLERY_VIDEO) {
                Uri selectedVideoUri = data.getData();

                filemanagerstring = selectedVideoUri.getPath();

                // getPath can return null, for example when the provider has no DATA column. Then
                // no toast or ad appears, and Utils.Videopath becomes null, so done keeps the
                // stored path.
                Utils.Videopath = getPath(selectedVideoUri);

                if (Utils.Videopath != null) {
                    Toast.makeText(this,"New Video Added...!",Toast.LENGTH_SHORT).show();
                    showFBInterestial();
                }
            }
        }
    }

    /**
     * Resolves a content URI to a file path through the DATA column. It returns null when the
     * query gives no cursor, no DATA column or no row.
     */
    public String getPath(Uri uri) {
        String result = null;
        // The Images DATA constant is the same "_data" column name that MediaStore uses for every
        // media type, so it also works for video URIs.
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
        if (cursor != null) {

            int column_index = cursor
                    .getColumnIndex(MediaStore.Images.Media.DATA);
            // getColumnIndex returns -1 when the column is absent, and moveToFirst is false for an
            // empty cursor. Both cases leave result null.
            if (column_index >= 0 && cursor.moveToFirst()) {
                result = cursor.getString(column_index);
            }
            cursor.close();
        }
        return result;
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the record id so that onCreate can restore it after recreation.
        outState.putLong("RID", Utils.RID);
    }
}
