/*
 * Holds the data for one teltetia item inside a backup. Each field has a default and a plain
 * getter and setter with no checks. Strings default to empty, times and the charge balance to 0,
 * paymentType to 1, reduceType and categoryItemId to -1, and subtractionList to null. Only title
 * and registerTime feed the checksum in BackupDataModel.
 */
package com.selleria.mycoupon.model.backup;

import java.util.ArrayList;

/**
 * 백업에서 사용되는 기프콘 아이템 모델
 */
public class BackupTeltetiaItem {
    private String  title = "";         // 제목 데이터 (기프콘 이름)
    private String  barcode = "";       // 바코드 데이터
    private String  store = "";         // 사용처 데이터
    private String  giftImage = "";     // 이미지 데이터
    private String  description = "";   // 설명 데이터(메모 데이터)
    private long    registerTime = 0;   // 등록 시간
    private long    expireTime = 0;     // 사용기한
    private long    reduceTime = 0;     // 사용 처리된 시간
    /**
     * A balance for charged items, kept alongside the spending entries in subtractionList.
     */
    private long    chargePoint = 0;    // 충전 잔액
    private boolean favorite = false;   // 즐겨찾기 설정 여부
    /**
     * Starts at 1 rather than 0, so an item whose payment type was never set reads as 1.
     */
    private long paymentType = 1;       // 결제 타입
    /**
     * Starts at -1, the same value categoryItemId uses for "not set".
     */
    private long reduceType = -1;        // 차감 타입
    private long categoryItemId = -1;    // 커스텀 카테고리의 아이템 아이디 (미설정 상태의 경우 -1)
    /**
     * Defaults to null, not to an empty list, so code reading getSubtractionList must check for
     * null before iterating. Each entry is a BackupTeltetiaSpent with an amount and a time.
     */
    private ArrayList<BackupTeltetiaSpent> subtractionList = null;

    public String getBarcode() {
        return barcode;
    }
    public long getCategoryItemId() {
        return categoryItemId;
    }
    public long getChargePoint(){return chargePoint;}
    public String getDescription() {
        return description;
    }
    public long getExpireTime() {
        return expireTime;
    }
    public String getGiftImage() {
        return giftImage;
    }
    public long getPaymentType(){return paymentType;}
    public long getReduceTime(){return reduceTime;}
    public long getReduceType() {
        return reduceType;
    }
    public long getRegisterTime() {
        return registerTime;
    }
    public String getStore() {
        return store;
    }
    /**
     * Returns the stored reference, so changes to the returned list show up in this item.
     */
    public ArrayList<BackupTeltetiaSpent> getSubtractionList(){return subtractionList;}
    public String getTitle() {
        return title;
    }
    public boolean isFavorite() {
        return favorite;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }
    public void setCategoryItemId(long categoryItemId) {
        this.categoryItemId = categoryItemId;
    }
    public void setChargePoint(long chargePoint){this.chargePoint = chargePoint;}
    public void setDescription(String description) {
        this.description = description;
    }
    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }
    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }
    public void setGiftImage(String giftImage) {
        this.giftImage = giftImage;
    }
    public void setPaymentType(long paymentType){this.paymentType = paymentType;}
    public void setReduceTime(long reduceTime){this.reduceTime = reduceTime;}
    public void setReduceType(long reduceType) {
        this.reduceType = reduceType;
    }
    public void setRegisterTime(long registerTime) {
        this.registerTime = registerTime;
    }
    public void setStore(String store) {
        this.store = store;
    }
    /**
     * Stores the given reference as is, including null.
     */
    public void setSubtractionList(ArrayList<BackupTeltetiaSpent> subtractionList){this.subtractionList = subtractionList;}
    public void setTitle(String title) {
        this.title = title;
    }
}
