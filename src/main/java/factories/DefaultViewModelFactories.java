/*
 * Builds a ViewModelProvider.Factory for an activity that constructs three view models by hand:
 * the settings model and the coupon detail and album detail models. Each gets the application, and
 * the two detail models also get a new RealmUtils and the PathUtils instance. Any other class goes
 * to the delegate factory.
 */
package factories;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * The activities' view-model factory: builds the app's view models that take more than the
 * default factory can give, and hands any other class to the default factory.
 */
public final class DefaultViewModelFactories {

    private DefaultViewModelFactories() {
    }

    public static ViewModelProvider.Factory getActivityFactory(ComponentActivity activity, ViewModelProvider.Factory delegate) {
        return new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                // Classes are matched by identity, so a subclass of one of these view models is
                // not built here and falls through to the delegate.
                if (modelClass == settings.SettingViewModel.class) {
                    return modelClass.cast(new settings.SettingViewModel(activity.getApplication()));
                }
                if (modelClass == com.selleria.mycoupon.v2.ui.teltetia.detail.TeltetiaDetailViewModel.class) {
                    // Each detail view model gets its own RealmUtils, a class that holds no
                    // fields.
                    return modelClass.cast(new com.selleria.mycoupon.v2.ui.teltetia.detail.TeltetiaDetailViewModel(
                            activity.getApplication(), new dbutils.RealmUtils(), app.coupon.notify.PathUtils.getInstance(activity)));
                }
                if (modelClass == app.albumdetail.AlbumDetailViewModel.class) {
                    return modelClass.cast(new app.albumdetail.AlbumDetailViewModel(
                            activity.getApplication(), new dbutils.RealmUtils(), app.coupon.notify.PathUtils.getInstance(activity)));
                }
                return delegate.create(modelClass);
            }
        };
    }
}
