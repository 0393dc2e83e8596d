/*
 * Abstract data-binding class for a detail layout. It exposes an app bar, a coordinator layout, a
 * toolbar, a shadow view and a nested content binding, and holds an activity and a view model. The
 * generated subclass implements the setters and forwards both values into the nested content
 * binding. inflate builds it detached from any parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selleria.mycoupon.R;
import com.selleria.mycoupon.v2.ui.teltetia.detail.TeltetiaDetailActivity;
import com.selleria.mycoupon.v2.ui.teltetia.detail.TeltetiaDetailViewModel;
import com.google.android.material.appbar.AppBarLayout;

public abstract class TeltetiaDetailBinding extends ViewDataBinding {

protected TeltetiaDetailActivity mActivity;
public final AppBarLayout appBar;
/**
 * Binding of an included layout, with its own variables and pending state separate from this outer
 * binding's.
 */
public final TeltetiaDetailContentBinding contentTeltetiaView;
public final CoordinatorLayout coordinator;
protected TeltetiaDetailViewModel mViewModel;
public final Toolbar toolbar;
public final View toolbarShadow;
/**
 * Each view argument is stored as given with no null checks, and the local field count goes
 * straight to the base class.
 */
protected TeltetiaDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBar, TeltetiaDetailContentBinding contentTeltetiaView, CoordinatorLayout coordinator, Toolbar toolbar, View toolbarShadow) {
super(_bindingComponent, _root, _localFieldCount);
this.appBar = appBar;
this.contentTeltetiaView = contentTeltetiaView;
this.coordinator = coordinator;
this.toolbar = toolbar;
this.toolbarShadow = toolbarShadow;
}
public abstract void setActivity(TeltetiaDetailActivity activity);

public abstract void setViewModel(TeltetiaDetailViewModel viewModel);

public TeltetiaDetailActivity getActivity() {
return mActivity;
}

public TeltetiaDetailViewModel getViewModel() {
return mViewModel;
}

public static TeltetiaDetailBinding inflate(LayoutInflater inflater) {
// Delegates with the default component, so both overloads inflate alike.
return inflate(inflater, DataBindingUtil.getDefaultComponent());
}


public static TeltetiaDetailBinding inflate(LayoutInflater inflater, Object component) {
return (TeltetiaDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_teltetia_view, null, false, component);
}
}
