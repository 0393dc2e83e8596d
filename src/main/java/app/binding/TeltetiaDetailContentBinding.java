/*
 * Holds the views of a detail layout as public fields, plus two layout variables: a
 * TeltetiaDetailViewModel and a TeltetiaDetailActivity. The constructor takes every view already
 * resolved and only stores it, so each view reference is fixed for the life of the binding.
 * Subclasses supply the two abstract setters. The getters read the protected variable fields
 * directly, so they return whatever subclass code last stored there.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selleria.mycoupon.v2.ui.teltetia.detail.TeltetiaDetailActivity;
import com.selleria.mycoupon.v2.ui.teltetia.detail.TeltetiaDetailViewModel;
import com.selleria.mycoupon.widget.PointSpentHistoryView;

/**
 * Abstract base that holds the gift detail views and the two bound variables. A subclass
 * implements the setters and the binding logic.
 */
public abstract class TeltetiaDetailContentBinding extends ViewDataBinding {
  // variables

  protected TeltetiaDetailViewModel detailModel;
  /**
   * This class never assigns detailModel or detailActivity; both stay null until subclass code
   * sets them.
   */
  protected TeltetiaDetailActivity detailActivity;
  /**
   * The view fields are public and final: callers can reach each view directly, but none can be
   * replaced after construction.
   */
  @NonNull
  public final android.widget.ImageButton backButton;

  @NonNull
  public final android.widget.ImageButton shareButton;

  @NonNull
  public final android.widget.ImageView categoryIconImage;

  @NonNull
  public final android.widget.ImageView barcodeImage;

  @NonNull
  public final android.widget.ImageView couponImage;

  @NonNull
  public final android.widget.ImageView logoImage;

  @NonNull
  public final android.widget.LinearLayout imageLayout;

  @NonNull
  public final android.widget.LinearLayout historyLayout;


  @NonNull
  public final androidx.core.widget.NestedScrollView scrollView;

  @NonNull
  public final android.widget.ProgressBar progressBar;

  @NonNull
  public final PointSpentHistoryView pointSpentHistory;


  @NonNull
  public final android.widget.TextView categoryTitleText;

  @NonNull
  public final android.widget.TextView codeText;

  @NonNull
  public final android.widget.TextView descriptionText;

  @NonNull
  public final android.widget.TextView statusText;

  @NonNull
  public final android.widget.TextView amountText;

  @NonNull
  public final android.widget.TextView expiryText;

  @NonNull
  public final android.widget.TextView nameText;

  @NonNull
  public final android.widget.TextView validityText;

  @NonNull
  public final android.widget.TextView itemTitleText;

  /**
   * Views are assigned in parameter order. Several parameters share a type: two ImageButtons, two
   * LinearLayouts, four ImageViews and nine TextViews. A caller that swaps two of the same type
   * still compiles but stores the wrong view.
   */
  protected TeltetiaDetailContentBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount
          , @NonNull android.widget.ImageButton backButton
          , @NonNull android.widget.ImageButton shareButton
          , @NonNull android.widget.ImageView categoryIconImage
          , @NonNull android.widget.ImageView barcodeImage
          , @NonNull android.widget.ImageView couponImage
          , @NonNull android.widget.ImageView logoImage
          , @NonNull android.widget.LinearLayout imageLayout
          , @NonNull android.widget.LinearLayout historyLayout
          , @NonNull androidx.core.widget.NestedScrollView scrollView
          , @NonNull android.widget.ProgressBar progressBar
          , @NonNull PointSpentHistoryView pointSpentHistory
          , @NonNull android.widget.TextView categoryTitleText
          , @NonNull android.widget.TextView codeText
          , @NonNull android.widget.TextView descriptionText
          , @NonNull android.widget.TextView statusText
          , @NonNull android.widget.TextView amountText
          , @NonNull android.widget.TextView expiryText
          , @NonNull android.widget.TextView nameText
          , @NonNull android.widget.TextView validityText
          , @NonNull android.widget.TextView itemTitleText
      ) {
    // _localFieldCount sizes the observed-field slots in ViewDataBinding, so a subclass must
    // register only ids below that count.
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.shareButton = shareButton;
    this.categoryIconImage = categoryIconImage;
    this.barcodeImage = barcodeImage;
    this.couponImage = couponImage;
    this.logoImage = logoImage;
    this.imageLayout = imageLayout;
    this.historyLayout = historyLayout;
    this.scrollView = scrollView;
    this.progressBar = progressBar;
    this.pointSpentHistory = pointSpentHistory;
    this.categoryTitleText = categoryTitleText;
    this.codeText = codeText;
    this.descriptionText = descriptionText;
    this.statusText = statusText;
    this.amountText = amountText;
    this.expiryText = expiryText;
    this.nameText = nameText;
    this.validityText = validityText;
    this.itemTitleText = itemTitleText;
  }

  /**
   * Accepts null. A subclass is expected to store the value in detailModel and schedule a rebind.
   */
  public abstract void setViewModel(@Nullable TeltetiaDetailViewModel detailModel);


  /**
   * Accepts null. A subclass is expected to store the value in detailActivity.
   */
  public abstract void setActivity(@Nullable TeltetiaDetailActivity detailActivity);

  /**
   * Returns the field as it stands, without a rebind; null until a subclass stores a view model.
   */
  @Nullable
  public TeltetiaDetailViewModel getViewModel() {
    return detailModel;
  }

  /**
   * Likewise returns detailActivity as stored, null until it is set.
   */
  @Nullable
  public TeltetiaDetailActivity getActivity() {
    return detailActivity;
  }
}
