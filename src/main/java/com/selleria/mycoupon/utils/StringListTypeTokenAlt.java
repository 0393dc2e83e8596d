/*
 * Another TypeToken subclass capturing the same ArrayList<String> type for Gson.
 */
package com.selleria.mycoupon.utils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class StringListTypeTokenAlt extends TypeToken<ArrayList<String>> {
}
