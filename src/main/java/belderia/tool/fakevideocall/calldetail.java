package belderia.tool.fakevideocall;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import belderia.tool.fakevideocall.ormprocess.ContactDetails;

/**
 * Saves a new fake caller: a name, a number and a video picked from the gallery. The new row's id
 * goes to Utils.RID, which callsetter and Callsetting read.
 */
public class calldetail extends AppCompatActivity {

    /**
     * Any value works here as long as it matches the check in onActivityResult.
     */
    private static final int REQUEST_TAKE_GALLERY_VIDEO = 10;
    public static String selectedVideoPath;
    EditText etcdname, etcdnum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calldetail);
        etcdname = findViewById(R.id.etcdname);
        etcdnum = findViewById(R.id.etcdnum);

        findViewById(R.id.btncdvideo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setType("video/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select Video"), REQUEST_TAKE_GALLERY_VIDEO);
            }
        });

        findViewById(R.id.ivcddone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactDetails cd = new ContactDetails(etcdname.getText().toString(),
                        etcdnum.getText().toString(), selectedVideoPath);
                cd.save();
                // callsetter and Callsetting look the caller up by this id, so it is set before
                // callsetter starts.
                Utils.RID = cd.getId();

                startActivity(new Intent(getApplicationContext(), callsetter.class));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick skips this block and leaves both path fields as they were.
        if (resultCode == RESULT_OK && requestCode == REQUEST_TAKE_GALLERY_VIDEO) {
            // When getPath returns null, that null overwrites an earlier pick in both fields.
            selectedVideoPath = getPath(data.getData());
            Utils.Videopath = selectedVideoPath;
        }
    }

    /** The picked video's path from the DATA column, or null with no cursor, column or row. */
    public String getPath(Uri uri) {
        String result = null;
        // The query asks only for the DATA column of the picked item.
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            // A provider without the column gives -1, and an empty cursor fails moveToFirst.
            // Either way the method returns null.
            if (column >= 0 && cursor.moveToFirst()) {
                result = cursor.getString(column);
            }
            // The cursor is closed on every path that obtained one.
            cursor.close();
        }
        return result;
    }
}
