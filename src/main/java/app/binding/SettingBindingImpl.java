/*
 * Keeps the settings screen in step with ten LiveData values through one bitmask, mDirtyFlags. The
 * two variable setters and the LiveData change callbacks only set bits under this object's lock
 * and request a pass. executeBindings later takes the bits, re-fetches and re-observes each dirty
 * LiveData, and writes only the views whose bits are set. Bits 0–9 belong to the LiveData
 * registered with local field ids 0–9, 0x800 marks a new view model, and 0x1000 marks a full
 * rebind that also attaches the listeners. The listener objects are made once in the constructor
 * and never replaced.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.selleria.mycoupon.BR;
import com.selleria.mycoupon.R;
import com.selleria.mycoupon.v2.ui.setting.SettingActivity;

import app.ui.binding.CompoundButtonBinding;
import callback.CheckedChangeListener;
import callback.ClickListener;
import settings.SettingViewModel;

/**
 * Binds the settings screen to SettingViewModel LiveData values and forwards checkbox and click
 * events. Checkbox events go to the view model and clicks go to the activity, matched by the
 * source ids given to each listener.
 */
public class SettingBindingImpl extends SettingBinding  implements CheckedChangeListener.Listener, ClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a layout view id to its slot index for mapBindings; only views that carry no binding
     * tag need an entry.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null tells mapBindings there are no included layouts to bind.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These two views are found by id, not by binding tag. Their slots 14 and 15 come after
        // the bound views 0–13, and the constructor passes them to the superclass.
        sViewsWithIds.put(R.id.toolbar, 14);
        sViewsWithIds.put(R.id.toolbarLayout, 15);
    }
    // views
    @NonNull
    private final android.widget.CheckBox mboundView1;
    /**
     * Shows summaryText, rewritten when bit 0x200, 0x800 or 0x1000 is set.
     */
    @NonNull
    private final android.widget.TextView mboundView10;
    /**
     * Shows statusText (bit 0x40) in the color taken from statusColor (bit 0x2).
     */
    @NonNull
    private final android.widget.TextView mboundView11;
    /**
     * Click target for shareApp, source id 8.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView12;
    /**
     * Click target for openHomePage, source id 9.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView13;
    /**
     * Row whose visibility follows reviewVisible (bit 0x8) and whose click calls
     * requestExactAlarm, source id 2.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    /**
     * Shows the on or off state string and color chosen by reviewState (bit 0x1).
     */
    @NonNull
    private final android.widget.TextView mboundView3;
    /**
     * Row whose visibility follows profileVisible (bit 0x20) and whose click calls
     * openAppSettings, source id 3.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    /**
     * Shows the same on/off string and color pair as mboundView3, chosen by profileState (bit
     * 0x10).
     */
    @NonNull
    private final android.widget.TextView mboundView5;
    /**
     * Checkbox set from pushToggleChecked (bit 0x80); its changes go to onPushToggled through
     * source id 4.
     */
    @NonNull
    private final android.widget.CheckBox mboundView6;
    /**
     * Checkbox set from marketingChecked (bit 0x4); its changes go to onMarketingChanged through
     * source id 5.
     */
    @NonNull
    private final android.widget.CheckBox mboundView7;
    /**
     * Click target for backup, source id 6.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView8;
    /**
     * Click target for restore, source id 7.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView9;
    /**
     * Slot 0, the layout root; it carries no bound value.
     */
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    /**
     * Starts with all bits set, so the binding counts as pending until the constructor's
     * invalidateAll narrows it to the full-rebind bit.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    // OnCheckedChangeListener callbacks
    @NonNull
    private final android.widget.CompoundButton.OnCheckedChangeListener onMarketingChange;
    /**
     * Listener for mboundView1, source id 1, which passes changes to onPushChanged. mboundView1
     * itself is set from pushChecked (bit 0x100). onMarketingChange above uses id 5.
     */
    @NonNull
    private final android.widget.CompoundButton.OnCheckedChangeListener onPushChange;
    @NonNull
    private final android.widget.CompoundButton.OnCheckedChangeListener onPushToggle;
    
    
    // OnClickListener callbacks
    @NonNull
    private final android.view.View.OnClickListener onShareAppClick;
    @NonNull
    private final android.view.View.OnClickListener onRestoreClick;
    @NonNull
    private final android.view.View.OnClickListener onAppSettingsClick;
    @NonNull
    private final android.view.View.OnClickListener onExactAlarmClick;
    @NonNull
    private final android.view.View.OnClickListener onBackupClick;
    @NonNull
    private final android.view.View.OnClickListener onHomePageClick;

    /**
     * mapBindings walks root's view tree and returns the filled slot array, and the private
     * constructor takes every view from it.
     */
    public SettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 slots: slot 0 is the root CoordinatorLayout, 1–13 are the tagged views, and 14–15 are
        // the id-only toolbar views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    /**
     * Each slot is cast to the view type the layout declares there. A layout change that puts
     * another type in a slot fails here with ClassCastException.
     */
    private SettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 10 is the count of observed local fields, ids 0–9, one per LiveData registered in
        // executeBindings.
        super(bindingComponent, root, 10
            , (androidx.appcompat.widget.Toolbar) bindings[14]
            , (android.view.View) bindings[15]
            );
        this.mboundView1 = (android.widget.CheckBox) bindings[1];
        // Clears the tag that mapBindings used to locate the view.
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.LinearLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.LinearLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.CheckBox) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.CheckBox) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // listeners
        this.onMarketingChange = new CheckedChangeListener(this, 5);
        // The second argument is the sourceId that onCheckedChanged and onClick switch on.
        // Changing an id here means changing the matching case there too.
        this.onPushChange = new CheckedChangeListener(this, 1);
        this.onShareAppClick = new ClickListener(this, 8);
        this.onPushToggle = new CheckedChangeListener(this, 4);
        this.onRestoreClick = new ClickListener(this, 7);
        this.onAppSettingsClick = new ClickListener(this, 3);
        this.onExactAlarmClick = new ClickListener(this, 2);
        this.onBackupClick = new ClickListener(this, 6);
        this.onHomePageClick = new ClickListener(this, 9);
        // Forces the first executeBindings to read every value and attach all listeners.
        invalidateAll();
    }

    /**
     * Rebinds everything: the next pass re-reads all ten LiveData, rewrites every view and
     * reattaches every listener.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, which also drops stale bits. 0x1000 alone is enough
                // because every mask in executeBindings includes it (0x1801 & 0x1000 != 0).
                mDirtyFlags = 0x1000L;
        }
        // Called after the lock is released, so the base class schedules the pass without this
        // lock held.
        requestRebind();
    }

    /**
     * Reads under the same lock that executeBindings takes to clear the flags. A long write is not
     * atomic in Java without that lock, so the shared lock also keeps this check from seeing half
     * of one.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one for a field not yet bound, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setActivity(@Nullable SettingActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // No mask in executeBindings tests 0x400 without 0x1000. A new activity therefore
            // redraws nothing; onClick reads mActivity when the click happens.
            mDirtyFlags |= 0x400L;
        }
        // Property ids 1 and 2 are the ones this binding reports for activity and viewModel
        // respectively.
        notifyPropertyChanged(BR.activity);
        // The pass this schedules finds 0x400 in no mask and only clears it. hasPendingBindings
        // then returns false again.
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable SettingViewModel ViewModel) {
        // Stored before the bit is set under the lock. executeBindings reads mViewModel after
        // taking that lock, so a pass that sees 0x800 also sees this instance.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x800 is part of every read mask, so a new view model re-reads all ten LiveData
            // values and moves every observer onto the new instances.
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Returns false for a variable id this layout lacks. A value of the wrong class for a known id
     * throws ClassCastException in the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.activity == variableId) {
            setActivity((SettingActivity) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((SettingViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id passed to updateLiveDataRegistration, and its dirty bit is 1 <<
        // id. For example, id 6 (statusText) maps to 0x40. The cast must match the LiveData type
        // registered under that id.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelReviewState((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelStatusColor((LiveData<Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelMarketingChecked((LiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelReviewVisible((LiveData<Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelProfileState((LiveData<Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelProfileVisible((LiveData<Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelStatusText((LiveData<String>) object, fieldId);
            case 7 :
                return onChangeViewModelPushToggleChecked((LiveData<Boolean>) object, fieldId);
            case 8 :
                return onChangeViewModelPushChecked((LiveData<Boolean>) object, fieldId);
            case 9 :
                return onChangeViewModelSummaryText((LiveData<String>) object, fieldId);
        }
        // Ids outside 0–9 report no change, since only 0–9 are ever registered.
        return false;
    }
    /**
     * Bit 0x80 makes the next pass re-read pushToggleChecked and set mboundView6's checked state.
     */
    private boolean onChangeViewModelPushToggleChecked(LiveData<Boolean> ViewModelPushToggleChecked, int fieldId) {
        // Only fieldId 0, a change of the whole value, marks the field dirty. Returning true asks
        // the base class to schedule a rebind; returning false leaves the binding untouched.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 makes the next pass re-read pushChecked and set mboundView1's checked state.
     */
    private boolean onChangeViewModelPushChecked(LiveData<Boolean> ViewModelPushChecked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1 makes the next pass re-read reviewState and rewrite mboundView3's text and color.
     */
    private boolean onChangeViewModelReviewState(LiveData<Boolean> ViewModelReviewState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 makes the next pass re-read profileState and rewrite mboundView5's text and color.
     */
    private boolean onChangeViewModelProfileState(LiveData<Boolean> ViewModelProfileState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 makes the next pass re-read marketingChecked and set mboundView7's checked state.
     */
    private boolean onChangeViewModelMarketingChecked(LiveData<Boolean> ViewModelMarketingChecked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 makes the next pass re-read reviewVisible and set mboundView2's visibility.
     */
    private boolean onChangeViewModelReviewVisible(LiveData<Boolean> ViewModelReviewVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 makes the next pass re-read profileVisible and set mboundView4's visibility.
     */
    private boolean onChangeViewModelProfileVisible(LiveData<Boolean> ViewModelProfileVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 makes the next pass re-read statusText and rewrite mboundView11's text; its color
     * is left as it is.
     */
    private boolean onChangeViewModelStatusText(LiveData<String> ViewModelStatusText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 makes the next pass re-read statusColor and reset only mboundView11's text color.
     */
    private boolean onChangeViewModelStatusColor(LiveData<Integer> ViewModelStatusColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 makes the next pass re-read summaryText and rewrite mboundView10.
     */
    private boolean onChangeViewModelSummaryText(LiveData<String> ViewModelSummaryText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two phases over one snapshot. First, each dirty LiveData block re-fetches its
     * LiveData, moves the observer and reads the value into a local. Then each view is written
     * under the same mask as its read. Every write mask lies inside 0x1bff, so a local is written
     * only in a pass where its block ran. A default value therefore reaches a view only when the
     * view model, the LiveData or its value is null.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock. A change that arrives while binding is in
            // progress sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, after the snapshot, so every block in this pass uses the same instance. A
        // setViewModel call during the pass sets 0x800 again and brings another pass.
        SettingViewModel viewModel = mViewModel;
        // Defaults for a null view model or value, because safeUnbox turns a null Boolean into
        // false and a null Integer into 0. With no view model, the checkboxes clear, both rows go
        // GONE, the state texts show the off string and color, and the other texts get null.
        int reviewStateTextColor = 0;
        java.lang.String reviewStateText = null;
        int statusTextColor = 0;
        boolean marketingChecked = false;
        int reviewVisibility = 0;
        int profileStateTextColor = 0;
        java.lang.String profileStateText = null;
        int profileVisibility = 0;
        java.lang.String statusText = null;
        boolean pushToggleChecked = false;
        boolean pushChecked = false;
        java.lang.String summaryText = null;

        // 0x1bff = 0x3ff (the ten LiveData bits) | 0x800 | 0x1000. 0x400 is absent, so an
        // activity-only change reads nothing.
        if ((dirtyFlags & 0x1bffL) != 0) {


            // 0x1801 = reviewState bit | viewModel bit | full-rebind bit. Each block below follows
            // the same pattern with its own field bit.
            if ((dirtyFlags & 0x1801L) != 0) {
                        LiveData<Boolean> viewModelReviewState = null;
                        if (viewModel != null) {
                            // read viewModel.reviewState
                            viewModelReviewState = viewModel.getReviewState();
                        }
                        // Called even with null, so the observer on a previous view model's
                        // LiveData is dropped. The id must match the onFieldChange case.
                        updateLiveDataRegistration(0, viewModelReviewState);


                        // read viewModel.reviewState.getValue()
                        boolean reviewState = ViewDataBinding.safeUnbox(viewModelReviewState != null ? viewModelReviewState.getValue() : null);
                        if ((dirtyFlags & 0x1801L) != 0) {
                            dirtyFlags |= reviewState ? 0x50000L : 0x28000L;
                        }
                        // Review and profile state use the same color and string pair. Change both
                        // together to keep the two rows consistent.
                        reviewStateTextColor = reviewState ? getColorFromResource(this.mboundView3, R.color.setting_state_on) : getColorFromResource(this.mboundView3, R.color.setting_state_off);
                        reviewStateText = reviewState ? this.mboundView3.getResources().getString(R.string.setting_state_on) : this.mboundView3.getResources().getString(R.string.setting_state_off);
            }
            // statusColor holds a color int passed straight to setTextColor. A null value becomes
            // 0, which is fully transparent, so the status text would not show.
            if ((dirtyFlags & 0x1802L) != 0) {
                        LiveData<Integer> viewModelStatusColor = null;
                        if (viewModel != null) {
                            // read viewModel.statusColor
                            viewModelStatusColor = viewModel.getStatusColor();
                        }
                        // Ids 0–9 must stay below the field count 10 passed to the superclass. An
                        // eleventh LiveData would need that count raised, a new bit and a new
                        // onFieldChange case.
                        updateLiveDataRegistration(1, viewModelStatusColor);


                        // read viewModel.statusColor.getValue()
                        statusTextColor = ViewDataBinding.safeUnbox(viewModelStatusColor != null ? viewModelStatusColor.getValue() : null);
            }
            if ((dirtyFlags & 0x1804L) != 0) {
                        LiveData<Boolean> viewModelMarketingChecked = null;
                        if (viewModel != null) {
                            // read viewModel.marketingChecked
                            viewModelMarketingChecked = viewModel.getMarketingChecked();
                        }
                        updateLiveDataRegistration(2, viewModelMarketingChecked);


                        // read viewModel.marketingChecked.getValue()
                        marketingChecked = ViewDataBinding.safeUnbox(viewModelMarketingChecked != null ? viewModelMarketingChecked.getValue() : null);
            }
            if ((dirtyFlags & 0x1808L) != 0) {
                        LiveData<Boolean> viewModelReviewVisible = null;
                        if (viewModel != null) {
                            // read viewModel.reviewVisible
                            viewModelReviewVisible = viewModel.getReviewVisible();
                        }
                        updateLiveDataRegistration(3, viewModelReviewVisible);


                        // read viewModel.reviewVisible.getValue()
                        boolean reviewVisible = ViewDataBinding.safeUnbox(viewModelReviewVisible != null ? viewModelReviewVisible.getValue() : null);
                        if ((dirtyFlags & 0x1808L) != 0) {
                            dirtyFlags |= reviewVisible ? 0x100000L : 0x80000L;
                        }
                        // GONE, not INVISIBLE, so a hidden row takes no space.
                        reviewVisibility = reviewVisible ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x1810L) != 0) {
                        LiveData<Boolean> viewModelProfileState = null;
                        if (viewModel != null) {
                            // read viewModel.profileState
                            viewModelProfileState = viewModel.getProfileState();
                        }
                        updateLiveDataRegistration(4, viewModelProfileState);


                        // read viewModel.profileState.getValue()
                        boolean profileState = ViewDataBinding.safeUnbox(viewModelProfileState != null ? viewModelProfileState.getValue() : null);
                        if ((dirtyFlags & 0x1810L) != 0) {
                            dirtyFlags |= profileState ? 0x1400000L : 0xa00000L;
                        }
                        profileStateTextColor = profileState ? getColorFromResource(this.mboundView5, R.color.setting_state_on) : getColorFromResource(this.mboundView5, R.color.setting_state_off);
                        profileStateText = profileState ? this.mboundView5.getResources().getString(R.string.setting_state_on) : this.mboundView5.getResources().getString(R.string.setting_state_off);
            }
            if ((dirtyFlags & 0x1820L) != 0) {
                        LiveData<Boolean> viewModelProfileVisible = null;
                        if (viewModel != null) {
                            // read viewModel.profileVisible
                            viewModelProfileVisible = viewModel.getProfileVisible();
                        }
                        updateLiveDataRegistration(5, viewModelProfileVisible);


                        // read viewModel.profileVisible.getValue()
                        boolean profileVisible = ViewDataBinding.safeUnbox(viewModelProfileVisible != null ? viewModelProfileVisible.getValue() : null);
                        if ((dirtyFlags & 0x1820L) != 0) {
                            dirtyFlags |= profileVisible ? 0x4000L : 0x2000L;
                        }
                        profileVisibility = profileVisible ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x1840L) != 0) {
                        LiveData<String> viewModelStatusText = null;
                        if (viewModel != null) {
                            // read viewModel.statusText
                            viewModelStatusText = viewModel.getStatusText();
                        }
                        updateLiveDataRegistration(6, viewModelStatusText);


                        // statusText stays null when there is no LiveData, and that null is passed
                        // on to setText.
                        if (viewModelStatusText != null) {
                            // read viewModel.statusText.getValue()
                            statusText = viewModelStatusText.getValue();
                        }
            }
            // pushToggleChecked and pushChecked are separate LiveData with separate bits, so the
            // two push checkboxes can show different states.
            if ((dirtyFlags & 0x1880L) != 0) {
                        LiveData<Boolean> viewModelPushToggleChecked = null;
                        if (viewModel != null) {
                            // read viewModel.pushToggleChecked
                            viewModelPushToggleChecked = viewModel.getPushToggleChecked();
                        }
                        updateLiveDataRegistration(7, viewModelPushToggleChecked);


                        // read viewModel.pushToggleChecked.getValue()
                        pushToggleChecked = ViewDataBinding.safeUnbox(viewModelPushToggleChecked != null ? viewModelPushToggleChecked.getValue() : null);
            }
            if ((dirtyFlags & 0x1900L) != 0) {
                        LiveData<Boolean> viewModelPushChecked = null;
                        if (viewModel != null) {
                            // read viewModel.pushChecked
                            viewModelPushChecked = viewModel.getPushChecked();
                        }
                        updateLiveDataRegistration(8, viewModelPushChecked);


                        // read viewModel.pushChecked.getValue()
                        pushChecked = ViewDataBinding.safeUnbox(viewModelPushChecked != null ? viewModelPushChecked.getValue() : null);
            }
            if ((dirtyFlags & 0x1a00L) != 0) {
                        LiveData<String> viewModelSummaryText = null;
                        if (viewModel != null) {
                            // read viewModel.summaryText
                            viewModelSummaryText = viewModel.getSummaryText();
                        }
                        updateLiveDataRegistration(9, viewModelSummaryText);


                        if (viewModelSummaryText != null) {
                            // read viewModel.summaryText.getValue()
                            summaryText = viewModelSummaryText.getValue();
                        }
            }
        }
        // On the first pass this runs before the listener is attached below, so setting the
        // initial state cannot reach onPushChange.
        if ((dirtyFlags & 0x1900L) != 0) {
                CompoundButtonBinding.setChecked(this.mboundView1, pushChecked);
        }
        // Listeners are final and never change, so they are attached only on a full rebind.
        if ((dirtyFlags & 0x1000L) != 0) {
            CompoundButtonBinding.setListeners(this.mboundView1, this.onPushChange, null);
            this.mboundView12.setOnClickListener(this.onShareAppClick);
            this.mboundView13.setOnClickListener(this.onHomePageClick);
            this.mboundView2.setOnClickListener(this.onExactAlarmClick);
            this.mboundView4.setOnClickListener(this.onAppSettingsClick);
            CompoundButtonBinding.setListeners(this.mboundView6, this.onPushToggle, null);
            CompoundButtonBinding.setListeners(this.mboundView7, this.onMarketingChange, null);
            this.mboundView8.setOnClickListener(this.onBackupClick);
            this.mboundView9.setOnClickListener(this.onRestoreClick);
        }
        if ((dirtyFlags & 0x1a00L) != 0) {
            // TextViewBindingAdapter.setText leaves the view alone when the text is unchanged, so
            // a rebind does not reset an equal text.
            TextViewBindingAdapter.setText(this.mboundView10, summaryText);
        }
        if ((dirtyFlags & 0x1840L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView11, statusText);
        }
        // The color comes from statusColor, separate from the text. The two can update in
        // different passes.
        if ((dirtyFlags & 0x1802L) != 0) {
            this.mboundView11.setTextColor(statusTextColor);
        }
        if ((dirtyFlags & 0x1808L) != 0) {
            // mboundView2 also carries the exact-alarm click, so hiding it with GONE removes that
            // action from the screen.
            this.mboundView2.setVisibility(reviewVisibility);
        }
        if ((dirtyFlags & 0x1801L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, reviewStateText);
            // Text and color both derive from reviewState, so they always update together.
            this.mboundView3.setTextColor(reviewStateTextColor);
        }
        if ((dirtyFlags & 0x1820L) != 0) {
            // Likewise, this hides the app-settings click target when profileVisible is false.
            this.mboundView4.setVisibility(profileVisibility);
        }
        if ((dirtyFlags & 0x1810L) != 0) {
            // Same resource pair as mboundView3, driven by profileState instead.
            TextViewBindingAdapter.setText(this.mboundView5, profileStateText);
            this.mboundView5.setTextColor(profileStateTextColor);
        }
        if ((dirtyFlags & 0x1880L) != 0) {
            // Written only under 0x80, 0x800 or 0x1000, so a change to pushChecked alone leaves
            // this checkbox as it is.
            CompoundButtonBinding.setChecked(this.mboundView6, pushToggleChecked);
        }
        if ((dirtyFlags & 0x1804L) != 0) {
            CompoundButtonBinding.setChecked(this.mboundView7, marketingChecked);
        }
    }
    // callback impls
    @Override
    public final void onCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean checked) {
        // viewModel != null
        boolean viewModelNonNull = false;
        // viewModel
        SettingViewModel viewModel = mViewModel;


        // mViewModel is read at event time, so an event reaches the current view model even before
        // a rebind has applied it.
        switch(sourceId) {
            // Id 1 comes from mboundView1.
            case 1: {
                // viewModel != null
                viewModelNonNull = viewModel != null;
                if (viewModelNonNull) {




                    // With no view model the event is dropped, though the checkbox keeps its new
                    // state until the next rebind.
                    viewModel.onPushChanged(checked);
                }
                break;
            }
            // Id 4 comes from mboundView6.
            case 4: {
                // viewModel != null
                viewModelNonNull = viewModel != null;
                if (viewModelNonNull) {




                    viewModel.onPushToggled(checked);
                }
                break;
            }
            // Id 5 comes from mboundView7.
            case 5: {
                // viewModel != null
                viewModelNonNull = viewModel != null;
                if (viewModelNonNull) {




                    viewModel.onMarketingChanged(checked);
                }
                break;
            }
        }
    }
    /**
     * Called by each ClickListener made in the constructor; it only calls into the activity and
     * sets no dirty bits.
     */
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // activity != null
        boolean activityNonNull = false;
        // activity
        SettingActivity activity = mActivity;
        // activity != null
        boolean activityNonNull1 = false;
        // activity != null
        boolean activityNonNull2 = false;
        // activity != null
        boolean activityNonNull3 = false;
        // activity != null
        boolean activityNonNull4 = false;
        // activity != null
        boolean activityNonNull5 = false;


        // mActivity is read at click time. Ids other than 2, 3 and 6–9 match no case and do
        // nothing.
        switch(sourceId) {
            case 2: {
                // activity != null
                activityNonNull = activity != null;
                // A click with no activity set is dropped.
                if (activityNonNull) {




                    activity.requestExactAlarm();
                }
                break;
            }
            case 3: {
                // activity != null
                activityNonNull1 = activity != null;
                if (activityNonNull1) {




                    activity.openAppSettings();
                }
                break;
            }
            case 6: {
                // activity != null
                activityNonNull2 = activity != null;
                if (activityNonNull2) {




                    activity.backup();
                }
                break;
            }
            case 7: {
                // activity != null
                activityNonNull3 = activity != null;
                if (activityNonNull3) {




                    activity.restore();
                }
                break;
            }
            case 8: {
                // activity != null
                activityNonNull4 = activity != null;
                if (activityNonNull4) {




                    activity.shareApp();
                }
                break;
            }
            case 9: {
                // activity != null
                activityNonNull5 = activity != null;
                if (activityNonNull5) {




                    activity.openHomePage();
                }
                break;
            }
        }
    }

    /* flag mapping
        flag 0 (0x1L): viewModel.reviewState
        flag 1 (0x2L): viewModel.statusColor
        flag 2 (0x4L): viewModel.marketingChecked
        flag 3 (0x8L): viewModel.reviewVisible
        flag 4 (0x10L): viewModel.profileState
        flag 5 (0x20L): viewModel.profileVisible
        flag 6 (0x40L): viewModel.statusText
        flag 7 (0x80L): viewModel.pushToggleChecked
        flag 8 (0x100L): viewModel.pushChecked
        flag 9 (0x200L): viewModel.summaryText
        flag 10 (0x400L): activity
        flag 11 (0x800L): viewModel
        flag 12 (0x1000L): invalidate all
    flag mapping end*/
}
