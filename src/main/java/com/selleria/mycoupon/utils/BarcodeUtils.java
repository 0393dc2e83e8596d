/*
 * Renders barcode contents into Android Bitmaps with ZXing. createBarcode and
 * createBarcodeWithColors produce a CODE_128 image by encoding through createBarcodeBitmap into a
 * BitMatrix and painting it pixel by pixel with toBitmap. createEmptyBarcode draws a light gray
 * placeholder from fixed content via encodeEmptyBarcode and toGrayBitmap. Encoding failures are
 * printed and turn into a null Bitmap, so callers must handle null.
 */
package com.selleria.mycoupon.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import static logging.AppLogger.Logger;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * 코드를 기반으로 Barcode 이미지 파일을 생성한다.
 */

public abstract class BarcodeUtils {

    /**
     * Returns null when encoding throws IllegalArgumentException or WriterException. Other
     * exceptions reach the caller.
     */
    private static Bitmap createBarcodeBitmap(String contents, BarcodeFormat format, final int imgWidth, final int imgHeight,
                                               int foreColor, int backColor) {
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        Bitmap bitmap = null;

        Logger.debug("barcodeImageCreate >> contents : " + contents
                + ", imageSize : " + imgWidth + " x " + imgHeight);


        try {
            // Hints: UTF-8 character set, margin 1 and error correction level L; the empty barcode
            // path sets only the character set.
            Map<EncodeHintType, Object> hintMap = new EnumMap<>(EncodeHintType.class);
            hintMap.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hintMap.put(EncodeHintType.MARGIN, 1);
            hintMap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);

            // Bit Matrix로 변환한뒤 Bitmap으로 변환시킨다.
            BitMatrix bitMatrix = multiFormatWriter.encode(contents, format, imgWidth, imgHeight, hintMap);
            bitmap = BarcodeUtils.toBitmap(bitMatrix, foreColor, backColor);

        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (WriterException ex) {
            ex.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Black bars on white in CODE_128; returns null when the contents cannot be encoded.
     */
    public static Bitmap createBarcode(String contents, final int imgWidth, final int imgHeight) {
        return BarcodeUtils.createBarcodeBitmap(contents, BarcodeFormat.CODE_128, imgWidth, imgHeight
                , Color.BLACK, Color.WHITE);
    }

    public static Bitmap createBarcodeWithColors(String contents, final int imgWidth, final int imgHeight,
                                          int foreColor, int backColor) {
        return BarcodeUtils.createBarcodeBitmap(contents, BarcodeFormat.CODE_128, imgWidth, imgHeight
                , foreColor, backColor);
    }

    // UI에서 사용하는 빈 바코드 이미지 생성
    public static Bitmap createEmptyBarcode(final int imgWidth, final int imgHeight) {
        // Encodes the fixed text EMPTY so the placeholder has the shape of a real barcode at the
        // requested size.
        return encodeEmptyBarcode("EMPTY", BarcodeFormat.CODE_128, imgWidth,
                imgHeight);
    }

    /**
     * Output size follows the matrix, not the caller's request, since ZXing can return a matrix
     * wider than asked when the code needs more room. Each set module becomes foreColor and the
     * others backColor; a 300 x 100 matrix costs 30,000 setPixel calls.
     */
    public static Bitmap toBitmap(BitMatrix bitMatrix, int foreColor, int backColor) {
        int matrixWidth = bitMatrix.getWidth();
        int matrixHeight = bitMatrix.getHeight();

        Bitmap image = Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.ARGB_8888);

        for (int x = 0; x < matrixWidth; x++) {
            for (int y = 0; y < matrixHeight; y++) {
                image.setPixel(x, y, bitMatrix.get(x, y) ? foreColor : backColor);
            }
        }

        return image;
    }

    // 빈 바코드 표시에 쓰이는 회색 이미지 생성
    private static Bitmap toGrayBitmap(BitMatrix bitMatrix) {
        int matrixWidth = bitMatrix.getWidth();
        int matrixHeight = bitMatrix.getHeight();

        Bitmap image = Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.ARGB_8888);

        for (int x = 0; x < matrixWidth; x++) {
            for (int y = 0; y < matrixHeight; y++) {
                image.setPixel(x, y, bitMatrix.get(x, y) ? Color.LTGRAY : Color.WHITE);
            }
        }

        return image;
    }

    private static Bitmap encodeEmptyBarcode(String contents, BarcodeFormat format, final int imgWidth, final int imgHeight) {
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();

        Bitmap bitmap = null;

        try {
            // Raw Hashtable with only the charset hint, so margin and error correction stay at the
            // writer's defaults.
            Hashtable hintMap = new Hashtable();
            hintMap.put(EncodeHintType.CHARACTER_SET, "UTF-8");

            BitMatrix bitMatrix = multiFormatWriter.encode(contents, format, imgWidth, imgHeight, hintMap);
            bitmap = toGrayBitmap(bitMatrix);
        } catch (IllegalArgumentException | WriterException ex) {
            ex.printStackTrace();
        }

        return bitmap;
    }
}
