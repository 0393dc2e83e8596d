/*
 * Binds a detail screen's views to ten LiveData values of a view model, and routes a click on the
 * image layout to the activity. The constructor gets the views from the array that mapBindings
 * fills, clears their lookup tags, creates the single click callback and schedules a first full
 * pass. Later, LiveData changes reach onFieldChange, and setActivity and setViewModel set their
 * own bits. Each of these ORs a bit into mDirtyFlags and asks for a rebind. executeBindings then
 * takes a snapshot of the flags and reads only the LiveData whose bits are set, re-registering
 * those observers. It writes only the views whose masks match. mDirtyFlags is the only shared
 * state, and every read or write of it is made under synchronized(this).
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.coupon.notify.BindingAdapters;
import app.coupon.thumbnail.ThumbnailAdapter;
import app.model.BackupCategoryModel;
import app.model.BackupTeltetiaModel;
import callback.ClickListener;

import com.selleria.mycoupon.BR;
import com.selleria.mycoupon.R;
import com.selleria.mycoupon.v2.ui.teltetia.detail.TeltetiaDetailActivity;
import com.selleria.mycoupon.v2.ui.teltetia.detail.TeltetiaDetailViewModel;
import com.selleria.mycoupon.widget.PointSpentHistoryView;

import java.io.File;

/**
 * Binds the teltetia detail layout to the activity and view model. Each bit in mDirtyFlags marks
 * one input to re-apply: 0x1 to 0x200 for LiveData fields 0 to 9, 0x400 for the activity, 0x800
 * for the view model and 0x1000 for a full rebind.
 */
public class TeltetiaDetailContentBindingImpl extends TeltetiaDetailContentBinding implements ClickListener.ClickHandler {

    /**
     * Null because the layout has no included layouts, so mapBindings gets null for that argument.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to its slot in the objects array, for views that have ids but no tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout contentLayout;
    /**
     * Filled from slot 1, and it receives the category name and color through
     * bindCategoryIconWithTitle under mask 0x1840.
     */
    @NonNull
    private final LinearLayout footerLayout;
    /**
     * One instance is created in the constructor and attached to the image layout on a full
     * rebind. Its clicks arrive in onClick(int, View).
     */
    @NonNull
    private final View.OnClickListener callback;
    /**
     * executeBindings takes a snapshot of this value and then clears it. All other methods only OR
     * bits in, except invalidateAll, which assigns.
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;

        // Views that have an id but no binding expression are stored in slots 16 to 21 of the
        // array that mapBindings fills. Tagged views take slots 0 to 15.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll_view, 16);
        sViewsWithIds.put(android.R.id.icon, 17);
        sViewsWithIds.put(android.R.id.text1, 18);
        sViewsWithIds.put(android.R.id.button1, 19);
        sViewsWithIds.put(android.R.id.button2, 20);
        sViewsWithIds.put(R.id.category_icon, 21);
    }

    /**
     * This is the entry point used at inflation. It fills the view array once and hands it to the
     * private constructor.
     */
    public TeltetiaDetailContentBindingImpl(@NonNull DataBindingComponent binding, @NonNull View root) {
        // The slot count 22 must cover every index read from objects in the private constructor.
        this(binding, root, ViewDataBinding.mapBindings(binding, root, 22, sIncludes, sViewsWithIds));
    }

