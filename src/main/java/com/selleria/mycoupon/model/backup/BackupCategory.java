/*
 * Plain data holder for one custom category in a backup, with a getter and a setter for each
 * field.
 */
package com.selleria.mycoupon.model.backup;

/**
 * 백업 - 커스텀 카테고리 데이터 (the field names are the keys of default_data_category.json)
 */
public class BackupCategory {
    /**
     * Until a setter replaces them, id and both colours hold -1, the name is empty and isDefault
     * is true.
     */
    private long id = -1;               // 카테고리 아이디
    private String name = "";           // 카테고리 이름
    private int primaryColor = -1;      // 배경 색상
    private int textColor = -1;         // 글자 색상
    private boolean isDefault = true;   // 기본 카테고리 여부

    public long getId() { return id; }
    public String getName() { return name; }
    public int getPrimaryColor() { return primaryColor; }
    public int getTextColor() { return textColor; }
    public boolean isDefault() { return isDefault; }

    public void setId(long id) { this.id = id; }
    public void setName(String name) { this.name = name; }
    public void setPrimaryColor(int primaryColor) { this.primaryColor = primaryColor; }
    public void setTextColor(int textColor) { this.textColor = textColor; }
    public void setDefault(boolean isDefault) { this.isDefault = isDefault; }
}
