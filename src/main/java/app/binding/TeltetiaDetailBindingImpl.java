/*
 * Generated binding that passes the activity and the view model on to the included content binding
 * and keeps that binding's rebinds and lifecycle in step with its own. The setters raise dirty
 * bits and request a rebind. executeBindings takes and clears the bits under the lock, forwards
 * only the values whose bits are set, then always runs the content binding's pending work.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.selleria.mycoupon.BR;
import com.selleria.mycoupon.R;
import com.selleria.mycoupon.v2.ui.teltetia.detail.TeltetiaDetailActivity;
import com.selleria.mycoupon.v2.ui.teltetia.detail.TeltetiaDetailViewModel;
import com.google.android.material.appbar.AppBarLayout;

public class TeltetiaDetailBindingImpl  extends TeltetiaDetailBinding  {

private static final IncludedLayouts sIncludes;
private static final SparseIntArray sViewsWithIds;
static {
sIncludes = new IncludedLayouts(7);
// Index 1 holds the included layout, placed at slot 3, which becomes contentTeltetiaView.
sIncludes.setIncludes(1, new String[]{"content_teltetia_view_v2"}, new int[]{3}, new int[]{R.layout.content_teltetia_view_v2});
sViewsWithIds = new SparseIntArray();
// These ids place views in slots 4, 5 and 6, which the constructor reads as the app bar, the
// toolbar and the shadow.
sViewsWithIds.put(R.id.appBar, 4);
sViewsWithIds.put(R.id.toolbar, 5);
sViewsWithIds.put(R.id.toolbarShadow, 6);
}
private final FrameBinding mboundView0;
private final LinearLayout mboundView01;
// dirty bits: 0x1 content view, 0x2 activity, 0x4 view model, 0x8 invalidate all
private long mDirtyFlags = -1;
public TeltetiaDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
// Seven slots: 0 is the root LinearLayout, 1 the coordinator, 2 the frame view and 3 the included
// content binding.
this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
}
private TeltetiaDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
// One observed field: the included binding, local id 0 in onFieldChange.
super(bindingComponent, root, 1
, (AppBarLayout) bindings[4]
, (TeltetiaDetailContentBinding) bindings[3]
, (CoordinatorLayout) bindings[1]
, (Toolbar) bindings[5]
, (View) bindings[6]
);
setContainedBinding(contentTeltetiaView);
this.coordinator.setTag(null);
this.mboundView01 = (LinearLayout) bindings[0];
this.mboundView01.setTag(null);
this.mboundView0 = (FrameBinding) ((bindings[2]) != null ? FrameBinding.bind((View) bindings[2]) : null);
setRootTag(root);
invalidateAll();
}
@Override
protected boolean onFieldChange(int index, Object localFieldObject, int fieldId) {
switch (index) {
case 0 :
return onChangeContentTeltetiaView((TeltetiaDetailContentBinding) localFieldObject, fieldId);
}
return false;
}
private boolean onChangeContentTeltetiaView(TeltetiaDetailContentBinding contentTeltetiaView, int fieldId) {
// Only field id 0 marks the content binding dirty; other ids are reported as unhandled.
if (fieldId == 0) {
synchronized(this) {
    mDirtyFlags |= 0x1L;
}
return true;
}
return false;
}
@Override
public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
super.setLifecycleOwner(lifecycleOwner);
// The content binding gets the same owner, so any LiveData it observes follows this binding's
// lifecycle.
this.contentTeltetiaView.setLifecycleOwner(lifecycleOwner);
}
@Override
public void setActivity(TeltetiaDetailActivity Activity) {
this.mActivity = Activity;
synchronized(this) {
mDirtyFlags |= 0x2L;
}
notifyPropertyChanged(BR.activity);
super.requestRebind();
}
@Override
public void setViewModel(TeltetiaDetailViewModel ViewModel) {
this.mViewModel = ViewModel;
synchronized(this) {
mDirtyFlags |= 0x4L;
}
notifyPropertyChanged(BR.viewModel);
super.requestRebind();
}
@Override
public boolean setVariable(int variableId, Object variable) {
if (BR.activity == variableId) {
setActivity((TeltetiaDetailActivity) variable);
} else if (BR.viewModel == variableId) {
setViewModel((TeltetiaDetailViewModel) variable);
} else {
return false;
}
return true;
}
@Override
protected void executeBindings() {
long dirtyFlags = 0;
synchronized(this) {
dirtyFlags = mDirtyFlags;
mDirtyFlags = 0;
}
TeltetiaDetailActivity Activity = mActivity;
TeltetiaDetailViewModel ViewModel = mViewModel;
// 0xa is bits 8 and 2, and 0xc is bits 8 and 4. Example: after only setViewModel the flags are 4,
// so 4 & 0xa is 0 and only the view model is passed on.
if ((dirtyFlags & 0xaL) != 0) {
    this.contentTeltetiaView.setActivity(Activity);
}
if ((dirtyFlags & 0xcL) != 0) {
    this.contentTeltetiaView.setViewModel(ViewModel);
}
// Runs every time, so the content binding flushes its own pending bindings in this same pass,
// including the values just set.
executeBindingsOn(this.contentTeltetiaView);
}
@Override
public void invalidateAll() {
synchronized(this) {
    mDirtyFlags = 0x8L;
}
// The content binding is invalidated too, so it rebinds in full on the next pass and not only this
// outer level.
contentTeltetiaView.invalidateAll();
super.requestRebind();
}
@Override
public boolean hasPendingBindings() {
synchronized(this) {
    if (mDirtyFlags != 0) {
        return true;
    }
}
// Pending work in the content binding counts as pending here even when this binding's own flags
// are clear.
if (contentTeltetiaView.hasPendingBindings()) {
    return true;
}
return false;
}
}