    /**
     * The slot order in the super call must match the superclass constructor's parameter order.
     * For example, slots 19 and 20 come from button1 and button2 in sViewsWithIds and are passed
     * as the two ImageButtons, and slot 16 comes from scroll_view and is passed as the
     * NestedScrollView.
     */
    private TeltetiaDetailContentBindingImpl(DataBindingComponent binding, View root, Object[] objects) {
        // The 10 is the number of LiveData fields that can be observed, ids 0 to 9. It must match
        // the cases in onFieldChange and the updateLiveDataRegistration calls.
        super(binding, root, 10
                , (ImageButton) objects[19]
                , (ImageButton) objects[20]
                , (ImageView) objects[17]
                , (ImageView) objects[3]
                , (ImageView) objects[12]
                , (ImageView) objects[21]
                , (LinearLayout) objects[11]
                , (LinearLayout) objects[13]
                , (NestedScrollView) objects[16]
                , (ProgressBar) objects[10]
                , (PointSpentHistoryView) objects[14]
                , (TextView) objects[18]
                , (TextView) objects[5]
                , (TextView) objects[15]
                , (TextView) objects[4]
                , (TextView) objects[7]
                , (TextView) objects[9]
                , (TextView) objects[8]
                , (TextView) objects[6]
                , (TextView) objects[2]
        );
        // This value is overwritten by invalidateAll below, so the first pass runs with only the
        // full-rebind bit 0x1000 set.
        mDirtyFlags = -1L;
        // Clears the layout tags that mapBindings used to find these views.
        this.barcodeImage.setTag(null);
        this.couponImage.setTag(null);
        this.imageLayout.setTag(null);
        this.historyLayout.setTag(null);
        // These two layouts are fields of this class, not of the superclass, so they are assigned
        // here from slots 0 and 1 before their tags are cleared.
        this.contentLayout = (LinearLayout) objects[0];
        this.contentLayout.setTag(null);
        this.footerLayout = (LinearLayout) objects[1];
        this.footerLayout.setTag(null);
        this.progressBar.setTag(null);
        this.pointSpentHistory.setTag(null);
        this.codeText.setTag(null);
        this.descriptionText.setTag(null);
        this.statusText.setTag(null);
        this.amountText.setTag(null);
        this.expiryText.setTag(null);
        this.nameText.setTag(null);
        this.validityText.setTag(null);
        this.itemTitleText.setTag(null);
        // Stores this binding on the root view so that the binding can be looked up from that view
        // later.
        setRootTag(root);
        // This is the only click callback, with id 1, and onClick does not read its source id.
        this.callback = new ClickListener(this, 1);
        // Must come after the callback is created, because the first pass attaches this.callback
        // under the 0x1000 bit that invalidateAll sets.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the activity bit, counts as pending even though the activity
            // bit never changes a view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 0x1000 is part of every mask in executeBindings, so every
            // view is rebound.
            mDirtyFlags = 4096L;
        }
        // Only schedules a pass. The views change when executeBindings runs, not during this call.
        requestRebind();
    }

    /**
     * Called by the superclass when an observed LiveData changes. Returning true makes the
     * superclass schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateLiveDataRegistration, and each case sets the
        // matching bit 1 << localFieldId. Unknown ids return false and schedule nothing.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelValidity((LiveData<?>) object, fieldId);
            case 1:
                return onChangeViewModelUsed((LiveData<?>) object, fieldId);
            case 2:
                return onChangeViewModelValidFlag((LiveData<?>) object, fieldId);
            case 3:
                return onChangeViewModelImageFile((LiveData<?>) object, fieldId);
            case 4:
                return onChangeViewModelAmount((LiveData<?>) object, fieldId);
            case 5:
                return onChangeViewModelTotal((LiveData<?>) object, fieldId);
            case 6:
                // The item bit 0x40 is in two masks: 0x1844, which re-reads the item with
                // validFlag, and 0x1840, which rewrites all item-driven views.
                return onChangeViewModelItem((LiveData<?>) object, fieldId);
            case 7:
                return onChangeViewModelProgress((LiveData<?>) object, fieldId);
            case 8:
                return onChangeViewModelName((LiveData<?>) object, fieldId);
            case 9:
                return onChangeViewModelHasImage((LiveData<?>) object, fieldId);
        }
        return false;
    }

    /**
     * Validity feeds only the validity text, under mask 0x1801.
     */
    private boolean onChangeViewModelValidity(LiveData<?> ViewModelField, int fieldId) {
        // Only field id 0, meaning the LiveData value itself changed, marks the binding dirty. Any
        // other id returns false.
        if (fieldId == 0) {
            synchronized (this) {
                // ORing keeps the bits of other fields that are still pending. For example, if
                // 0x10 is pending, the flags become 0x11 and both the amount and the validity are
                // rebound in one pass.
                mDirtyFlags |= 0x1L;
            }
            // true tells the superclass that this binding must be re-run.
            return true;
        }
        return false;
    }

    /**
     * Used feeds only the history layout's visibility, under mask 0x1802.
     */
    private boolean onChangeViewModelUsed(LiveData<?> ViewModelField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * ValidFlag feeds the barcode image (0x1844) and the status text's visibility (0x1804).
     */
    private boolean onChangeViewModelValidFlag(LiveData<?> ViewModelField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * ImageFile feeds the coupon image through bindCircleImageFile, under mask 0x1808.
     */
    private boolean onChangeViewModelImageFile(LiveData<?> ViewModelField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Amount feeds only the amount text, under mask 0x1810.
     */
    private boolean onChangeViewModelAmount(LiveData<?> ViewModelField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Total feeds the progress bar's max, under mask 0x1820.
     */
    private boolean onChangeViewModelTotal(LiveData<?> ViewModelField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Item feeds the barcode and every item-driven text, so a change here rewrites more views than
     * any other single field.
     */
    private boolean onChangeViewModelItem(LiveData<?> ViewModelField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Progress feeds the progress bar's progress, under mask 0x1880.
     */
    private boolean onChangeViewModelProgress(LiveData<?> ViewModelField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Name feeds only the name text, under mask 0x1900.
     */
    private boolean onChangeViewModelName(LiveData<?> ViewModelField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * HasImage feeds the image layout's visibility, under mask 0x1a00.
     */
    private boolean onChangeViewModelHasImage(LiveData<?> ViewModelField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setActivity(@Nullable TeltetiaDetailActivity Activity) {
        // The activity is only read in onClick. No mask in executeBindings includes 0x400, so this
        // bit triggers a pass that changes no view.
        this.detailActivity = Activity;
        // Taken under the same lock as every other flag update, so that it cannot interleave with
        // the snapshot in executeBindings.
        synchronized (this) {
            mDirtyFlags |= 0x400L;
        }
        // BR.activity here and BR.viewModel in setViewModel must stay distinct.
        notifyPropertyChanged(BR.activity);
        // Schedules a pass. executeBindings clears the 0x400 bit without writing any view.
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable TeltetiaDetailViewModel ViewModel) {
        // Replacing the view model sets 0x800, which is in every mask, so every LiveData is read
        // again and every observer is re-registered.
        this.detailModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(BR.viewModel);
        // The 0x800 bit makes the next pass re-read all ten LiveData values from the new model.
        super.requestRebind();
    }

    /**
     * A generic setter keyed by a BR id. It returns false for an id that this layout does not
     * declare. A value of the wrong type throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.activity == variableId) {
            setActivity((TeltetiaDetailActivity) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((TeltetiaDetailViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Works in two phases: it reads the needed values into locals under each input's mask, then
     * writes views under the same masks or narrower ones. Because of this, a skipped read never
     * leads to a write of its default.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A change that arrives while views are
        // being bound sets fresh bits for the next pass and is not lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults remain when a block is skipped. Each write mask lies within its read
        // mask, so a default is written only when the input itself is missing.
        int historyVisibility = 0;
        int statusVisibility = 0;
        int imageVisibility = 0;
        boolean unusable = false;
        int total = 0;
        int progress = 0;
        File iconFile = null;
        String validText = null;
        String itemCode_1 = null;
        String itemName = null;
        String amount = null;
        String categoryName = null;
        int categoryColor = 0;
        long getExpireTime = 0;
        long getReduceTime = 0;
        long getReduceType = 0;
        String itemTitle_1 = null;
        String itemDescription_1 = null;
        BackupTeltetiaModel item_1 = null;
        BackupCategoryModel category = null;

        // A local copy keeps the model fixed for this whole pass. A concurrent setViewModel sets
        // 0x800 and causes another pass.
        TeltetiaDetailViewModel detailModel = this.detailModel;

        // 0x1bff covers the field bits, the view-model bit and the full-rebind bit. It leaves out
        // only the activity bit 0x400.
        if ((dirtyFlags & 0x1bffL) != 0) {

            // 0x1801 is the full-rebind bit 0x1000, plus the view-model bit 0x800, plus the
            // validity bit 0x1.
            if ((dirtyFlags & 0x1801L) != 0) {
                LiveData<String> viewModelValidity = null;
                // With no view model, the LiveData stays null. Passing null to
                // updateLiveDataRegistration drops the observer at that index, and the text is set
                // to null.
                if (detailModel != null) {
                    // read viewModel.validity
                    viewModelValidity = detailModel.getValidity();
                }
                // The index passed here must equal the case in onFieldChange so that a later
                // change sets bit 0x1.
                updateLiveDataRegistration(0, viewModelValidity);

                if (viewModelValidity != null) {
                    // read viewModel.validity.getValue()
                    validText = viewModelValidity.getValue();
                }
            }
            if ((dirtyFlags & 0x1802L) != 0) {
                LiveData<Boolean> viewModelUsed = null;
                if (detailModel != null) {
                    // read viewModel.used
                    viewModelUsed = detailModel.getUsed();
                }
                updateLiveDataRegistration(1, viewModelUsed);

                // safeUnbox turns a missing LiveData or a null value into false, so the history
                // layout is hidden.
                boolean used = ViewDataBinding.safeUnbox(viewModelUsed != null ? viewModelUsed.getValue() : null);
                if ((dirtyFlags & 0x1802L) != 0) {
                    if (used) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }

                // GONE removes the layout from the flow instead of leaving an empty space.
                historyVisibility = used ? View.VISIBLE : View.GONE;
            }
            // validFlag and item are read together because bindBarcodeImage needs both the barcode
            // and unusable. A change in either one (0x4 or 0x40) re-runs this block.
            if ((dirtyFlags & 0x1844L) != 0) {
                LiveData<Boolean> viewModelValidFlag = null;
                LiveData<BackupTeltetiaModel> viewModelItem = null;
                if (detailModel != null) {
                    // read viewModel.validFlag
                    viewModelValidFlag = detailModel.getValidFlag();
                    // read viewModel.item
                    viewModelItem = detailModel.getItem();
                }
                // Both are registered in this block, so a change to either one re-reads both
                // values.
                updateLiveDataRegistration(2, viewModelValidFlag);
                updateLiveDataRegistration(6, viewModelItem);

                // Kept boxed here and unboxed by safeUnbox below.
                Boolean validFlag = viewModelValidFlag != null ? viewModelValidFlag.getValue() : null;
                if (viewModelItem != null) {
                    // read viewModel.item.getValue()
                    item_1 = viewModelItem.getValue();
                }

                // A null validFlag counts as usable.
                unusable = ViewDataBinding.safeUnbox(validFlag);
                if ((dirtyFlags & 0x1804L) != 0) {
                    if (unusable) {
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }
                // With no item, the barcode stays null and bindBarcodeImage receives null.
                if (item_1 != null) {
                    // read item.barcode
                    itemCode_1 = item_1.getBarcode();
                }

                // When only the item changed (dirty & 0x1804 == 0), this is VISIBLE, but it is
                // applied only under the same 0x1804 mask below, so status visibility is left
                // unchanged.
                statusVisibility = (dirtyFlags & 0x1804L) != 0 && !unusable ? View.GONE : View.VISIBLE;
                // A change to validFlag alone (0x4) gives 0x4 & 0x1840 = 0, which skips these
                // reads. The item writes are skipped under the same mask.
                if ((dirtyFlags & 0x1840L) != 0) {

                    // With no item or no category, the name and strings stay null and the numbers
                    // stay 0. For example, the primary color becomes 0.
                    if (item_1 != null) {
                        // read item.title
                        itemTitle_1 = item_1.getTitle();
                        // read item.expireTime
                        getExpireTime = item_1.getExpireTime();
                        // read item.reduceTime
                        getReduceTime = item_1.getReduceTime();
                        // read item.reduceType
                        getReduceType = item_1.getReduceType();
                        // read item.description
                        itemDescription_1 = item_1.getDescription();
                        // read item.category
                        category = item_1.getCategory();
                    }

                    if (category != null) {
                        // read item.category.primaryColor
                        categoryColor = category.getPrimaryColor();
                        // read item.category.name
                        categoryName = category.getName();
                    }
                }
            }
            // 0x1808 is the full-rebind bit, plus the view-model bit, plus the imageFile bit 0x8.
            if ((dirtyFlags & 0x1808L) != 0) {
                LiveData<File> viewModelImageFile = null;
                if (detailModel != null) {
                    // read viewModel.imageFile
                    viewModelImageFile = detailModel.getImageFile();
                }
                updateLiveDataRegistration(3, viewModelImageFile);

                if (viewModelImageFile != null) {
                    // read viewModel.imageFile.getValue()
                    iconFile = viewModelImageFile.getValue();
                }
            }
            // Only an amount, view-model or full-rebind change enters here.
            if ((dirtyFlags & 0x1810L) != 0) {
                LiveData<String> viewModelAmount = null;
                if (detailModel != null) {
                    // read viewModel.amount
                    viewModelAmount = detailModel.getAmount();
                }
                updateLiveDataRegistration(4, viewModelAmount);

                if (viewModelAmount != null) {
                    // read viewModel.amount.getValue()
                    amount = viewModelAmount.getValue();
                }
            }
            // Only a total, view-model or full-rebind change re-reads the max.
            if ((dirtyFlags & 0x1820L) != 0) {
                LiveData<Integer> viewModelTotal = null;
                if (detailModel != null) {
                    // read viewModel.total
                    viewModelTotal = detailModel.getTotal();
                }
                updateLiveDataRegistration(5, viewModelTotal);

                // A null total becomes 0, which gives the progress bar a max of 0.
                total = ViewDataBinding.safeUnbox(viewModelTotal != null ? viewModelTotal.getValue() : null);
            }
            // A null progress becomes 0, which empties the bar.
            if ((dirtyFlags & 0x1880L) != 0) {
                LiveData<Integer> viewModelProgress = null;
                if (detailModel != null) {
                    // read viewModel.progress
                    viewModelProgress = detailModel.getProgress();
                }
                updateLiveDataRegistration(7, viewModelProgress);

                progress = ViewDataBinding.safeUnbox(viewModelProgress != null ? viewModelProgress.getValue() : null);
            }
            // The name is read only under 0x1900, which matches the single write of nameText.
            if ((dirtyFlags & 0x1900L) != 0) {
                LiveData<String> viewModelName = null;
                if (detailModel != null) {
                    // read viewModel.name
                    viewModelName = detailModel.getName();
                }
                updateLiveDataRegistration(8, viewModelName);

                if (viewModelName != null) {
                    // read viewModel.name.getValue()
                    itemName = viewModelName.getValue();
                }
            }
            // A missing LiveData or a null value unboxes to false, so the image layout becomes
            // GONE.
            if ((dirtyFlags & 0x1a00L) != 0) {
                LiveData<Boolean> viewModelHasImage = null;
                if (detailModel != null) {
                    // read viewModel.hasImage
                    viewModelHasImage = detailModel.getHasImage();
                }
                updateLiveDataRegistration(9, viewModelHasImage);

                boolean hasImage = ViewDataBinding.safeUnbox(viewModelHasImage != null ? viewModelHasImage.getValue() : null);
                if ((dirtyFlags & 0x1a00L) != 0) {
                    if (hasImage) {
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x20000L;
                    }
                }

                imageVisibility = hasImage ? View.VISIBLE : View.GONE;
            }
        }

        if ((dirtyFlags & 0x1844L) != 0) {
            // The barcode is re-drawn when the validity, the item or the whole view model changes.
            BindingAdapters.bindBarcodeImage(this.barcodeImage, itemCode_1, unusable);
        }
        // A null file is passed on to bindCircleImageFile as it is.
        if ((dirtyFlags & 0x1808L) != 0) {
            BindingAdapters.bindCircleImageFile(this.couponImage, iconFile);
        }
        // The callback object never changes, so it is attached only on a full rebind and not when
        // the view model is swapped.
        if ((dirtyFlags & 0x1000L) != 0) {
            this.imageLayout.setOnClickListener(this.callback);
        }
        // Runs on a full rebind, a view-model swap or a hasImage change.
        if ((dirtyFlags & 0x1a00L) != 0) {
            this.imageLayout.setVisibility(imageVisibility);
        }
        // Same mask as the read block, so historyVisibility was always computed in this pass.
        if ((dirtyFlags & 0x1802L) != 0) {
            this.historyLayout.setVisibility(historyVisibility);
        }
        // The six item-driven writes share one mask because all of them come from the same item
        // value.
        if ((dirtyFlags & 0x1840L) != 0) {
            BindingAdapters.bindCategoryIconWithTitle(this.footerLayout, categoryName, categoryColor);
            // Receives item_1 directly, which may be null when there is no item.
            ThumbnailAdapter.bindPointHistory(this.pointSpentHistory, item_1);
            // The code text shows the same barcode string that was drawn into the barcode image.
            BindingAdapters.bindSpacedText(this.codeText, itemCode_1);
            TextViewBindingAdapter.setText(this.descriptionText, itemDescription_1);
            // With no item, the reduce type is 0, and 0 is what bindCouponStatus receives.
            BindingAdapters.bindCouponStatus(this.statusText, getReduceType);
            // Both times are 0 when no item is set.
            BindingAdapters.bindExpiryText(this.expiryText, getExpireTime, getReduceTime);
            TextViewBindingAdapter.setText(this.itemTitleText, itemTitle_1);
        }
        if ((dirtyFlags & 0x1820L) != 0) {
            // The max is set before the progress because ProgressBar clamps progress to the
            // current max. For example, going from max 5 to max 10 with progress 8 would show 5
            // if the progress were set first.
            this.progressBar.setMax(total);
        }
        // This runs after setMax in the same pass, so a change to both values is applied against
        // the new max.
        if ((dirtyFlags & 0x1880L) != 0) {
            this.progressBar.setProgress(progress);
        }
        // statusVisibility becomes GONE only when validFlag is false or null. A true validFlag
        // shows the status text.
        if ((dirtyFlags & 0x1804L) != 0) {
            this.statusText.setVisibility(statusVisibility);
        }
        // For example, a change to amount alone sets 0x10. 0x10 & 0x1810 is nonzero, so only the
        // amount text is rebound.
        if ((dirtyFlags & 0x1810L) != 0) {
            TextViewBindingAdapter.setText(this.amountText, amount);
        }
        // nameText comes from viewModel.name and not from the item's title.
        if ((dirtyFlags & 0x1900L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, itemName);
        }
        // This is the last write. Its order among the independent writes does not matter.
        if ((dirtyFlags & 0x1801L) != 0) {
            TextViewBindingAdapter.setText(this.validityText, validText);
        }
    }

    /**
     * Copies the fields into locals so that a concurrent setActivity or setViewModel cannot null
     * them between the check and the call.
     */
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        TeltetiaDetailActivity activity = this.detailActivity;
        // activity != null
        boolean activityJavaLangObjectNull = false;
        // Read at click time, so the click sees the current model and not the one from the last
        // pass.
        TeltetiaDetailViewModel viewModel = this.detailModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // activity != null && viewModel != null
        boolean activityDetailModelJavaLangObjectNull = false;

        activityJavaLangObjectNull = (activity) != (null);
        viewModelJavaLangObjectNull = (viewModel) != (null);
        // True only when both references are non-null.
        activityDetailModelJavaLangObjectNull = (activityJavaLangObjectNull) && (viewModelJavaLangObjectNull);
        // Nothing happens unless both the activity and the view model are set.
        if (activityDetailModelJavaLangObjectNull) {
            BackupTeltetiaModel getItemModel = null;

            // Reads the item's current value at the moment of the click, not the value from the
            // last binding pass.
            LiveData<BackupTeltetiaModel> ViewModelItem = viewModel.getItem();
            if (ViewModelItem != null) {
                getItemModel = ViewModelItem.getValue();
                // Clicks are ignored while the item LiveData is null or still holds no value.
                if (getItemModel != null) {
                    // Only the item's id is passed to the activity, not the item itself.
                    activity.openImageViewer(getItemModel.getId());
                }
            }
        }
    }
}
