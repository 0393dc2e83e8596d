package com.selleria.mycoupon.utils;

import android.app.ProgressDialog;
import android.content.Context;

import com.selleria.mycoupon.R;

import app.coupon.notify.ToastUtils;
import app.mycoupon.db.CouponRepository;

import io.realm.Realm;

/**
 * Works on the realm given to the constructor; it does not open or close it.
 */
public class CouponDeleteHelper {
    private Context context;
    private Realm realm;

    public interface OnCompleteListener {
    }

    public CouponDeleteHelper(Context context, Realm realm) {
        this.context = context;
        this.realm = realm;
    }

    private void deleteAfter(OnCompleteListener listener, long duration) {
        // TODO Not Implement
    }

    /**
     * 지정해준 문자열이 기프티콘 문구일 경우 Dialog를 띄운후 처리해준다.
     *
     * @param message  기프티콘 문자열
     * @param listener 완료 콜백 (현재 호출되지 않음)
     */
    public void deleteWithProgress(String message, OnCompleteListener listener) {

        // Non-gift text only shows a toast, with no dialog. The dialog cannot be cancelled, so it
        // stays until one of the transaction callbacks dismisses it.
        String giftMsg;

        if (CouponTextParser.isTeltetiaText(message)) {
            giftMsg = message;
        } else {
            ToastUtils.show(context, R.string.toast_not_teltetia_message);
            return;
        }

        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setCancelable(false);
        dialog.setMessage(context.getString(R.string.msg_processing));
        dialog.show();

        // Realm runs the body on a background thread and delivers the callbacks to the calling
        // thread, which must have a Looper.
        realm.executeTransactionAsync(
                new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // Any exception thrown here cancels the transaction and arrives in
                        // onError.
                        CouponRepository.restoreItem(realm, context, giftMsg);
                    }
                },
                new Realm.Transaction.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        // Transaction was a success.
                        ToastUtils.show(context, String.format(context.getString(R.string.toast_complete_restored), 1));

                        // The count shown in the toast is always 1.
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                },
                new Realm.Transaction.OnError() {
                    @Override
                    public void onError(Throwable error) {
                        // Transaction failed and was automatically canceled.
                        error.printStackTrace();

                        ToastUtils.show(context, R.string.toast_failed_restored);

                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                }
        );
    }

    public void delete(OnCompleteListener listener) {
        deleteAfter(listener, -1);
    }
}
