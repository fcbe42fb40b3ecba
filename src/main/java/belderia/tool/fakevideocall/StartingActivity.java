/*
 * Inflates activity_starting and routes its two ways out. The start button pushes MainActivity on
 * top of this screen, while Back replaces this screen with CloseActivity.
 */
package belderia.tool.fakevideocall;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * The launcher and the root of the task. Its start button opens MainActivity; Back opens the exit
 * screen and finishes this one, so that the exit screen's Exit leaves the app.
 */
public class StartingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_starting);

        findViewById(R.id.btnstart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StartingActivity.this, MainActivity.class));
            }
        });
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, CloseActivity.class));
        // finish() takes this screen off the back stack, so it is not kept beneath the exit
        // screen.
        finish();
    }
}
