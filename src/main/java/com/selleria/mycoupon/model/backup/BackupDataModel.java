/*
 * Holds one backup snapshot: the backup and last-check times, a cash receipt id, the teltetia
 * items, the custom categories and a checksum over them. generateCheckSum builds one string from a
 * fixed leading constant, the tagged times, each list's size and a few fields of each element, and
 * a fixed trailing constant. It stores the MD5 hex of that string in mCheckSum. Setters never
 * refresh the checksum, so generateCheckSum must run after the data is final and before
 * getCheckSum is read.
 */
package com.selleria.mycoupon.model.backup;

import app.coupon.notify.AppUtils;

import java.util.ArrayList;

/**
 * 백업에서 사용되는 데이터 모델
 */
public class BackupDataModel {
    private long     mBackupTime = 0;       // 백업 시간
    private long     mLastCheckTime = 0;    // 마지막 확인 시간
    private String   mCheckSum = "";        // 백업 데이터의 체크섬
    private String   mCashReceiptId = "";   // 현금영수증 아이디를 저장한다.

    /**
     * Both lists start empty. The setters store the caller's list reference as given, and a null
     * list would make generateCheckSum throw.
     */
    private ArrayList<BackupTeltetiaItem> mTeltetiaItemList = new ArrayList<BackupTeltetiaItem>();
    private ArrayList<BackupCategory> mCategoryItems = new ArrayList<BackupCategory>();

    /**
     * The checksum covers only the times, the list sizes, each item's title and registerTime, and
     * each category's name and primaryColor. Barcodes, expiry times, the cash receipt id and the
     * other fields can change without changing it. Any change to a tag, a constant or the order of
     * the appends gives a different hash for the same data, so checksums saved earlier would no
     * longer match.
     */
    public void generateCheckSum()
    {
        StringBuilder stringBuilder = new StringBuilder();
        // salt 추가
        stringBuilder.append("chlwhdqudrlrmsu");

        // 백업 시간 추가
        stringBuilder.append("M_B_T-");
        stringBuilder.append(mBackupTime);
        stringBuilder.append('-');

        // 마지막 확인 시간 추가
        stringBuilder.append("L_C_T-");
        stringBuilder.append(mLastCheckTime);
        stringBuilder.append('-');

        // 전체 기프콘 아이템 리스트의 크기 추가
        stringBuilder.append("G_C_L_S-");
        stringBuilder.append(mTeltetiaItemList.size());
        stringBuilder.append('-');

        // 전체 기프콘 아이템 리스트의 내부 데이터 추가
        stringBuilder.append("G_C_L_D-");
        // A null title is appended as the text "null", so the hash still computes.
        for (int i = 0; i < mTeltetiaItemList.size(); i++)
        {
            BackupTeltetiaItem tempItem = mTeltetiaItemList.get(i);
            stringBuilder.append(tempItem.getTitle());
            stringBuilder.append(tempItem.getRegisterTime());
        }

        // 전체 커스텀 카테고리 아이템 리스트의 크기 추가
        stringBuilder.append("C_T_L_S");
        stringBuilder.append(mCategoryItems.size());
        stringBuilder.append('-');

        // 전체 커스텀 카테고리 아이템 리스트의 내부 데이터 추가
        stringBuilder.append("G_T_L_D-");
        for (int i = 0; i < mCategoryItems.size(); i++)
        {
            BackupCategory tempCategory = mCategoryItems.get(i);
            stringBuilder.append(tempCategory.getName());
            stringBuilder.append(tempCategory.getPrimaryColor());
        }

        stringBuilder.append("cldkejvjdfltn");
        mCheckSum = AppUtils.md5Hex(stringBuilder.toString());
    }

    public long getBackupTime() { return mBackupTime; }
    public String getCashReceiptId() { return mCashReceiptId; }
    /**
     * Returns the live list. Changing it changes what the next generateCheckSum covers.
     */
    public ArrayList<BackupCategory> getCategoryItems() { return mCategoryItems; }
    public String getCheckSum() { return mCheckSum;}
    public ArrayList<BackupTeltetiaItem> getTeltetiaItemList() { return mTeltetiaItemList; }
    public long getLastCheckTime() { return mLastCheckTime;}

    public void setBackupTime(long mBackupTime) { this.mBackupTime = mBackupTime; }
    public void setCashReceiptId(String mCashReceiptId) { this.mCashReceiptId = mCashReceiptId;}
    public void setCategoryItems(ArrayList<BackupCategory> mCategoryItems) {this.mCategoryItems = mCategoryItems;}
    public void setCheckSum(String mCheckSum) { this.mCheckSum = mCheckSum; }
    public void setTeltetiaItemList(ArrayList<BackupTeltetiaItem> mTeltetiaItemList) { this.mTeltetiaItemList = mTeltetiaItemList; }
    public void setLastCheckTime(long mLastCheckTime) { this.mLastCheckTime = mLastCheckTime; }
}
