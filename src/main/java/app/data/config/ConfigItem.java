package app.data.config;

import json.JsonName;

/**
 * Fields map to the JSON keys "id", "title" and "url"; the strings start empty instead of null.
 */
public final class ConfigItem {

    @JsonName("id")
    public long itemId;

    @JsonName("title")
    public String itemTitle = "";

    @JsonName("url")
    public String itemUrl = "";

}
