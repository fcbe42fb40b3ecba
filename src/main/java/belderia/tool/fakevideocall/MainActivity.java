/*
 * Inflates activity_main and wires btnaddcaller to start calldetail. This screen is not finished,
 * so it stays on the back stack and Back from calldetail returns here.
 */
package belderia.tool.fakevideocall;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Home screen: its button opens calldetail, where a new fake caller is saved.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.btnaddcaller).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, calldetail.class));
            }
        });
    }
}
