/*
 * Abstract data-binding class for an image viewer layout. It exposes a gesture image view and a
 * toolbar, and holds a view model whose setter the generated subclass implements.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.albumdetail.AlbumDetailViewModel;

import com.alexvasilkov.gestures.views.GestureImageView;
import com.selleria.mycoupon.R;

public abstract class AlbumDetailBinding extends ViewDataBinding {
    public final GestureImageView image;
    /**
     * Holds the view model last passed to setVm. It stays null until then, and getVm returns it as
     * is.
     */
    protected AlbumDetailViewModel mViewModel;
    public final Toolbar toolbar;

    protected AlbumDetailBinding(Object obj, View view, int i, GestureImageView gestureImageView, Toolbar toolbar) {
        super(obj, view, i);
        this.image = gestureImageView;
        this.toolbar = toolbar;
    }

    public static AlbumDetailBinding inflate(LayoutInflater layoutInflater) {
        // Delegates with the default component, so both overloads inflate alike.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public static AlbumDetailBinding inflate(LayoutInflater layoutInflater, Object component) {
        // Inflates with no parent and attachToParent false, so the caller must add the root view
        // to a hierarchy.
        return (AlbumDetailBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_teltetia_image_viewer, null, false, component);
    }

    public abstract void setVm(AlbumDetailViewModel albumDetailViewModel);

    public AlbumDetailViewModel getVm() {
        return mViewModel;
    }
}
