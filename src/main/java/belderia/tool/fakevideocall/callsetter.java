/*
 * Shows the contact named by the static Utils.RID and schedules a fake incoming call. A seek bar
 * sets the delay in seconds. The done button starts a timer that opens callrecive when it ends,
 * then sends the user to the home screen. Edit opens Callsetting for the same record. Delete
 * removes the record and returns to MainActivity. Like Callsetting, this screen saves and restores
 * Utils.RID across recreation.
 */
package belderia.tool.fakevideocall;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import belderia.tool.fakevideocall.ormprocess.ContactDetails;

public class callsetter extends AppCompatActivity {

  TextView etcsname,etcsnum;
  ImageView ivback,ivcsuser,ivcsedit,ivcsdlt,ivdetaildone;
  SeekBar seeksec;
  TextView tvseeksec;
    int seektime,ti=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_callsetter);

        etcsname=findViewById(R.id.etcsname);
        etcsnum=findViewById(R.id.etcsnum);
        seeksec=findViewById(R.id.seeksec);
        ivback=findViewById(R.id.ivback);
        ivcsuser=findViewById(R.id.ivcsuser);
        tvseeksec=findViewById(R.id.tvseeksec);
        ivcsedit=findViewById(R.id.ivcsedit);
        ivcsdlt=findViewById(R.id.ivcsdlt);
        ivdetaildone=findViewById(R.id.ivdetaildone);

        // Restores the record id before the lookup, because the static value can be lost when the
        // process is recreated.
        if (savedInstanceState != null) Utils.RID = savedInstanceState.getLong("RID");
        ContactDetails cd = ContactDetails.findById(ContactDetails.class, Utils.RID);
        etcsname.setText(cd.getName());
        etcsnum.setText(cd.getnum());
        Clicklisners();
    }

    public void Clicklisners(){
        ivback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });

        seeksec.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The progress value is seconds, and ti holds milliseconds: progress 30 gives ti =
                // 30000.
                seektime=progress;
                ti = seektime* 1000;
                tvseeksec.setText("Get Fake Call Video "+seektime+" Second");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // This runs after the listener is attached, so moving from 0 to 2 fires onProgressChanged.
        // That sets seektime to 2, ti to 2000 and updates the label. Progress 2 already fits the
        // default maximum of 100.
        seeksec.setProgress(2);
        seeksec.setMax(100);



        ivcsedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(getApplicationContext(),Callsetting.class);
                startActivity(i);

            }
        });

        ivdetaildone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Toast.makeText(callsetter.this,"Recive Call In "+seektime+" Seconds..!",Toast.LENGTH_SHORT).show();

                // after the chosen delay, bring up the incoming call screen
                new CountDownTimer(ti, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {


                    }

                    @Override
                    public void onFinish() {
                        Intent i = new Intent(getApplicationContext(),callrecive.class);
                        // The start comes from the application context rather than an activity, so
                        // NEW_TASK is needed.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i) ;

                    }
                }.start();

                // send the user to the home screen while waiting
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(startMain);





            }
        });

        ivcsdlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // The user goes to MainActivity whether the delete succeeds or throws, and any
                    // exception is discarded.
                    try {

                        ContactDetails tp = ContactDetails.findById(ContactDetails.class, Utils.RID);
                        tp.delete();

                        Intent i = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(i);
                    }catch (Exception e){
                        Intent i = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(i);
                    }


            }
        });

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the record id so that onCreate can restore it after recreation.
        outState.putLong("RID", Utils.RID);
    }
}
