/*
 * Runs the screen where a coupon item is registered or edited, then stored in Realm. The
 * _ACTION_MODE extra picks the flow. A missing extra gives 3001, a blank new form. 3002 is edit
 * mode, which needs a non-negative item id and fills the form from the stored item. 3003 prefills
 * the form from an SMS or MMS message that CouponTextParser recognizes. onCreate binds the views,
 * opens the Realm, validates the intent and then runs initForm. While the barcode text changes, a
 * background AsyncTask redraws the barcode preview. A picked image or a message bitmap is kept in
 * fields until saveTeltetia builds the model and runs an async Realm transaction that copies the
 * image, inserts or updates the item, and finishes the activity on success.
 */
package com.selleria.mycoupon.activity;

import app.model.MessageModel;

import app.coupon.notify.AppUtils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selleria.mycoupon.R;
import com.selleria.mycoupon.utils.BarcodeUtils;
import com.selleria.mycoupon.utils.BottomAdManager;
import com.selleria.mycoupon.utils.CouponTextParser;
import com.selleria.mycoupon.utils.MessageReader;
import com.google.android.material.elevation.SurfaceColors;
import com.google.android.material.textfield.TextInputLayout;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import io.realm.Realm;
import io.realm.RealmBaseAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import com.sangcomz.fishbun.FishBun;
import com.sangcomz.fishbun.FishBunCreator;
import base.BaseActivity;
import app.coupon.notify.ImageFileHelper;
import static logging.AppLogger.Logger;
import app.coupon.notify.PathUtils;
import app.coupon.notify.ToastUtils;
import app.mycoupon.db.CouponRepository;
import app.mycoupon.db.RealmManager;
import logging.AppLogger;
import media.RealPathResolver;
import app.model.BackupCategoryModel;
import app.model.BackupTeltetiaModel;
import com.sangcomz.fishbun.adapter.image.impl.GlideAdapter;
import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;

/**
 * Form views, the open Realm, the chosen expiry calendar and the pending image choice are fields
 * shared by initForm, the picker result handlers and saveTeltetia.
 */
public class TeltetiaRegisterActivity extends BaseActivity {

    /**
     * Intent Extra Key
     */
    public static final String _ACTION_MODE                 = "_ACTION_MODE";
    /**
     * String extra naming the message kind; getSmsMmsItem acts on it only when it is exactly "SMS"
     * or "MMS" and _ACTION_MODE is 3003.
     */
    public static final String _ACTION_SMSMMS_TYPE          = "_ACTION_SMSMMS_TYPE";
    /**
     * Message id string handed to MessageReader; when it is missing or empty, no message is loaded
     * and the form starts blank.
     */
    public static final String _ACTION_SMSMMS_ID            = "_ACTION_SMSMMS_ID";
    /**
     * Primary key of the stored item, read as a long with default -1; in edit mode checkIntent
     * finishes the activity when the value is negative.
     */
    public static final String _ACTION_TELTETIA_ITEM_ID      = "_ACTION_TELTETIA_ITEM_ID";

    /**
     * Form View
     */
    private TextInputLayout mLayoutTitle;
    private TextInputLayout mLayoutBarcode;
    private TextInputLayout mLayoutPlace;
    private TextInputLayout mLayoutChargePoint;
    private LinearLayout mLayoutAmount;
    private TextInputLayout mLayoutMemo;
    private Button mBtnDate;

    /**
     * Type spinner whose selected item id (1 or 2) controls the amount row's visibility and
     * whether a charge point is parsed on save.
     */
    private Spinner mSpinnerType;
    /**
     * Card spinner; its selected item id is a category id, or -9999 for the leading "no card" row.
     */
    private AppCompatSpinner mSpinnerCard;

    private RelativeLayout mLayoutImage;
    private ImageView mImgGift;
    private ImageView mImgGiftDefault;
    private ImageView mImgBarcode;

    /**
     * Realm opened in onCreate and closed in onDestroy; the card adapter query and the edit-mode
     * lookup in initForm use it, while the save transaction works on the realm handed to its
     * execute callback.
     */
    private Realm mRealm = null;

    /**
     * Most recent barcode task; startBarcodeTask hands new text to it while it is RUNNING instead
     * of starting a second one.
     */
    private BarcodeDrawTask mBarcodeTask;

    /**
     * Set only by checkIntent for mode 3002; it selects the options menu, the edit-mode prefill in
     * initForm and update instead of insert in saveTeltetia.
     */
    private boolean mIsEditMode = false;
    /**
     * Chosen expiry date; every path that changes it goes through setDate, which pins the time to
     * 23:59:59.999.
     */
    private Calendar mSelectedCalendar;

    private CardListAdapter     mCardAdapter;
    private TypeSpinnerAdapter  mTypeAdapter;

    /**
     * Set together with mRequestImageFileUri by setImageFromUri after the file is checked; a
     * non-empty path triggers the copy on save, and the Uri is the source that gets copied.
     */
    private String  mRequestImagePath;
    private Uri     mRequestImageFileUri;

    /**
     * Picture taken from a parsed message; setImageFromUri clears it, so a picked file wins over
     * the message image when saving.
     */
    private Bitmap mImageBitmap;


