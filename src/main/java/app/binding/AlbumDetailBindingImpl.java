/*
 * Generated binding that keeps the toolbar title and the shown image in step with two LiveData
 * values of the view model. setVm, the LiveData callbacks and invalidateAll each set a bit and
 * request a rebind. executeBindings then takes and clears the bits under the lock and updates only
 * the views whose bits are set. The bits are 1 for the title, 2 for the image, 4 for the view
 * model and 8 for invalidate all.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.albumdetail.AlbumDetailViewModel;
import app.coupon.notify.BindingAdapters;

import com.selleria.mycoupon.BR;

import com.alexvasilkov.gestures.views.GestureImageView;

import java.io.File;

public class AlbumDetailBindingImpl extends AlbumDetailBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout contentLayout;
    private final FrameBinding mboundView0;
    /**
     * Read and written only inside synchronized (this) blocks, so setting a flag never interleaves
     * with the take-and-clear in executeBindings.
     */
    private long mDirtyFlags;

    public AlbumDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills 4 slots: 0 is the root LinearLayout, 1 the image, 2 the toolbar and 3
        // the frame view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private AlbumDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed fields, matching local ids 0 and 1 handled in onFieldChange.
        super(bindingComponent, root, 2, (GestureImageView) bindings[1], (Toolbar) bindings[2]);
        // Set to all ones first; invalidateAll below replaces this with the single bit 8, which
        // still selects every view update.
        this.mDirtyFlags = -1L;
        this.image.setTag(null);
        this.contentLayout = (LinearLayout) bindings[0];
        this.contentLayout.setTag(null);
        this.mboundView0 = bindings[3] != null ? FrameBinding.bind((View) bindings[3]) : null;
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        if (localFieldId == 0) {
            return onChangeViewModelTitle((LiveData) variable, fieldId);
        }
        if (localFieldId == 1) {
            return onChangeViewModelImageFile((MutableLiveData) variable, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelTitle(LiveData viewModelTitle, int fieldId) {
        // Only field id 0 marks the title dirty; any other id is reported as unhandled and leaves
        // the flags alone.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelImageFile(MutableLiveData viewModelImageFile, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    @Override // app.binding.AlbumDetailBinding
    public void setVm(AlbumDetailViewModel viewModel) {
        // The model is stored before bit 4 is raised, so the rebind that follows reads the new
        // model and refreshes both the title (mask 13) and the image (mask 14).
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.vm == variableId) {
            setVm((AlbumDetailViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        LiveData viewModelTitleObservable;
        MutableLiveData viewModelImageFileLiveData;
        String viewModelTitle = null;
        File viewModelImageFile = null;
        synchronized (this) {
            // Taking and clearing the flags in one locked step means a change arriving during the
            // rest of this pass sets a fresh bit and causes another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        AlbumDetailViewModel viewModel = this.mViewModel;
        // 15 covers all four bits. Example: if only the image changed, the flags are 2. Then 2 &
        // 13 is 0, so the title block is skipped, while 2 & 14 is 2, so the image is rebound.
        if ((15 & dirtyFlags) != 0) {
            if ((dirtyFlags & 13) != 0) {
                // With a null view model the title stays null, so the toolbar title is cleared.
                if (viewModel != null) {
                    viewModelTitleObservable = viewModel.getTitle();
                } else {
                    viewModelTitleObservable = null;
                }
                // Slot 0 is routed by onFieldChange to bit 1; it is registered even when null.
                updateLiveDataRegistration(0, viewModelTitleObservable);
                if (viewModelTitleObservable != null) {
                    viewModelTitle = (String) viewModelTitleObservable.getValue();
                }
            }
            if ((dirtyFlags & 14) != 0) {
                if (viewModel != null) {
                    viewModelImageFileLiveData = viewModel.getImageFile();
                } else {
                    viewModelImageFileLiveData = null;
                }
                updateLiveDataRegistration(1, viewModelImageFileLiveData);
                if (viewModelImageFileLiveData != null) {
                    viewModelImageFile = (File) viewModelImageFileLiveData.getValue();
                }
            }
        }
        // View updates run outside the lock, after all values have been read.
        if ((dirtyFlags & 14) != 0) {
            BindingAdapters.bindImageFile(this.image, viewModelImageFile);
        }
        if ((dirtyFlags & 13) != 0) {
            this.toolbar.setTitle(viewModelTitle);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8L;
        }
        requestRebind();
    }
}
