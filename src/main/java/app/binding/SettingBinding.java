/*
 * Abstract data-binding class for the settings layout. It exposes the toolbar and a shadow view,
 * and holds an activity and a view model whose setters a generated subclass implements. The
 * getters return whatever was last set, or null before that.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import settings.SettingViewModel;

import com.selleria.mycoupon.R;
import com.selleria.mycoupon.v2.ui.setting.SettingActivity;

public abstract class SettingBinding extends ViewDataBinding {

public final Toolbar actionbar;
protected SettingActivity mActivity;
protected SettingViewModel mViewModel;
public final View toolbarShadow;
protected SettingBinding(Object _bindingComponent, View _root, int _localFieldCount, Toolbar actionbar, View toolbarShadow) {
super(_bindingComponent, _root, _localFieldCount);
this.actionbar = actionbar;
this.toolbarShadow = toolbarShadow;
}
public abstract void setActivity(SettingActivity activity);

public abstract void setViewModel(SettingViewModel viewModel);

public SettingActivity getActivity() {
return mActivity;
}

public SettingViewModel getViewModel() {
return mViewModel;
}

public static SettingBinding inflate(LayoutInflater inflater) {
// Delegates with the default component, so both overloads inflate alike.
return inflate(inflater, DataBindingUtil.getDefaultComponent());
}


public static SettingBinding inflate(LayoutInflater inflater, Object component) {
// Passing null as parent with attachToParent false leaves the returned binding's root detached
// until the caller adds it.
return (SettingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_setting, null, false, component);
}
}