    /**
     * Category spinner adapter with an extra "no card" row at position 0, so each adapter position
     * is one more than its index in the Realm result.
     */
    private class CardListAdapter extends RealmBaseAdapter {

        ColorGenerator mColorGenerator = ColorGenerator.DEFAULT;

        /**
         * The category query runs on mRealm, so onCreate must open the Realm before initForm
         * builds this adapter.
         */
        public CardListAdapter(final Context context) {
            super(CouponRepository.findAllCategories(mRealm));
        }

        @Override
        public BackupCategoryModel getItem(int position) {
            // Position 0 is the synthetic empty row and has no model; real rows are shifted down
            // by one, so position 3 reads result index 2.
            if (position == 0) return null;
            return (BackupCategoryModel) super.getItem(position - 1);
        }

        @Override
        public int getCount() {
            // One extra row for "no card": three categories give a count of 4.
            return super.getCount() + 1;
        }

        @Override
        public long getItemId(int position) {
            // -9999 is the sentinel id of the empty row; saveTeltetia checks the same value to
            // leave the item without a category.
            if (position == 0) return -9999;
            return getItem(position).getId();
        }

        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {

            View view = convertView;

            if (view == null) {
                LayoutInflater inflater = getLayoutInflater();
                view = inflater.inflate(R.layout.simple_list_item_category, null);
            }

            ImageView icon = view.findViewById(android.R.id.icon);
            TextView text  = view.findViewById(android.R.id.text1);

            // The sentinel id, not the position, decides which row layout is drawn.
            if (getItemId(position) == -9999) {

                int myColor = ContextCompat.getColor(TeltetiaRegisterActivity.this, R.color.gray64);

                String name = getString(R.string.teltetia_register_card_empty);

                text.setText(getString(R.string.figtcon_register_card_empty_label));
                // The empty row shows a gray round icon built from the
                // teltetia_register_card_empty string, next to the empty-card label.
                icon.setImageDrawable(TextDrawable.builder().buildRound(name, myColor));

            } else {
                BackupCategoryModel item = getItem(position);

                text.setText(item.getName());

                // The icon letter is the first character of the name, for example "C" for
                // "Coffee", or "?" when the name is empty.
                String sub = item.getName().length() > 0 ? item.getName().substring(0, 1) : "?";

                // A stored color of -1 means none was picked, so the color comes from the generator,
                // derived from the name.
                if (item.getPrimaryColor() == -1) {
                    int myColor = mColorGenerator.getColor(item.getName());
                    icon.setImageDrawable(TextDrawable.builder().buildRound(sub, myColor));
                } else {
                    icon.setImageDrawable(TextDrawable.builder().buildRound(sub, item.getPrimaryColor()));
                }

            }

            return view;
        }
    }


    /**
     * Fixed two-entry type list; id 1 is the normal type and id 2 the charge type, and these ids
     * are compared with the stored paymentType and saved back as it.
     */
    private class TypeSpinnerAdapter extends BaseAdapter {

        public long[]   itemIds;
        private String[] itemLabels;

        public TypeSpinnerAdapter() {
            // Ids and labels are parallel arrays, so index i of one matches index i of the other;
            // getCount uses the id array's length.
            itemIds     = new long[] { 1L, 2L };

            itemLabels  = new String[] {
                    getString(R.string.gift_type_normal),
                    getString(R.string.gift_type_charge) };
        }

        @Override
        public String getItem(int position) {
            return itemLabels[position];
        }

        @Override
        public int getCount() {
            return itemIds.length;
        }

        @Override
        public long getItemId(int position) {
            return itemIds[position];
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view = convertView;

            if (view == null) {
                LayoutInflater inflater = getLayoutInflater();
                // Rows use the platform single-text layout, so only android.R.id.text1 is filled.
                view = inflater.inflate(android.R.layout.simple_list_item_1, null);
            }

            TextView text  = view.findViewById(android.R.id.text1);

            text.setText(getItem(position));

            return view;
        }

    }


    /**
     * Draws the barcode preview off the UI thread. Text arrives through setPending, doInBackground
     * loops until no text is pending, and each bitmap reaches mImgBarcode through onProgressUpdate
     * on the UI thread.
     */
    private class BarcodeDrawTask extends AsyncTask<Void, Bitmap, Void> {

        private int mWidth = 0;
        private int mHeight = 0;

        private String mNextText = null;
        private boolean mUseBlank = false;


        /**
         * The bitmap is a third of the view's size in each direction: a 900 x 300 view gives 300 x
         * 100; margin is 0, so it changes nothing.
         */
        public BarcodeDrawTask(int parentWidth, int parentHeight) {

            int margin = 0;

            mWidth  = (parentWidth / 3) - margin;
            mHeight = (parentHeight / 3) - margin;

        }


        /**
         * Stores the next text and mode; a running loop picks the text up on its next check, and a
         * new task reads it when it starts.
         */
        public void setPending(String text, boolean useBlank) {
            mNextText = text;
            mUseBlank = useBlank;
        }


