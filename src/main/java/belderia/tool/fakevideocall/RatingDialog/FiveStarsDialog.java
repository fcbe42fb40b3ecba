/*
 * Each setter stores a value and returns this, so configuration calls chain. showAfter then bumps
 * a shared static counter and builds an AlertDialog from dialog_rating once that counter reaches
 * the given threshold. The stars are read only when the positive button is pressed, cut to an int
 * and passed to the listener. Nothing is saved here, so the threshold is judged against
 * Utils.ratecnt alone.
 */
package belderia.tool.fakevideocall.RatingDialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;

import belderia.tool.fakevideocall.R;
import belderia.tool.fakevideocall.Utils;

/**
 * Asks for one to five stars and hands the count to the ReviewListener, which decides what a
 * rating does. The upper bound and the String go unused.
 */
public class FiveStarsDialog {

    private final Context context;
    private String rateText = "Rate", title = "Rate this app";
    private boolean forceMode;
    private ReviewListener reviewListener;

    public FiveStarsDialog(Context context, String supportEmail) {
        this.context = context;
    }

    public FiveStarsDialog setRateText(String rateText) {
        this.rateText = rateText;
        return this;
    }

    public FiveStarsDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    /** In force mode only the dialog's button closes it. */
    public FiveStarsDialog setForceMode(boolean forceMode) {
        this.forceMode = forceMode;
        return this;
    }

    public FiveStarsDialog setReviewListener(ReviewListener reviewListener) {
        this.reviewListener = reviewListener;
        return this;
    }

    public FiveStarsDialog setUpperBound(int upperBound) {
        return this;
    }

    /** Counts this request in Utils.ratecnt; shows the dialog once asked numberOfAccess times. */
    public void showAfter(int numberOfAccess) {
        // The counter is never reset here. Starting from 0, showAfter(3) only counts on the first
        // two calls, then shows the dialog on the third call and on every later one.
        Utils.ratecnt++;
        if (Utils.ratecnt >= numberOfAccess) {
            show();
        }
    }

    /**
     * The RatingBar is looked up before building the dialog because the button's listener reads it
     * later.
     */
    private void show() {
        // The null parent is fine here because the AlertDialog supplies the container for this
        // view.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_rating, null);
        final RatingBar ratingBar = view.findViewById(R.id.rbstars);
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(view)
                .setCancelable(!forceMode)
                .setPositiveButton(rateText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With no listener set, pressing the button only closes the dialog.
                        if (reviewListener != null) {
                            // The cast truncates, so a half-star rating such as 4.5 reports 4.
                            reviewListener.onReview((int) ratingBar.getRating());
                        }
                    }
                })
                .show();
    }
}
