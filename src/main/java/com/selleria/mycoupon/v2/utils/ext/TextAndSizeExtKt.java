/*
 * Holds two text helpers: one colours each match of a substring in a TextView, the other renders a
 * byte count with a binary unit. highlightText splits the view's text on the target, rebuilds it
 * piece by piece to record each match's start and end offsets, then sets a ForegroundColorSpan
 * over each range of a SpannableString copy and puts that copy back into the view.
 */
package com.selleria.mycoupon.v2.utils.ext;

import kotlin.jvm.internal.Intrinsics;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.TuplesKt;

public abstract class TextAndSizeExtKt {

    private static final Gson gson = new GsonBuilder().setPrettyPrinting().create();

    /**
     * 텍스트 하이라이트
     */
    public static final void highlightText(TextView textView, String targetString, int textColor) {
        Intrinsics.checkNotNullParameter(textView, "<this>");
        Intrinsics.checkNotNullParameter(targetString, "targetString");

        CharSequence text = textView.getText();
        Intrinsics.checkNotNullExpressionValue(text, "getText(...)");
        // Empty text leaves the view unchanged.
        if (text.length() == 0) return;

        // 특정 문자열이 포함된 텍스트 묶음들의 위치(시작, 끝)를 저장할 배열
        ArrayList<Pair<Integer, Integer>> spannableIndexeList = new ArrayList<>();

        // 특정 문자열이 포함된 텍스트 묶음을 만들 StringBuilder
        StringBuilder spannableTextStringBuilder = new StringBuilder();
        // Built from the view's current text, so spans already on that text are copied along.
        SpannableString spannableString = new SpannableString(textView.getText());

        int handleStringLength = targetString.length();

        // Case-sensitive split with limit 0 (no limit), so matches are found left to right without
        // overlapping. For text "aXbXc" with target "X" the pieces are "a", "b", "c".
        List<String> splitString = kotlin.text.StringsKt.split(textView.getText().toString(), new String[]{targetString}, false, 0);
        Iterator<String> iterator = splitString.iterator();
        while (iterator.hasNext()) {
            spannableTextStringBuilder.append(iterator.next());
            // A separator offset is recorded only between pieces, so text with no match gives one
            // piece and no span. For "aXbXc": after "a" the range is (1, 2); after "aXb" it is (3,
            // 4).
            if (iterator.hasNext()) {
                int startIndexLength = spannableTextStringBuilder.length();
                int endIndexLength = spannableTextStringBuilder.length() + handleStringLength;
                spannableIndexeList.add(TuplesKt.to(Integer.valueOf(startIndexLength), Integer.valueOf(endIndexLength)));

                // 특정 문자열이 포함된 텍스트 묶음 끝에 특정 문자열 붙이기
                spannableTextStringBuilder.append(targetString);
            }
        }

        // 특정 문자열들이 감지된 위치 배열 순회하면서 Span 적용
        Iterator<Pair<Integer, Integer>> iterator1 = spannableIndexeList.iterator();
        while (iterator1.hasNext()) {
            Pair<Integer, Integer> range = iterator1.next();
            // Each range gets its own span object; EXCLUSIVE_EXCLUSIVE keeps text later inserted
            // at either edge uncoloured.
            spannableString.setSpan(new ForegroundColorSpan(textColor), range.getFirst(), range.getSecond(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // SpannableTextView 세팅
        textView.setText(spannableString);
    }

    /**
     * Indexed by how many times formatFileSize divided by 1024.
     */
    private static final String[] sizeUnits = {"Byte", "KB", "MB", "GB", "TB", "PB"};

    /**
     * 파일 사이즈 포맷
     */
    public static final String formatFileSize(long byteCount) {
        // Zero and negative counts return "0 byte", spelled in lower case unlike the "Byte" unit.
        if (byteCount <= 0) return "0 byte";
        double value = byteCount;
        int unitIndex = 0;

        // Divides only while the value exceeds 1024: 1024 stays "1024.00 Byte", while 1536 becomes
        // 1.5 and "1.50 KB".
        while (unitIndex < sizeUnits.length && value > 1024) {
            value /= 1024;
            unitIndex++;
        }

        // String.format uses the default locale, so the decimal separator may be a comma.
        String format = String.format("%.2f %s", Arrays.copyOf(new Object[]{Double.valueOf(value), sizeUnits[unitIndex]}, 2));
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        return format;
    }

}
