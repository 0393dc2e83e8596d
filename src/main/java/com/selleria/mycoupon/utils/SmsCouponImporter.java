/*
 * Turns message text into stored coupons on the Realm passed in, either from one given text or
 * from the SMS and MMS inbox since the last scan. Both paths show a non-cancellable progress
 * dialog and save in Realm's async transaction. Afterwards, on the calling thread, they show a
 * result toast and dismiss the dialog. The inbox path also stores the scan's start time in the
 * preferences, but only when the transaction succeeds.
 */
package com.selleria.mycoupon.utils;

import android.app.ProgressDialog;
import android.content.Context;

import com.selleria.mycoupon.R;

import app.coupon.notify.ToastUtils;
import app.model.MessageModel;
import app.mycoupon.db.CouponRepository;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * Works on the realm given to the constructor; it does not open or close it.
 */
public class SmsCouponImporter {
    private Context context;
    /**
     * Used only to start async transactions; each transaction body receives its own background
     * realm as its parameter.
     */
    private Realm realm;

    /**
     * Declares no methods, so the listeners passed in carry no callback.
     */
    public interface OnCompleteListener {
    }

    public SmsCouponImporter(Context context, Realm realm) {
        this.context = context;
        this.realm = realm;
    }

    /**
     * Stores as coupons the SMS and MMS inbox messages newer than the last scan that read as coupon
     * messages, then keeps the scan time and shows how many were added.
     */
    private void importInboxMessages(OnCompleteListener listener, long duration) {
        // Taken before the inbox is read, so a message that arrives while the import runs falls
        // after the stored time and is read again by the next scan instead of being skipped.
        final long scanTime = System.currentTimeMillis();
        final long lastScanTime = AppPreferences.getTeltetiaMessageScanLastTime(context);
        // A one-element array lets the anonymous transaction body increment the count, and the
        // success callback reads it after the body has finished.
        final int[] count = {0};

        ProgressDialog dialog = showProgress();

        realm.executeTransactionAsync(
                new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // The reader is used inside the transaction body, on Realm's background
                        // thread, so reading the inbox does not block the caller's thread.
                        MessageReader reader = new MessageReader(context);
                        List<MessageModel> messages = new ArrayList<>();
                        for (String id : reader.getInboxIds("sms", lastScanTime)) {
                            messages.add(reader.getSms(id));
                        }
                        // MMS dates are stored in seconds.
                        for (String id : reader.getInboxIds("mms", lastScanTime / 1000)) {
                            // The MMS ids were requested with the stored time in whole seconds,
                            // integer division dropping the fraction; for example, 90500 ms
                            // becomes 90.
                            messages.add(reader.getMms(id));
                        }
                        for (MessageModel message : messages) {
                            // A message the reader could not load comes back null and is skipped.
                            // Only texts the parser accepts are saved and counted: five messages
                            // of which two are coupons add two, and the toast shows 2.
                            if (message != null && CouponTextParser.isTeltetiaMessage(message)) {
                                // This realm is the transaction's own parameter, which shadows the
                                // field; a Realm instance is tied to its thread, so the field
                                // could not be used here.
                                CouponRepository.saveItemFromText(realm, context, message.getBody());
                                count[0]++;
                            }
                        }
                    }
                },
                new Realm.Transaction.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        // Only a successful transaction moves the scan time forward, so after a
                        // failure the next import reads the same messages again.
                        AppPreferences.setTeltetiaMessageScanLastTime(context, scanTime);
                        // The resource is a format string with one number, filled with the count
                        // of saved coupons.
                        ToastUtils.show(context, String.format(context.getString(R.string.toast_complete_restored), count[0]));
                        dialog.dismiss();
                    }
                },
                new Realm.Transaction.OnError() {
                    @Override
                    public void onError(Throwable error) {
                        // On failure the whole transaction is rolled back, so no coupon from this
                        // scan is kept and the stored scan time stays unchanged.
                        error.printStackTrace();
                        ToastUtils.show(context, R.string.toast_failed_restored);
                        dialog.dismiss();
                    }
                }
        );
    }

    /**
     * 지정해준 문자열이 기프티콘 문구일 경우 Dialog를 띄운후 처리해준다.
     *
     * @param message  기프티콘 문자열
     * @param listener 완료 콜백 (현재 호출되지 않음)
     */
    public void importTextWithProgress(String message, OnCompleteListener listener) {

        // Non-gift text only shows a toast, with no dialog. The dialog cannot be cancelled, so it
        // stays until one of the transaction callbacks dismisses it.
        String giftMsg;

        if (CouponTextParser.isTeltetiaText(message)) {
            // Assigned only once, so the anonymous transaction can capture it.
            giftMsg = message;
        } else {
            ToastUtils.show(context, R.string.toast_not_teltetia_message);
            return;
        }

        ProgressDialog dialog = showProgress();

        // Realm runs the body on a background thread and delivers the callbacks to the calling
        // thread, which must have a Looper.
        realm.executeTransactionAsync(
                new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // Any exception thrown here cancels the transaction and arrives in
                        // onError.
                        CouponRepository.saveItemFromText(realm, context, giftMsg);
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

                        // The isShowing check skips a dialog that has already been dismissed or
                        // detached.
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                }
        );
    }

    /** Shows the "processing" dialog, which cannot be cancelled. */
    private ProgressDialog showProgress() {
        // Built on the constructor's context, which must be able to show a dialog, such as an
        // activity.
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setCancelable(false);
        dialog.setMessage(context.getString(R.string.msg_processing));
        dialog.show();
        return dialog;
    }

    public void importFromInbox(OnCompleteListener listener) {
        // Public entry for the inbox scan; the listener is passed along as given.
        importInboxMessages(listener, -1);
    }
}
