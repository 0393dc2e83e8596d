package com.selleria.mycoupon.model.backup;

/**
 * 백업 - 충전형 기프콘 사용 내역 데이터
 */
public class BackupTeltetiaSpent {
    /**
     * One spending entry of a charged teltetia; both values default to 0.
     */
    private long subtractionValue = 0;      // 충전 사용 금액
    private long usingTime = 0;             // 충전 사용 시간

    public long getSubtractionValue() {
        return subtractionValue;
    }

    public long getUsingTime() {
        return usingTime;
    }

    public void setSubtractionValue(long subtractionValue) {
        this.subtractionValue = subtractionValue;
    }

    public void setUsingTime(long usingTime) {
        this.usingTime = usingTime;
    }
}
