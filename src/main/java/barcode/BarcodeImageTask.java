/*
 * Renders a barcode bitmap on an AsyncTask worker thread and sets it on the image view on the main
 * thread. The constructor fixes the target view, the fallback height ratio, the placeholder choice
 * and the colours, and execute passes the code text.
 */
package barcode;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.selleria.mycoupon.utils.BarcodeUtils;

/**
 * Draws a code as a barcode bitmap off the main thread and puts it in the image view. The bitmap
 * takes the view's width; its height is the view's height, or the width divided by heightRatio
 * while the view has no height.
 */
public class BarcodeImageTask extends AsyncTask<String, Void, Bitmap> {

    private final ImageView imageView;
    private final int heightRatio;
    private final boolean isEmpty;
    private final int foreColor;
    private final int backColor;

    public BarcodeImageTask(ImageView imageView, int heightRatio, boolean isEmpty, int foreColor, int backColor) {
        this.imageView = imageView;
        this.heightRatio = heightRatio;
        this.isEmpty = isEmpty;
        this.foreColor = foreColor;
        this.backColor = backColor;
    }

    /**
     * An empty code gives the grey placeholder barcode.
     */
    @Override
    protected Bitmap doInBackground(String... texts) {
        // Clamped to at least 1 so that a view not yet laid out still gives a usable size; a width
        // of 0 becomes 1.
        int width = Math.max(imageView.getWidth(), 1);
        // For example, a 600-pixel-wide view with no height and heightRatio 3 gives a height of
        // 200; a quotient that rounds down to 0 becomes 1.
        int height = imageView.getHeight() > 0 ? imageView.getHeight() : Math.max(width / heightRatio, 1);
        if (isEmpty) {
            return BarcodeUtils.createEmptyBarcode(width, height);
        }
        // Only texts[0] is read, so execute must be given at least one text when isEmpty is false.
        return BarcodeUtils.createBarcodeWithColors(texts[0], width, height, foreColor, backColor);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // A null bitmap leaves the view's current image in place.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
