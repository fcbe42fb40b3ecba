/*
 * Callback contract that passes a chosen star count to its implementer.
 */
package belderia.tool.fakevideocall.RatingDialog;

public interface ReviewListener {
    void onReview(int StarCount);
}