        /**
         * Body of doInBackground; an empty or null pending text ends the loop, so a blank barcode
         * still needs non-empty placeholder text.
         */
        protected Void generateBitmaps(final Void... params) {

            // Keep drawing while new text arrives during the run
            while (!TextUtils.isEmpty(mNextText)) {

                // The text is taken and the slot cleared before drawing, so text that arrives
                // during a draw triggers one more pass instead of being lost.
                String text = mNextText;
                mNextText = null;

                Bitmap bitmap = null;
                // In blank mode the text is ignored and an empty barcode of the same size is
                // drawn.
                if (!mUseBlank) {
                    bitmap = BarcodeUtils.createBarcode(text, mWidth, mHeight);
                } else {
                    bitmap = BarcodeUtils.createEmptyBarcode(mWidth, mHeight);
                }

                // A null bitmap is not published, so the view keeps showing the previous barcode.
                if (bitmap != null) {
                    publishProgress(bitmap);
                }
            }

            return null;
        }


        /**
         * Runs on the UI thread through onProgressUpdate; only a single-bitmap update is applied
         * to the view.
         */
        protected void publishBitmap(Bitmap... values) {
            super.onProgressUpdate(values);
            if (values.length == 1) {
                mImgBarcode.setImageBitmap(values[0]);
            }
        }

        @Override
        protected Void doInBackground(final Void... params) {
            return generateBitmaps(params);
        }

        @Override
        protected void onProgressUpdate(final Bitmap... values) {
            publishBitmap(values);
        }
    }

