/*
 * Static binding helpers that push coupon data into views. Images are loaded with Glide, barcode
 * bitmaps are drawn off the main thread once the target view has a size, category icons are built
 * as round letter drawables, and status and expiry labels are styled with resource colours. The
 * expiry binding depends on AppUtils' calendar-day counting for its D-day text and for the
 * highlight window.
 */
package app.coupon.notify;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.io.File;

import barcode.BarcodeImageTask;
import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.selleria.mycoupon.R;
import com.selleria.mycoupon.v2.utils.ext.DateFormatExtKt;
import com.selleria.mycoupon.v2.utils.ext.TextAndSizeExtKt;
import logging.AppLogger;
import logging.AppLogger.LogWriter;

public abstract class BindingAdapters {

    /**
     * Loads the file circle-cropped. Glide ties the request to the view's context, so it follows
     * that context's lifecycle.
     */
    public static final void bindCircleImageFile(ImageView imageView, File imageFile) {
        RequestOptions requestOptions = new RequestOptions().circleCrop();
        Glide.with(imageView.getContext())
                .load(imageFile)
                .apply(requestOptions)
                .into(imageView);
    }

    /**
     * A null file is logged and returns early, leaving whatever the view already showed. A decode
     * failure shows the error drawable, and images are decoded as full ARGB_8888 and scaled with
     * fitCenter.
     */
    public static final void bindImageFile(ImageView view, File imageFile) {
        if (imageFile == null) {
            AppLogger.Logger.error("BindingAdapter >> imageLoadFile >> imageFile is null.");
            return;
        }
        RequestOptions requestOptions = new RequestOptions()
                .error(R.drawable.ic_image_load_error)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .fitCenter();
        Glide.with(view.getContext())
                .asBitmap()
                .load(imageFile)
                .apply(requestOptions)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(view);
    }

    /**
     * Barcode generation waits for the first global layout so the ImageView has a measured width
     * and height. A null code is treated as "" and flagged as empty, and isEmptyImage switches the
     * bars from black to light grey.
     */
    public static final void bindBarcodeImage(final ImageView imageView, String code, final boolean isEmptyImage) {
        final String safeText = code == null ? "" : code;
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                LogWriter logWriter = AppLogger.Logger;
                logWriter.info("bindLoadBarcodeImage >> Barcode ImageView Size : " + imageView.getWidth() + " x " + imageView.getHeight());
                ViewTreeObserver observer = imageView.getViewTreeObserver();
                // The listener removes itself before starting the task, so later layout passes do
                // not start another barcode task.
                observer.removeOnGlobalLayoutListener(this);
                boolean isEmpty = safeText.length() == 0;
                // The thread-pool executor lets several barcode tasks run in parallel instead of
                // waiting on AsyncTask's serial default.
                new BarcodeImageTask(imageView, 3, isEmpty, isEmptyImage ? Color.LTGRAY : Color.BLACK, Color.WHITE).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, safeText);
            }
        });
    }

    /**
     * Needs child views with android.R.id.icon and android.R.id.text1 and returns silently if
     * either is missing. A null or empty title falls back to the white resource colour, the
     * default category text and a "-" letter. iconColor is unboxed only when the title is
     * non-empty.
     */
    public static final void bindCategoryIconWithTitle(LinearLayout contentView, final String categoryTitle, Integer iconColor) {
        ImageView imageView = contentView.findViewById(android.R.id.icon);
        TextView textView = contentView.findViewById(android.R.id.text1);
        if (imageView == null || textView == null) {
            return;
        }
        int color = (categoryTitle == null || categoryTitle.length() == 0) ? ContextCompat.getColor(contentView.getContext(), R.color.white) : iconColor.intValue();
        final String shownTitle = (categoryTitle == null || categoryTitle.length() == 0) ? contentView.getContext().getString(R.string.category_default) : categoryTitle;
        String iconLetter = (categoryTitle == null || categoryTitle.length() == 0) ? "-" : categoryTitle.substring(0, 1);
        AppLogger.Logger.debug("bindSetCategoryIconWithTitle >> title: " + categoryTitle + " (" + iconLetter + "), primaryColor: " + iconColor + "}");
        // A colour of -1 or 0 counts as unset, and the icon colour is then derived from shownTitle.
        if (color == -1 || color == 0) {
            // The palette colour is chosen from the title text, so the same title always gets the
            // same icon colour.
            imageView.setImageDrawable(TextDrawable.builder().buildRound(iconLetter, ColorGenerator.MATERIAL.getColor(shownTitle)));
        } else {
            imageView.setImageDrawable(TextDrawable.builder().buildRound(iconLetter, color));
        }
        imageView.setVisibility(View.VISIBLE);
        textView.setText(shownTitle);
    }

    /**
     * Only states 1 and 2 get the enabled text, background and colour. Every other value,
     * including 0 and negatives, gets the disabled style.
     */
    public static final void bindCouponStatus(TextView textView, long state) {
        if (state == 1 || state == 2) {
            textView.setText(R.string.coupon_state_enable);
            textView.setBackgroundResource(R.drawable.bg_coupon_state_normal);
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.couponState_enable));
        } else {
            textView.setText(R.string.coupon_state_disable);
            textView.setBackgroundResource(R.drawable.bg_coupon_state_deact);
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.couponState_disable));
        }
    }

    /**
     * A coupon that is used (useDate > 0) or whose expiry instant is already past shows a status
     * text and returns early. Otherwise the D-day text is shown. Because the past check compares
     * exact milliseconds, an expiry earlier today already counts as expired here, so the "today"
     * text only appears while expDate is still ahead of now.
     */
    public static final void bindExpiryText(TextView textView, long expDate, long useDate) {
        int colorRes;
        Context context = textView.getContext();
        String textByD_Day = AppUtils.formatDdayText(context, expDate);
        if (useDate > 0 || expDate < System.currentTimeMillis()) {
            String statusText = useDate == 0 ? context.getString(R.string.coupon_state_disable) : context.getString(R.string.coupon_used);
            if (useDate != 0) {
                // A used coupon shows its use time with the used label, and only that label is
                // coloured.
                textByD_Day = DateFormatExtKt.formatDateTime(useDate) + " (" + statusText + ")";
                colorRes = R.color.dday_text_background_used;
            } else {
                textByD_Day = statusText;
                colorRes = R.color.dday_notify;
            }
            textView.setText(textByD_Day);
            TextAndSizeExtKt.highlightText(textView, statusText, ContextCompat.getColor(context, colorRes));
            return;
        }
        textView.setText(textByD_Day);
        int days = AppUtils.getDaysUntil(System.currentTimeMillis(), expDate);
        // Highlights the whole D-day text when 0 to 4 calendar days remain: 3 days left is
        // highlighted, 5 is not.
        if (days >= 0 && days < 5) {
            TextAndSizeExtKt.highlightText(textView, textByD_Day, ContextCompat.getColor(context, R.color.dday_notify));
        }
    }

    /**
     * Null text is mapped to "" so the spacing helper returns an empty label.
     */
    public static final void bindSpacedText(TextView textView, String text) {
        textView.setText(AppUtils.spaceEveryFourChars(text == null ? "" : text));
    }
}
