/*
 * Captures the generic type ArrayList<String> so Gson can deserialize string lists.
 */
package com.selleria.mycoupon.utils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class StringListTypeToken extends TypeToken<ArrayList<String>> {
}
