/*
 * Gson-mapped config entry read from the keys id, title and url; title and url default to empty
 * strings.
 */
package app.data.config;

import com.google.gson.annotations.SerializedName;

public final class ConfigItem {

    @SerializedName("id")
    public long itemId;

    @SerializedName("title")
    public String itemTitle = "";

    @SerializedName("url")
    public String itemUrl = "";

}
