/*
 * Exit screen with three text buttons: Exit closes this activity, Rate opens this app's store
 * page, and Cancel restarts StartingActivity in a fresh task. It also fills two grids of promoted
 * apps from a JSON list fetched asynchronously with Ion. The fetch refills the static lists
 * Apis.apps_trend and Apis.apps_like, and the grid click handlers index those same lists by
 * position. Pressing Back shows a rating dialog instead of leaving, and only a five-star rating
 * opens the store.
 */
package belderia.tool.fakevideocall;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import org.json.JSONArray;
import org.json.JSONObject;

import belderia.tool.fakevideocall.RatingDialog.FiveStarsDialog;
import belderia.tool.fakevideocall.RatingDialog.ReviewListener;
import belderia.tool.fakevideocall.moreapps.Apis;
import belderia.tool.fakevideocall.moreapps.LikeAdapter;
import belderia.tool.fakevideocall.moreapps.MoreHolder;
import belderia.tool.fakevideocall.moreapps.TrendAdapter;

public class CloseActivity extends AppCompatActivity {

    private TextView tvExit, tvRate, tvCancal;
    boolean doubleBackToExitPressedOnce = false;

    GridView gvTrenApp, gvLikeApp;

    ScrollView svmoreapps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_close);

        gvTrenApp = findViewById(R.id.gvTrenApp);
        gvLikeApp = findViewById(R.id.gvLikeApp);
        svmoreapps = findViewById(R.id.svmoreapps);
        tvExit = findViewById(R.id.tvExit);
        tvRate = findViewById(R.id.tvRate);
        tvCancal = findViewById(R.id.tvCancal);

        tvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchMarket();
            }
        });

        tvCancal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(CloseActivity.this, StartingActivity.class);
                // CLEAR_TASK together with NEW_TASK empties the current task, including this
                // screen, so StartingActivity becomes its only activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        getMoreApps();

        // The position indexes Apis.apps_trend directly. This holds only because the adapter is
        // built from that same list.
        gvTrenApp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(Apis.apps_trend.get(position).getUrl()));
                startActivity(i);
            }
        });

        gvLikeApp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(Apis.apps_like.get(position).getUrl()));
                startActivity(i);
            }
        });

    }

    private void getMoreApps() {

        try {
            Ion.with(this)
                    .load("GET", Apis.Host + "smart_mobile_aadhar_app_exit_1/" + Apis.GLOB_ID)
                    .asString()
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception error, final String json) {

                            // On a network error the lists and grids stay as they were.
                            if (error != null) {
                                error.printStackTrace();
                            } else {
                                try {
                                    Log.d("app", json);
                                    // The response must be an object with a "data" array, and each
                                    // entry needs application_name, application_link and icon. A
                                    // missing key throws into the empty catch, leaving the entries
                                    // added so far and no new adapters set.
                                    JSONObject root = new JSONObject(json);
                                    JSONArray jData = root.getJSONArray("data");

                                    // The lists are static and outlive this activity, so they are
                                    // cleared first to stop a repeated fetch from duplicating
                                    // entries.
                                    Apis.apps_trend.clear();
                                    Apis.apps_like.clear();

                                    // An empty array hides the whole promoted-apps scroll view.
                                    if (jData.length() <= 0) {
                                        svmoreapps.setVisibility(View.GONE);
                                    } else {
                                        svmoreapps.setVisibility(View.VISIBLE);
                                    }

                                    // the first six apps go to the trending grid, the rest to the "like" grid
                                    for (int i = 0; i < jData.length(); i++) {

                                        JSONObject obj = jData.getJSONObject(i);

                                        // The test i <= 5 covers indexes 0 to 5. For example, ten
                                        // entries give six trending apps and four liked ones.
                                        if (i <= 5) {

                                            String title = obj.getString("application_name");
                                            String url = obj.getString("application_link");
                                            // The icon address is made by adding the entry's icon
                                            // file name to a fixed image path.
                                            String logo_img = "http://apps-catalog.example/diversity/images/" + obj.getString("icon");

                                            Apis.apps_trend.add(new MoreHolder(title, url, logo_img));
                                        } else {

                                            String title = obj.getString("application_name");
                                            String url = obj.getString("application_link");
                                            String logo_img = "http://apps-catalog.example/diversity/images/" + obj.getString("icon");

                                            Apis.apps_like.add(new MoreHolder(title, url, logo_img));
                                        }
                                    }

                                    TrendAdapter tApp = new TrendAdapter(CloseActivity.this, Apis.apps_trend);
                                    gvTrenApp.setAdapter(tApp);

                                    LikeAdapter lApp = new LikeAdapter(CloseActivity.this, Apis.apps_like);
                                    gvLikeApp.setAdapter(lApp);

                                    // The liked grid's height is set by code as its entry count
                                    // times a pixel step tied to screen density, about 110 px per
                                    // entry at density 1.0. For example, four entries at density
                                    // 2.0 give 4 × 220 = 880 px. Any density not listed, such as
                                    // 2.625, keeps the layout's own height.
                                    ViewGroup.LayoutParams params = gvLikeApp.getLayoutParams();
                                    float scale = getResources().getDisplayMetrics().density;

                                    if (scale == 0.75) {
                                        params.height = Apis.apps_like.size() * 83;
                                    } else if (scale == 1.0) {
                                        params.height = Apis.apps_like.size() * 110;
                                    } else if (scale == 1.5) {
                                        params.height = Apis.apps_like.size() * 165;
                                    } else if (scale == 2.0) {
                                        params.height = Apis.apps_like.size() * 220;
                                    } else if (scale == 3.0) {
                                        params.height = Apis.apps_like.size() * 330;
                                    } else if (scale == 4.0) {
                                        params.height = Apis.apps_like.size() * 440;
                                    }

                                    gvLikeApp.setLayoutParams(params);
                                } catch (Exception e) {
                                }
                            }
                        }
                    });
        } catch (Exception e) {
        }
    }


    private void launchMarket() {
        // Opens the store app's page for this package. If no app handles market links, a toast is
        // shown instead of falling back to the web.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void onBackPressed() {

        // Back never closes the screen directly; it always opens this rating dialog, with no delay
        // and without force mode.
        new FiveStarsDialog(this, "")
                .setRateText("Review")
                .setTitle("Apply Rating")
                .setForceMode(false)
                .setReviewListener(new ReviewListener() {
                    @Override
                    public void onReview(int stars) {

                        // Only a five-star rating sends the user to the store. Any other rating
                        // does nothing here.
                        if (stars == 5)
                            openMarket();


                    }
                })
                .setUpperBound(2)
                .showAfter(0);
    }

    private void openMarket() {

        // Unlike launchMarket, this falls back to the web store page when no market app is
        // present.
        final String appPackageName = getPackageName();
        try {
            //Try opening the market with rate link
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            //if market is not installed on the phone, open with other apps.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

}
