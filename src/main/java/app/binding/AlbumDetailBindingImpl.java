package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.o_2;
import androidx.lifecycle.A_2;
import androidx.lifecycle.y_2;

import app.albumdetail.AlbumDetailViewModel;
import app.coupon.notify.BindingAdapters;

import com.alexvasilkov.gestures.views.GestureImageView;

import java.io.File;

/**
 * Dirty bits: 1 title, 2 image file, 4 view model, 8 full refresh.
 */
public class AlbumDetailBindingImpl extends AlbumDetailBinding {
    private static final o_2.i_2 sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout contentLayout;
    private final FrameBinding mboundView0;
    private long mDirtyFlags;

    public AlbumDetailBindingImpl(androidx.databinding.e_2 bindingComponent, View root) {
        // Four view slots: 0 root layout, 1 image, 2 toolbar, 3 optional frame.
        this(bindingComponent, root, o_2.A(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private AlbumDetailBindingImpl(androidx.databinding.e_2 bindingComponent, View root, Object[] bindings) {
        // Two observed fields, matching local ids 0 and 1 handled in B.
        super(bindingComponent, root, 2, (GestureImageView) bindings[1], (Toolbar) bindings[2]);
        this.mDirtyFlags = -1L;
        this.image.setTag(null);
        LinearLayout linearLayout = (LinearLayout) bindings[0];
        this.contentLayout = linearLayout;
        linearLayout.setTag(null);
        // Slot 3 may be absent, so the frame binding is nullable.
        this.mboundView0 = bindings[3] != null ? FrameBinding.bind((View) bindings[3]) : null;
        this.toolbar.setTag(null);
        K(root);
        x();
    }

    @Override
    protected boolean B(int localFieldId, Object variable, int fieldId) {
        if (localFieldId == 0) {
            return onChangeViewModelTitle((y_2) variable, fieldId);
        }
        if (localFieldId == 1) {
            return onChangeViewModelImageFile((A_2) variable, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelTitle(y_2 viewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelImageFile(A_2 viewModelImageFile, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    @Override // app.binding.AlbumDetailBinding
    public void setViewModel(AlbumDetailViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 4 is in both masks 13 and 14, so a new view model refreshes title and image.
            this.mDirtyFlags |= 4;
        }
        e(3);
        super.F();
    }

    @Override
    protected void l() {
        long dirtyFlags;
        y_2 viewModelTitleObservable;
        y_2 viewModelImageFileLiveData;
        String viewModelTitle = null;
        File viewModelImageFile = null;
        synchronized (this) {
            // Snapshot and clear under the lock, so changes arriving mid-pass set fresh bits for
            // the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        AlbumDetailViewModel viewModel = this.mViewModel;
        if ((15 & dirtyFlags) != 0) {
            // 13 = 1|4|8: title change, new view model, or full refresh.
            if ((dirtyFlags & 13) != 0) {
                if (viewModel != null) {
                    viewModelTitleObservable = viewModel.getTitle();
                } else {
                    viewModelTitleObservable = null;
                }
                // Slot 0 is routed by B to bit 1; it is registered even when null.
                M(0, viewModelTitleObservable);
                if (viewModelTitleObservable != null) {
                    viewModelTitle = (String) viewModelTitleObservable.e();
                }
            }
            // 14 = 2|4|8: image change, new view model, or full refresh.
            if ((dirtyFlags & 14) != 0) {
                if (viewModel != null) {
                    viewModelImageFileLiveData = viewModel.getImageFile();
                } else {
                    viewModelImageFileLiveData = null;
                }
                M(1, viewModelImageFileLiveData);
                if (viewModelImageFileLiveData != null) {
                    viewModelImageFile = (File) viewModelImageFileLiveData.e();
                }
            }
        }
        if ((dirtyFlags & 14) != 0) {
            // A null view model or value passes null here.
            BindingAdapters.bindImageFile(this.image, viewModelImageFile);
        }
        if ((dirtyFlags & 13) != 0) {
            this.toolbar.setTitle(viewModelTitle);
        }
    }

    @Override
    public boolean v() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void x() {
        synchronized (this) {
            // Replaces all pending bits with 8, which both masks include.
            this.mDirtyFlags = 8L;
        }
        F();
    }
}