    /**
     * Launchers are registered as field initializers, before the activity is created, which is
     * when registerForActivityResult must be called; each lambda forwards the result to its
     * handler.
     */
    ActivityResultLauncher galleryLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> handleGalleryResult(result)
    );
    ActivityResultLauncher imagePickLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> handleImagePickResult(result)
    );
    /**
     * Used by openFishbunPicker; its result goes to handleFishbunResult.
     */
    ActivityResultLauncher fishbunLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> handleFishbunResult(result)
    );

    /**
     * The toolbar's navigation arrow calls onBackPressed, so leaving this way saves nothing.
     */
    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.title_activity_teltetia_register);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }


    /**
     * Looks up every form view and sets up the barcode preview once the first layout pass is done.
     */
    private void bindViews() {

        mLayoutTitle                = (TextInputLayout) findViewById(R.id.layout_gift_title);
        mLayoutBarcode              = (TextInputLayout) findViewById(R.id.layout_gift_barcode);
        mLayoutPlace                = (TextInputLayout) findViewById(R.id.layout_gift_place);
        mLayoutChargePoint          = (TextInputLayout) findViewById(R.id.layout_gift_money);
        mLayoutAmount               = (LinearLayout) findViewById(R.id.layout_gift_amount);
        mLayoutMemo                 = (TextInputLayout) findViewById(R.id.layout_gift_memo);
        mBtnDate                    = (Button) findViewById(R.id.btn_gift_date);
        mSpinnerType                = (Spinner) findViewById(R.id.spinner_type);
        mSpinnerCard                = (AppCompatSpinner) findViewById(R.id.spinner_card);

        mLayoutImage                = (RelativeLayout) findViewById(R.id.layout_gift_image);
        mImgGift                    = (ImageView) findViewById(R.id.img_gift);
        mImgGiftDefault             = (ImageView) findViewById(R.id.img_gift_default);
        mImgBarcode                 = (ImageView) findViewById(R.id.img_barcode);

        // Waits for layout because BarcodeDrawTask sizes its bitmap from the view's width and
        // height, which are 0 before layout.
        mImgBarcode.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Logger.error(
                        String.format("mImgBarcode >> onGlobalLayout >> %s x %s", mImgBarcode.getWidth(), mImgBarcode.getHeight()));
                // Removing the listener makes this block run once; otherwise each later layout
                // pass would add another TextWatcher.
                mImgBarcode.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                if (mLayoutBarcode.getEditText() != null) {
                    // Each barcode text edit redraws the preview; an empty field draws a blank
                    // barcode with placeholder text, because the task stops on empty text.
                    mLayoutBarcode.getEditText().addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            if (s.length() == 0) {
                                startBarcodeTask("MyCouponManager", true);
                            } else {
                                startBarcodeTask(s.toString(), false);
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });

                    // Text that initForm set before layout, from a message or a stored item, is
                    // drawn here, because the watcher did not exist yet when it was set.
                    String text = mLayoutBarcode.getEditText().getText().toString();
                    Logger.debug(String.format("mImgBarcode >> onGlobalLayout >> %s", text));
                    if (text.length() > 0) {
                        startBarcodeTask(text, false);
                    } else {
                        startBarcodeTask("MyCouponManager", true);
                    }

                }

            }
        });

    }


    ///////////////////////////////////////////////////
    // REGION : Fish Bun Library Picker
    ///////////////////////////////////////////////////

    private void openFishbunPicker() {

        // Single-image picker with four grid columns and no camera entry.
        FishBunCreator fishbuner = FishBun.with(TeltetiaRegisterActivity.this)
                .setImageAdapter(new GlideAdapter())
                .setMaxCount(1)
                .setPickerSpanCount(4);



        // Color Theme
        SurfaceColors mainTheme = SurfaceColors.SURFACE_5;


        // Applies surface-colored bars, titles and icons, then starts the album with
        // fishbunLauncher so the choice arrives in handleFishbunResult.
        fishbuner
                .setActionBarColor(mainTheme.getColor(TeltetiaRegisterActivity.this), mainTheme.getColor(TeltetiaRegisterActivity.this), true)
                .setActionBarTitleColor(Color.BLACK)
                .setHomeAsUpIndicatorDrawable(ContextCompat.getDrawable(TeltetiaRegisterActivity.this, R.drawable.abc_ic_ab_back_material))
                .hasCameraInPickerPage(false)
                .setActionBarTitle(getString(R.string.alarm_calendar_select_calendar_title))
                .textOnNothingSelected(getString(R.string.alarm_calendar_select_calendar_text))
                .textOnImagesSelectionLimitReached(getString(R.string.alarm_calendar_select_calendar_cannot_title))
                .setDoneButtonDrawable(ContextCompat.getDrawable(TeltetiaRegisterActivity.this, R.drawable.btn_back_normal))
                .startAlbumWithActivityResultCallback(fishbunLauncher);
    }


    /**
     * Reads the picked Uris from the "intent_path" extra and uses the first one; with
     * setMaxCount(1) there is at most one.
     */
    private void handleFishbunResult(ActivityResult result) {

        AppLogger.info("fishbunResultLauncher Run...");

        if (result.getResultCode() == Activity.RESULT_OK) {

            ArrayList<Uri> path = new ArrayList<>();
            if (result.getData() != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // 최신 API를 사용할 때 실행할 코드
                    // 이 과정에서 타입에 대한 정보를 함께 넘겨줌으로써 시스템이 자동적으로 그 타입에 캐스팅 해줌
                    path = result.getData().getParcelableArrayListExtra("intent_path", Uri.class);
                } else {
                    // 이전 버전을 위한 코드(deprecated 된 함수를 이용하는 방법으로 타입에 대한 정보를 넘겨주지 않음)
                    path = result.getData().getParcelableArrayListExtra("intent_path");
                }
            }


            // Every returned Uri is logged; only the first one at index 0 is applied through
            // setImageFromUri.
            for (int i=0; i<path.size(); i++) {
                AppLogger.info("fishbunResultLauncher >> ListItem >> [%d] %s", i, path.get(i));
            }

            if (!path.isEmpty()) {

                Uri uri = path.get(0);

                AppLogger.info("fishbunResultLauncher >> Select Image ITem >> %s", uri);

                setImageFromUri(uri);
            }


        } else {
            AppLogger.error("fishbunResultLauncher >> Result code is not OK.");
        }
    }

    /**
     * Only RESULT_OK is acted on; the Uri in the returned intent goes through the same checks as
     * the other pickers.
     */
    private void handleImagePickResult(ActivityResult result) {

        if (result.getResultCode() == Activity.RESULT_OK) {
            Uri fileUri = result.getData().getData();
            AppLogger.info("imagePickBaseLauncher >> Uri: " + fileUri.toString());

            setImageFromUri(fileUri);

        }

    }


    /**
     * RESULT_OK applies the image; result code 64 is only logged as ImagePicker.RESULT_ERROR, and
     * any other code is ignored.
     */
    private void handleGalleryResult(ActivityResult result) {

        if (result.getResultCode() == Activity.RESULT_OK) {
            Uri fileUri = result.getData().getData();
            AppLogger.info("movePickImageGallery >> Uri: " + fileUri.toString());

            setImageFromUri(fileUri);

        } else if (result.getResultCode() == 64) {
            AppLogger.info("movePickImageGallery >> ImagePicker.RESULT_ERROR");
        }

    }


    // Returns false when the activity was finished because of an invalid edit request
    private boolean checkIntent() {

        // Edit mode?
        int mode = getIntent().getIntExtra(_ACTION_MODE, 3001);
        // Only 3002 turns on edit mode; the 3003 message mode is detected separately in
        // getSmsMmsItem.
        if (mode == 3002) {
            mIsEditMode = true;
        }

        if (mIsEditMode) {
            long selectId = getIntent().getLongExtra(_ACTION_TELTETIA_ITEM_ID, -1);
            // A missing id gives the default -1, so edit mode without an id also shows the error
            // toast and finishes.
            if (selectId < 0) {
                ToastUtils.show(TeltetiaRegisterActivity.this, R.string.toast_warning_unexpected_error);
                finish();
                return false;
            }
        }

        return true;
    }






    /**
     * Fills the form in a fixed order: today's date, both spinners, listeners, then the message
     * prefill, then the stored item in edit mode. Message mode needs 3003 and edit mode needs
     * 3002, so at most one of the two prefills runs.
     */
    private void initForm() {

        // Init Selected Date
        Calendar calendar = Calendar.getInstance();
        // Clearing the calendar to epoch zero and then setting today's year, month and day removes
        // the current time of day before setDate moves it to 23:59:59.999.
        mSelectedCalendar = Calendar.getInstance();
        mSelectedCalendar.setTimeInMillis(0L);
        mSelectedCalendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        setDate(mSelectedCalendar.get(Calendar.YEAR), mSelectedCalendar.get(Calendar.MONTH), mSelectedCalendar.get(Calendar.DAY_OF_MONTH));

        // Init Card Spinner
        mCardAdapter = new CardListAdapter(TeltetiaRegisterActivity.this);
        mSpinnerCard.setAdapter(mCardAdapter);

        // Amount Layout Visibility
        mLayoutAmount.setVisibility(View.GONE);

        // Init Type Spinner
        mTypeAdapter = new TypeSpinnerAdapter();
        mSpinnerType.setAdapter(mTypeAdapter);

        // Id 1 hides the amount row and any other id shows it; when nothing is selected the row is
        // hidden.
        mSpinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                Logger.debug("Spinner >> setOnItemSelectedListener >> " + position + " >> " + mTypeAdapter.getItemId(position));
                if (mLayoutAmount == null) return;
                if (mTypeAdapter.getItemId(position) == 1L) {
                    mLayoutAmount.setVisibility(View.GONE);
                } else {
                    mLayoutAmount.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(final AdapterView<?> parent) {
                if (mLayoutAmount == null) return;
                mLayoutAmount.setVisibility(View.GONE);
            }
        });

        // Image Layout Click
        mLayoutImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFishbunPicker();
            }
        });

        mBtnDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog opens on the current selection, and its result goes through setDate,
                // so a picked day also ends at 23:59:59.999.
                DatePickerDialog dpd = DatePickerDialog.newInstance(
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                                setDate(year, monthOfYear, dayOfMonth);
                            }
                        }, mSelectedCalendar.get(Calendar.YEAR), mSelectedCalendar.get(Calendar.MONTH), mSelectedCalendar.get(Calendar.DAY_OF_MONTH));

                dpd.setThemeDark(false);
                dpd.show(getSupportFragmentManager(), "DatePicker");
            }
        });



        // Returns null unless the mode is 3003 and a matching SMS or MMS was found.
        MessageModel smsMmsItem = getSmsMmsItem();
        if (smsMmsItem != null) {

            // TelteTia message check
            if (CouponTextParser.isTeltetiaMessage(smsMmsItem)) {

                String title    = CouponTextParser.parseProductName(smsMmsItem.getBody());
                String number   = CouponTextParser.parseCouponNumber(smsMmsItem.getBody());
                String place    = CouponTextParser.parseExchangePlace(smsMmsItem.getBody());

                // The parser may return null; then expireDate stays 0 and today's date is kept.
                Calendar realExpiredCal = CouponTextParser.parseExpireDate(smsMmsItem.getBody());

                long expireDate = 0;

                if (realExpiredCal != null) {
                    expireDate = realExpiredCal.getTimeInMillis();
                }

                mLayoutTitle.getEditText().setText(title);
                mLayoutPlace.getEditText().setText(place);
                mLayoutBarcode.getEditText().setText(number);
                // The memo gets the whole message body, so the original text is kept with the
                // item.
                mLayoutMemo.getEditText().setText(smsMmsItem.getBody());

                if (expireDate > 0) {
                    // The parsed calendar replaces the field object, and setDate moves its time to
                    // the end of that day.
                    mSelectedCalendar = realExpiredCal;
                    setDate(
                            mSelectedCalendar.get(Calendar.YEAR),
                            mSelectedCalendar.get(Calendar.MONTH),
                            mSelectedCalendar.get(Calendar.DAY_OF_MONTH));
                }


                // mImgGift
                Bitmap bitmap = smsMmsItem.loadImage(TeltetiaRegisterActivity.this);
                if (bitmap != null) {
                    mImageBitmap = bitmap;
                    Glide.with(TeltetiaRegisterActivity.this)
                            .load(mImageBitmap)
                            .apply(new RequestOptions().centerCrop())
                            .into(mImgGift);
                }

            }


        }

        // If Edit Mode
        if (!mIsEditMode) return;



        //////////////////////////////////////
        // Edit Mode ?
        //////////////////////////////////////

        long itemId = getIntent().getLongExtra(_ACTION_TELTETIA_ITEM_ID, -1);

        // checkIntent has already rejected negative ids, so the lookup uses a non-negative key.
        BackupTeltetiaModel item = CouponRepository.findItem(mRealm, itemId);
        // Set Original Values
        if (mLayoutTitle.getEditText() != null) {
            mLayoutTitle.getEditText().setText(item.getTitle());
        }
        if (mLayoutPlace.getEditText() != null) {
            mLayoutPlace.getEditText().setText(item.getStore());
        }
        if (mLayoutBarcode.getEditText() != null) {
            mLayoutBarcode.getEditText().setText(item.getBarcode());
        }
        // A charge point of 0 shows as an empty field: 0 gives "", 5000 gives "5000".
        if (mLayoutChargePoint.getEditText() != null) {
            String value = "";
            if (item.getChargePoint() != 0) {
                value = String.valueOf(item.getChargePoint());
            }
            mLayoutChargePoint.getEditText().setText(value);
        }
        if (mLayoutMemo.getEditText() != null) {
            mLayoutMemo.getEditText().setText(item.getDescription());
        }

        // GiftImage - Original Image
        if (!TextUtils.isEmpty(item.getGiftImage())) {
            File giftImagePath = PathUtils.getInstance(TeltetiaRegisterActivity.this).getImageFile(item.getGiftImage());
            if (giftImagePath.exists()) {
                Glide.with(TeltetiaRegisterActivity.this)
                        .load(giftImagePath)
                        .apply(new RequestOptions().centerCrop())
                        .into(mImgGift);
            }
        }

        // Selected Expire Date
        mSelectedCalendar = Calendar.getInstance();
        // The stored expiry millis are loaded, and setDate then pins the time to the end of that
        // day.
        mSelectedCalendar.setTimeInMillis(item.getExpireTime());
        setDate(mSelectedCalendar.get(Calendar.YEAR), mSelectedCalendar.get(Calendar.MONTH), mSelectedCalendar.get(Calendar.DAY_OF_MONTH));

        // Select Card
        BackupCategoryModel cardItem = item.getCategory();
        if (cardItem != null) {

            // Searches adapter positions for the stored category id; when nothing matches,
            // position stays -1 and the spinner keeps its default first row.
            int position = -1;
            for (int i=0; i<mCardAdapter.getCount(); i++) {
                if (mCardAdapter.getItemId(i) == item.getCategory().getId()) {
                    position = i;
                    break;
                }
            }

            if (position >= 0) {
                mSpinnerCard.setSelection(position);
            }

        }


        // Maps the stored payment type to a spinner position: type 1 gives position 0 and type 2
        // gives position 1; an unknown type changes nothing.
        int position = -1;
        for (int i=0; i<mTypeAdapter.getCount(); i++) {
            if (mTypeAdapter.getItemId(i) == item.getPaymentType()) {
                position = i;
                break;
            }
        }

        if (position >= 0) {
            mSpinnerType.setSelection(position);
        }


    }



    /**
     * The order matters: views are bound before the Realm is used, and the Realm is opened before
     * checkIntent and initForm.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        setContentViewWithAd(R.layout.activity_teltetia_register, BottomAdManager.AdScreenType.TeltetiaRegister);


        setupToolbar();
        bindViews();

        // Must come before initForm, because CardListAdapter queries categories through mRealm.
        mRealm = RealmManager.getRealm(TeltetiaRegisterActivity.this);

        // When checkIntent finishes the activity, initForm is skipped so no form is filled for a
        // missing item.
        if (!checkIntent()) return;

        initForm();

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Edit mode inflates the view menu; a new item gets the register menu.
        int resId = R.menu.menu_teltetia_view;
        if (!mIsEditMode) {
            resId = R.menu.menu_teltetia_register;
        }
        getMenuInflater().inflate(resId, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The Realm is closed only if it is still open, and the field is cleared afterwards.
        if (mRealm != null && !mRealm.isClosed()) {
            mRealm.close();
        }

        mRealm = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        final int id = item.getItemId();

        switch (id) {
            // Save builds the model from the form and writes it asynchronously; the activity
            // closes only once the write succeeds.
            case R.id.action_menu_save:
                Logger.verbose("onOptionsItemSelected >> R.id.action_menu_save");
                saveTeltetia();
                break;

            case R.id.action_menu_delete:
                Logger.verbose("onOptionsItemSelected >> R.id.action_menu_delete");
                break;
        }

        // The superclass result is returned for every item, whether handled here or not.
        return super.onOptionsItemSelected(item);
    }



    /**
     * Month is zero-based as in Calendar; the time is fixed at 23:59:59.999 so the expiry covers
     * the whole chosen day.
     */
    private void setDate(int year, int month, int day) {
        mSelectedCalendar.set(Calendar.YEAR, year);
        mSelectedCalendar.set(Calendar.MONTH, month);
        mSelectedCalendar.set(Calendar.DAY_OF_MONTH, day);
        mSelectedCalendar.set(Calendar.HOUR_OF_DAY, 23);
        mSelectedCalendar.set(Calendar.MINUTE, 59);
        mSelectedCalendar.set(Calendar.SECOND, 59);
        mSelectedCalendar.set(Calendar.MILLISECOND, 999);

        refreshDateButton();
    }


    /**
     * Shows the selected calendar's millis formatted as year-month-day on the date button.
     */
    private void refreshDateButton() {

        long date = 0;
        if (mBtnDate != null) {
            date = mSelectedCalendar.getTimeInMillis();
        }

        mBtnDate.setText(AppUtils.formatDateYmd(date));
    }





    /**
     * Loads the message only for mode 3003 with a non-empty id and type "SMS" or "MMS"; otherwise,
     * or when the reader finds nothing, it returns null.
     */
    public MessageModel getSmsMmsItem() {

        int mode = getIntent().getIntExtra(_ACTION_MODE, 3001);
        if (mode != 3003) return null;

        MessageModel result = null;

        // SMSITEM check
        String smsType = getIntent().getStringExtra(_ACTION_SMSMMS_TYPE);
        String smsId = getIntent().getStringExtra(_ACTION_SMSMMS_ID);

        if (!TextUtils.isEmpty(smsType) && !TextUtils.isEmpty(smsId)) {

            if (smsType.equals("SMS") || smsType.equals("MMS")) {
                Logger.debug("checkSmsMmsLoadMode >> smsType : " + smsType + ", smsId : " + smsId);

                MessageReader reader = new MessageReader(TeltetiaRegisterActivity.this);

                if (smsType.equals("SMS")) {
                    result = reader.getSms(smsId);
                } else if (smsType.equals("MMS")) {
                    result = reader.getMms(smsId);
                }

                Logger.debug("checkSmsMmsLoadMode >> result : " + (result == null ? "null" : result.getBody()));

            }
        }


        return result;
    }


    /**
     * A running task receives the text instead; a finished task is replaced by a new one sized
     * from the view's current width and height.
     */
    private void startBarcodeTask(String text, boolean blank) {

        // A running task picks up the new text itself
        if (mBarcodeTask != null && mBarcodeTask.getStatus() == AsyncTask.Status.RUNNING) {
            mBarcodeTask.setPending(text, blank);
            return;
        }

        mBarcodeTask = new BarcodeDrawTask(
                mImgBarcode.getWidth(), mImgBarcode.getHeight());
        mBarcodeTask.setPending(text, blank);

        // The thread-pool executor keeps this task from waiting behind other AsyncTasks on the
        // default serial executor.
        mBarcodeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }




    /**
     * Builds a fresh item from the form. Register date (now), status -1, unused, use date 0 and no
     * change info are new-item values; edit mode restores them from the stored item.
     */
    private BackupTeltetiaModel buildTeltetiaItem() {

        BackupTeltetiaModel newItem = new BackupTeltetiaModel();

        // Only the charge type (id 2) reads the amount field; empty text counts as 0, and
        // unparsable text such as "1,000" is logged and leaves 0.
        long chargePoint = 0;

        if (mSpinnerType.getSelectedItemId() == 2L) {
            String strChargePoint = mLayoutChargePoint.getEditText().getText().toString();

            try {
                if (TextUtils.isEmpty(strChargePoint)) {
                    strChargePoint = "0";
                }

                chargePoint = Long.parseLong(strChargePoint);
            }  catch(NumberFormatException e) {
                Logger.error("makeSaveTeltetiaItem >> chargePoint parse error\n" + e.toString());
            }

        }


        // Item Values
        newItem.setTitle(mLayoutTitle.getEditText().getText().toString());
        newItem.setBarcode(mLayoutBarcode.getEditText().getText().toString());
        newItem.setStore(mLayoutPlace.getEditText().getText().toString());
        newItem.setDescription(mLayoutMemo.getEditText().getText().toString());
        // Register time is the build moment; in edit mode the transaction replaces it with the
        // stored value.
        newItem.setRegisterTime(System.currentTimeMillis());
        newItem.setExpireTime(mSelectedCalendar.getTimeInMillis());
        newItem.setReduceType(-1L);
        newItem.setChargePoint(chargePoint);
        newItem.setUsed(false);
        // The type spinner's item id, 1 or 2, is stored directly as the payment type.
        newItem.setPaymentType(mSpinnerType.getSelectedItemId());
        newItem.setReduceTime(0);



        // Changed
        newItem.setChangeInfo(null);


        return newItem;
    }




    /**
     * An empty title stops the save with only a log entry, and no transaction runs.
     */
    private void saveTeltetia() {

        final BackupTeltetiaModel item = buildTeltetiaItem();

        if (TextUtils.isEmpty(item.getTitle())) {
            // Is Title Empty?
            Logger.info("saveTeltetiaData >> Title is empty. return.");
            return;
        }

        // The transaction runs off the UI thread on its own realm; success shows a toast, sets
        // RESULT_OK and finishes, and failure shows a warning toast and leaves the form open.
        mRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(final Realm realm) {

                // Category
                if (mSpinnerCard.getSelectedItemId() != -9999) {
                    BackupCategoryModel category = CouponRepository.findCategory(realm, mSpinnerCard.getSelectedItemId());
                    item.setCategory(category);
                }


                // GiftImage - New Image Copy
                if (!TextUtils.isEmpty(mRequestImagePath)) {

                    // The name is built from the register date set in buildTeltetiaItem, that is
                    // the save time. In edit mode the stored register date is restored only later.
                    String imageFileName = (System.currentTimeMillis() + mRequestImagePath);
                    // The file name combines the item's register time with the time-and-path
                    // string, and the content is copied from the stored Uri.
                    String newImageFileName = ImageFileHelper.generateImageFileName(item.getRegisterTime(), imageFileName);
                    String copyResult = ImageFileHelper.copyImageToAppFolderFromUri(TeltetiaRegisterActivity.this, mRequestImageFileUri, newImageFileName);
                    Logger.debug("Copy New Teltetia Image Path (Result) : " + copyResult);
                    // A failed copy, seen as an empty result, stores an empty name; in edit mode
                    // the old image name is then kept.
                    item.setGiftImage(TextUtils.isEmpty(copyResult) ? "" : newImageFileName);

                }

                // A picked file clears the message bitmap (setImageFromUri), so only one is copied.
                if (mImageBitmap != null) {
                    // The same naming scheme is used, but the message bitmap is written out
                    // instead of copying from a Uri.
                    String imageFileName = (System.currentTimeMillis() + mImageBitmap.toString());
                    // FileName Set
                    String newImageFileName = ImageFileHelper.generateImageFileName(item.getRegisterTime(), imageFileName);
                    String copyResult = ImageFileHelper.copyImageFromBitmap(TeltetiaRegisterActivity.this, mImageBitmap, newImageFileName);
                    Logger.debug("Copy New Teltetia Image Path (Result) : " + copyResult);
                    item.setGiftImage(TextUtils.isEmpty(copyResult) ? "" : newImageFileName);
                }



                // A new item is inserted; an edit reloads the stored item and updates it under the
                // same id.
                if (!mIsEditMode) {

                    // Save New Item (Insert)
                    CouponRepository.saveItem(realm, item);

                } else {



                    //////////////////////////////////////
                    // Update
                    //////////////////////////////////////
                    long selectId = getIntent().getLongExtra(_ACTION_TELTETIA_ITEM_ID, -1);
                    // The stored item supplies the fields the form does not edit.
                    BackupTeltetiaModel oldItem = CouponRepository.findItem(realm, selectId);

                    // Restoring these stored values stops an edit from resetting the register
                    // time, the reduce data, the change info or the used flag.
                    item.setRegisterTime(oldItem.getRegisterTime());
                    item.setReduceTime(oldItem.getReduceTime());
                    item.setReduceType(oldItem.getReduceType());
                    item.setChangeInfo(oldItem.getChangeInfo());
                    item.setUsed(oldItem.isUsed());

                    // The old file name is read before updateItem; it is the fallback when no new
                    // image was copied, and it names the file to delete when one was.
                    String beforeImageFileName = new String(oldItem.getGiftImage());

                    Logger.debug("SAVE >> beforeImageFileName : " + beforeImageFileName);
                    Logger.debug("SAVE >> saveItem.getGiftImage() : " + item.getGiftImage());

                    boolean isChanged;
                    // isChanged is true only when this save copied a new image; otherwise the old
                    // name is written back.
                    if (!TextUtils.isEmpty(item.getGiftImage())) {
                        isChanged = true;
                    } else {
                        item.setGiftImage(beforeImageFileName);
                        isChanged = false;
                    }


                    // Save New Item (Update)
                    CouponRepository.updateItem(realm, selectId, item);


                    // The old file is removed only after the update and only when a new image
                    // replaced it: old "a.jpg" plus a new copy deletes a.jpg, while no new image
                    // deletes nothing.
                    if (isChanged && !TextUtils.isEmpty(beforeImageFileName)) {

                        File oldImageFile = PathUtils.getInstance(TeltetiaRegisterActivity.this).getImageFile(beforeImageFileName);
                        if (oldImageFile != null && oldImageFile.exists()) {
                            oldImageFile.delete();
                        }

                    }
                }


            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {

                // Realm delivers this callback to the thread that started the transaction, here
                // the UI thread, so showing a toast and finishing is allowed.
                ToastUtils.show(TeltetiaRegisterActivity.this, R.string.toast_success_save_teltetia);
                setResult(RESULT_OK);
                finish();

            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(final Throwable error) {
                // After a failure the stack trace is printed and a warning toast shown; the form
                // stays open with its values.
                error.printStackTrace();

                ToastUtils.show(TeltetiaRegisterActivity.this, R.string.toast_warning_save_teltetia);

            }
        });
    }

    /**
     * Accepts a picked image only if its Uri resolves to an existing, non-empty file; otherwise
     * the earlier selection stays. On success it stores the Uri and path for saving, drops the
     * message bitmap, and previews the image from the Uri.
     */
    private void setImageFromUri(final Uri imageUri) {

        String realPath = RealPathResolver.Companion.getRealPath(TeltetiaRegisterActivity.this, imageUri);
        AppLogger.info(
                "setImageSelect >>\n"
                        + "- uri: " + imageUri + "\n"
                        + "- realPath: " + realPath
        );

        if (TextUtils.isEmpty(realPath)) {
            AppLogger.error("setImageSelect >> RealPath is empty.");
            return;
        }

        File imageFile = new File(realPath);

        if (!imageFile.exists() || imageFile.length() == 0) {
            AppLogger.error("setImageSelect >> imageFile is not exist. - " + imageFile.getAbsolutePath());
            return;
        }

        // Result
        mRequestImageFileUri = imageUri;
        mRequestImagePath = imageFile.getPath();
        // The picked image replaces a message's picture.
        mImageBitmap = null;

        AppLogger.info("setImageSelect >> Load Image >> " + mRequestImagePath);

        Glide.with(TeltetiaRegisterActivity.this)
                .load(imageUri)
                .apply(new RequestOptions().centerCrop())
                .into(mImgGift);

    }


}
