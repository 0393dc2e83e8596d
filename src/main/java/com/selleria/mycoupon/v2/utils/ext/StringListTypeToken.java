/*
 * Subclassing TypeToken keeps the generic ArrayList<String> type available to Gson at runtime.
 */
package com.selleria.mycoupon.v2.utils.ext;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class StringListTypeToken extends TypeToken<ArrayList<String>> {
    StringListTypeToken() {}
}
