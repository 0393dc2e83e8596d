/*
 * Pulls coupon fields out of free-form Korean message text. isTeltetiaMessage and isTeltetiaText
 * first decide whether a text looks like a coupon: they reject any text with an ad or notice
 * marker, then require a number label. createTeltetiaItem then runs the four parse methods and
 * packs their results into a BackupTeltetiaModel. Each parse method walks the text line by line
 * and follows the same scheme: find a label from its keyword table, then take the value right of a
 * colon on that line or, when the line has none, the following line. All state lives in locals and
 * static constant tables, so the methods can be called in any order.
 */
package com.selleria.mycoupon.utils;

import android.text.TextUtils;

import static logging.AppLogger.Logger;
import app.model.BackupTeltetiaModel;
import app.model.MessageModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds only static members and is abstract, so it is used without an instance.
 */
public abstract class CouponTextParser {

    /**
     * True only for incoming messages (direction FROM) whose body has no ad marker and holds at
     * least one label from the table chosen by message type. SMS bodies are checked against
     * smsCardKeywords, which lacks the two 인증번호 labels that cardKeywords has, so an SMS with only
     * such a label is rejected.
     */
    public static boolean isTeltetiaMessage(final MessageModel message) {

        if(message.getDirectionType()!= MessageModel.DirectionType.FROM)
            return false;

        // 문자 메시지가 기프티콘인지 판단
        String body = message.getBody();
        if(TextUtils.isEmpty(body))
            return false;

        // Ad rejection runs before the label test, so an ad marker beats any coupon label in the
        // same body.
        for(int i=0; i<adKeywords.length; ++i) {
            if (body.contains(adKeywords[i]))
                return false;
        }

        String[] keywords;
        if(message.getMessageType()== MessageModel.MessageType.SMS) {
            keywords = smsCardKeywords;
        }else {
            keywords = cardKeywords;
        }

        boolean isCard = false;
        for(int i=0; i<keywords.length; ++i) {
            if (body.contains(keywords[i])) {
                isCard = true;
                break;
            }
        }


        return isCard;
    }

    /**
     * Same test as isTeltetiaMessage, without the direction check, and always against cardKeywords.
     */
    public static boolean isTeltetiaText(final String text) {

        // Null or empty text is rejected before any keyword test.
        if(TextUtils.isEmpty(text))
            return false;

        for(int i=0; i<adKeywords.length; ++i) {
            if (text.contains(adKeywords[i]))
                return false;
        }

        boolean isCard = false;
        for(int i=0; i<cardKeywords.length; ++i) {
            if (text.contains(cardKeywords[i])) {
                isCard = true;
                break;
            }
        }


        return isCard;
    }

    /**
     * Builds a stored item from one message text. Fields the parsers cannot find come back as
     * empty strings, and a missing expiry falls back to the end of the current day.
     */
    public static BackupTeltetiaModel createTeltetiaItem(final String teltetiaText)
    {
        // Product Name
        // Barcode
        // Exchange Place
        // Expire Time
        final String productName = parseProductName(teltetiaText);
        final String couponNumber = parseCouponNumber(teltetiaText);
        final String exchangePlace = parseExchangePlace(teltetiaText);
        // Null when no date was found or the found date did not parse.
        Calendar expireDate = parseExpireDate(teltetiaText);
        if(expireDate==null)
            expireDate = getEndOfToday();

        // expire time to 23:59:59.999
        final long expireTime = expireDate.getTimeInMillis();

        BackupTeltetiaModel item = new BackupTeltetiaModel();
        item.setTitle(productName);
        item.setBarcode(couponNumber);
        item.setStore(exchangePlace);
        item.setExpireTime(expireTime);
        // The using and register times each read the clock separately, so they can differ
        // slightly.
        item.setUsingTime(System.currentTimeMillis());
        item.setDescription(teltetiaText);
        item.setRegisterTime(System.currentTimeMillis());

        item.setPaymentType(1L);
        item.setReduceType(-1L);
        item.setReduceTime(0L);

        Logger.info("convertTeltetiaItemFromShareText : " + item.getUsingTime() + ", " + productName);

        return item;
    }

    /**
     * Parses a "yyyy.MM.dd" string and moves it to 23:59:59.999 of that day. SimpleDateFormat
     * parsing accepts the single-digit months and days that findDates can produce. Returns null on
     * a ParseException; parseExpireDate passes that null on, and createTeltetiaItem replaces it
     * with the end of today.
     */
    private static Calendar parseDateToEndOfDay(final String date)
    {
        final DateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
        Calendar targetCalendar = null;
        try {
            Date targetDate = dateFormat.parse(date);
            targetCalendar = Calendar.getInstance();
            targetCalendar.setTime(targetDate);
            targetCalendar.set(Calendar.HOUR_OF_DAY, 23);
            targetCalendar.set(Calendar.MINUTE, 59);
            targetCalendar.set(Calendar.SECOND, 59);
            targetCalendar.set(Calendar.MILLISECOND, 999);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return targetCalendar;
    }

    /**
     * Runs pattern over text. For every match it drops hyphens and keeps the first run of ASCII
     * letters and digits. It returns the value from the last match that has such a run, or "" when
     * none do. Example: "예매번호:AB12" matches the third reservation pattern; the Korean label is
     * outside [0-9a-zA-Z], so the run kept is "AB12".
     */
    private static String findLastMatch(final String pattern, final String text) {

        Pattern compiledPattern =Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(text);

        String lastFindText = "";
        while (matcher.find()) {
            final String findText = matcher.group().replace("-", "");
            String result="";
            // The label part of every reservation pattern has no ASCII letters or digits, so the
            // first run found is the number that follows it.
            Pattern pt = Pattern.compile("[0-9a-zA-Z]+");
            Matcher m = pt.matcher(findText);
            if(m.find()){
                result = m.group();
                if(!TextUtils.isEmpty(result)){
                    lastFindText = result;
                }
            }
        }

        return lastFindText;
    }

    /**
     * Returns each date-like string in the text, in order of appearance. Korean year and month
     * markers and "-" or "/" separators are first normalized to dots. A two-digit year gains a
     * "20" prefix only when the match splits into exactly three dot-separated parts.
     */
    private static ArrayList findDates(final String inputText)
    {
        // Spaces are removed first, so "YYYY년 M월 D일" becomes "YYYY.M.D". 일 is dropped rather than
        // turned into a dot, so no separator trails the day.
        String normalizedText = inputText.replace(" ","").
                replace("년", ".").replace("월",".").replace("일","").
                replace("-", ".").replace("/", ".");

        Logger.debug("findDatePattern >> Original Text >>>>> " + inputText);
        Logger.verbose("findDatePattern >> Replace space >>>>> " + normalizedText);

        ArrayList dateList = new ArrayList();

        // Year alternatives are tried in order: a four-digit year from 1970 to 2099 is preferred,
        // and otherwise any two digits are taken. Month and day accept an optional leading zero,
        // and the separators between them are optional.
        String patternString = "(19[7-9][0-9]|20\\d{2}|\\d{2})([.-/])?(0[1-9]|1[012]|[1-9])([.-/])?(0[1-9]|[12][0-9]|3[01]|[1-9])";
        Pattern pattern = Pattern.compile(patternString);
        Matcher matcher = pattern.matcher(normalizedText);
        while(matcher.find())
        {
            String findText = matcher.group();
            Logger.info("findDatePattern >> FindText >> " + findText);

            // Example: "yy.M.D" splits into three tokens with a two-character first token and
            // becomes "20yy.M.D". A run of digits without dots yields one token and is added
            // unchanged.
            String[] token = findText.split("\\.");
            if(token.length==3){
                if(token[0].length()==2)
                {
                    token[0] = "20" + token[0];
                    findText = token[0] + "." + token[1] + "." + token[2];
                    Logger.debug("findDatePattern >> FindText >> Fixed >> " + findText);
                }
            }

            dateList.add(findText);
        }

        return dateList;
    }

    /**
     * Returns the current day at 23:59:59.999 in the default time zone, the fallback expiry.
     */
    private static Calendar getEndOfToday() {
        Date today = Calendar.getInstance(Locale.getDefault()).getTime();

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(today);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);

        return calendar;
    }

    /**
     * Any of these anywhere in the text makes both detection methods return false.
     */
    private static final String[] adKeywords = {"(광고)", "[광고]", "<광고>", "인증번호는", "(선거운동정보)", "불법수집정보", "PASS 앱"};
    /**
     * Labels for SMS detection: the same as cardKeywords minus the two 인증번호 entries.
     */
    private static final String[] smsCardKeywords = {    "쿠폰번호", "쿠폰 번호", "쿠폰No", "쿠폰 No",
            "바코드번호", "바코드 번호",
            "E-쿠폰명", "E쿠폰명", "e-쿠폰명", "e쿠폰명",
            "티켓번호", "티켓 번호",
            "예매번호", "예매 번호",
            "상품권번호", "상품권 번호"};

    /**
     * Labels used for MMS bodies and for isTeltetiaText.
     */
    private static final String[] cardKeywords = {    "쿠폰번호", "쿠폰 번호", "쿠폰No", "쿠폰 No",
            "바코드번호", "바코드 번호",
            "인증번호", "인증 번호",
            "E-쿠폰명", "E쿠폰명", "e-쿠폰명", "e쿠폰명",
            "티켓번호", "티켓 번호",
            "예매번호", "예매 번호",
            "상품권번호", "상품권 번호"};
    /**
     * Checked in order, and the first entry the line contains wins. Because matching uses
     * contains, "상품명" also catches lines holding "상품명칭", and the repeated entry changes nothing.
     */
    private static final String[] productNameKeywords = {"상품명", "상품명칭", "상품 명칭", "상품명", "딜명", "e-쿠폰명", "e쿠폰명", "E-쿠폰명", "E쿠폰명", "예매대상", "예매 대상"};
    /**
     * Adds 이용권 labels that the detection tables lack, so a number can be parsed from text that
     * isTeltetiaText would not accept.
     */
    private static final String[] numberKeywords = {  "쿠폰번호", "쿠폰 번호",
            "바코드번호", "바코드 번호",
            "쿠폰No", "쿠폰 No",
            "인증번호", "인증 번호",
            "티켓번호", "티켓 번호",
            "예매번호", "예매 번호",
            "상품권번호", "상품권 번호",
            "이용권번호", "이용권 번호"};

    /**
     * Tried against every line before the label tables. The last three need a trailing space, so a
     * number that ends its line is left to the label logic. Their character class also admits "-"
     * and "|", and findLastMatch keeps only the first alphanumeric run.
     */
    private static final String[] reservationPatterns = {
            "예매번호는[0-9a-zA-Z]+입니다",
            "예매번호는 [0-9a-zA-Z]+입니다",
            "예매번호:[0-9a-zA-Z]+",
            "예매번호-[0-9a-zA-Z|-]+ ",
            "예매번호:[0-9a-zA-Z|-]+ ",
            "예매번호 [0-9a-zA-Z|-]+ "
    };
    /**
     * Lines containing these are skipped when parseProductName picks its fallback line.
     */
    private static final String[] webKeywords = {"Web발신", "웹발신"};
    /**
     * "교환" comes last and is broad: it catches any line with that word once the more specific
     * labels have failed.
     */
    private static final String[] exchangeKeywords = {"제휴사명", "교환처", "교 환 처", "사용처", "사 용 처", "교환"};
    /**
     * The broad "일시" and "기간" come last, so the longer labels are matched first when a line holds
     * both.
     */
    private static final String[] expiryKeywords = {"유효기간", "유효 기간", "사용기간", "사용 기간", "쿠폰 유효 기간", "이용일시", "이용 일시", "일시", "기간"};

    /**
     * Returns the first coupon number found with spaces and hyphens removed, or "". For each line
     * it first takes a pending next-line value, then tries reservationPatterns, then splits a
     * labeled line on its colon.
     */
    public static String parseCouponNumber(final String inputText)
    {
        StringReader reader = new StringReader(inputText);
        BufferedReader bufReader = new BufferedReader(reader);

        String couponNumber = "";
        try {
            String line = "";
            String matchNumberTitle = "";
            boolean bShouldCheckNext = false;
            while(true)
            {
                line = bufReader.readLine();
                if(line == null)
                    break;

                // Set when a label line had no usable value; the whole next line, whatever it
                // holds, becomes the number.
                if(bShouldCheckNext)
                {
                    couponNumber = line.replace(" ", "");
                    couponNumber = couponNumber.replace("-", "");
                    break;
                }

                // Ex) 예매번호는AL470QOY입니다 : AL470QOY
                boolean bPatternFound = false;
                for(int i=0; i<reservationPatterns.length; ++i)
                {
                    final String desiredText = findLastMatch(reservationPatterns[i], line);
                    if(!TextUtils.isEmpty(desiredText))
                    {
                        bPatternFound = true;
                        Logger.info(desiredText);
                        couponNumber = desiredText;
                        break;
                    }
                }

                if(bPatternFound)
                    break;

                // matchNumberTitle is never cleared, so after one label every later line also goes
                // through the colon split.
                for(int i=0; i<numberKeywords.length; ++i)
                {
                    if(line.contains(numberKeywords[i])) {
                        matchNumberTitle = numberKeywords[i];
                        break;
                    }
                }

                if(!TextUtils.isEmpty(matchNumberTitle)) {
                    // Colon spacing is normalized so "label : value" splits cleanly. Example:
                    // "쿠폰번호 : 1234-5678" becomes "쿠폰번호:1234-5678", splits into two tokens and
                    // yields "12345678".
                    line = line.replace(" : ", ":").replace(" :", ":").replace(": ", ":");
                    final String[] tokens = line.split(":");
                    // More than two tokens, as when a time like "hh:mm" shares the line, gives no
                    // value, and reading goes on.
                    if (tokens.length == 2) {
                        couponNumber = tokens[1].replace(" ", "");
                        couponNumber = couponNumber.replace("-", "");
                        break;

                    } else if(tokens.length == 1) {
                        // A line without a colon may hold the number after its label, e.g.
                        // "쿠폰번호 1234-5678"; it is taken when it is letters and digits alone.
                        int labelAt = line.indexOf(matchNumberTitle);
                        // Example: for "쿠폰번호:", split drops the trailing empty token, so the line
                        // lands here with one token. It contains ":", so the rest is not taken and
                        // the next line is read instead.
                        String rest = labelAt < 0 ? "" : line.substring(labelAt + matchNumberTitle.length()).replace(" ", "").replace("-", "");
                        if (!line.contains(":") && rest.matches("[0-9a-zA-Z]+")) {
                            couponNumber = rest;
                            break;
                        }
                        bShouldCheckNext = true;
                    }
                }
            }
            bufReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        reader.close();
        return couponNumber;
    }

    /**
     * Returns the expiry day at 23:59:59.999, or null when no date is found or the date does not
     * parse. The keyword line is searched first, then the line after it. One date found on a line
     * is taken as is; two are read as a range and the second is kept; three or more give nothing
     * from that line.
     */
    public static Calendar parseExpireDate(final String inputText)
    {
        StringReader reader = new StringReader(inputText);
        BufferedReader bufReader = new BufferedReader(reader);

        String findDate = "";
        String matchExpiryTitle = "";
        try {
            String line = "";
            boolean bShouldCheckNext = false;
            while(true)
            {
                line = bufReader.readLine();
                if(line == null)
                    break;

                // Pending check on the line after a keyword line. When it also finds no date, the
                // search is reset, and this same line is still scanned for keywords below.
                if(bShouldCheckNext)
                {
                    final ArrayList<String> result = findDates(line);

                    if(result.size()>0)
                    {
                        if(result.size() == 1)
                            findDate = result.get(0);
                        else if(result.size() == 2)
                            findDate = result.get(1);
                    }

                    if(!TextUtils.isEmpty(findDate)) {
                        break;
                    }

                    bShouldCheckNext = false;
                    matchExpiryTitle = "";
                }

                // The first entry in table order that the line contains wins.
                for(int i=0; i<expiryKeywords.length; ++i)
                {
                    if(line.contains(expiryKeywords[i])) {
                        matchExpiryTitle = expiryKeywords[i];
                        break;
                    }
                }

                Logger.info("parseExpireDate >> ReadLine >> keyword : " + matchExpiryTitle + " >> " + line);

                if(!TextUtils.isEmpty(matchExpiryTitle)) {
                    int targetIndex = line.indexOf(":");
                    String targetString;

                    // Only text from the first colon onward is searched, so digits in the label
                    // before it are ignored; a line without a colon is searched whole. Example:
                    // "유효기간 : A ~ B" holds two dates, and B, the end of the range, is kept.
                    if(targetIndex >= 0)
                    {
                        targetString = line.substring(targetIndex);
                    }else
                    {
                        targetString = line;
                    }

                    Logger.debug("parseExpireDate >> ReadLine >> keyword : " + matchExpiryTitle + " >> Right String : " + targetString);

                    final ArrayList<String> result = findDates(targetString);

                    if(result.size()==1) {
                        findDate = result.get(0);
                    } else if(result.size()==2) {
                        findDate = result.get(1);
                    }

                    Logger.warn("parseExpireDate >> ReadLine >> keyword : " + matchExpiryTitle + " >> result : " + findDate);

                    if(!TextUtils.isEmpty(findDate)) {
                        break;
                    }

                    // no date on the keyword line, look at the next line
                    bShouldCheckNext = true;
                }
            }
            bufReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        reader.close();

        Calendar result = null;
        if(!TextUtils.isEmpty(findDate)) {
            result = parseDateToEndOfDay(findDate);
        }

        return result;
    }

    /**
     * Returns the value of a product label if one is found. Otherwise it returns the first
     * non-empty line that is not a web-sender header, and otherwise "".
     */
    public static String parseProductName(final String inputText)
    {
        StringReader reader = new StringReader(inputText);
        BufferedReader bufReader = new BufferedReader(reader);

        String productName = "";
        String matchProductTitle = "";
        String webProdName = "";

        try {
            String line = "";
            boolean bShouldCheckNext = false;
            while(true)
            {
                line = bufReader.readLine();
                if(line == null)
                    break;

                // An empty line leaves webProdName empty, so the first line with text that is not
                // a header is the one kept.
                if(TextUtils.isEmpty(webProdName))
                {
                    boolean bWebHeader = false;
                    for(int i=0; i<webKeywords.length; ++i)
                    {
                        if(line.contains(webKeywords[i])) {
                            bWebHeader = true;
                            break;
                        }
                    }

                    if(!bWebHeader)
                        webProdName = line;
                }

                if(bShouldCheckNext)
                {
                    // A value taken from the next line loses all spaces and hyphens, while a
                    // same-line value after a colon keeps its inner spaces.
                    productName = line.replace(" ", "");
                    productName = productName.replace("-", "");
                    break;
                }

                for(int i=0; i<productNameKeywords.length; ++i)
                {
                    if(line.contains(productNameKeywords[i])) {
                        matchProductTitle = productNameKeywords[i];
                        break;
                    }
                }

                if(!TextUtils.isEmpty(matchProductTitle)) {
                    line = line.replace(" : ", ":").replace(" :", ":").replace(": ", ":");
                    final String[] tokens = line.split(":");
                    if (tokens.length == 2) {
                        productName = tokens[1];
                        break;

                    } else if(tokens.length == 1) {
                        bShouldCheckNext = true;
                    }
                }
            }
            bufReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        reader.close();

        if(TextUtils.isEmpty(productName) && !TextUtils.isEmpty(webProdName))
            productName = webProdName;

        return productName;
    }

    /**
     * Returns the store named by an exchange label, using the same colon or next-line rule as the
     * other parsers. Failing that, it returns one fixed store name when an unlabeled line holds a
     * StoreInfo.storeNotices phrase, and otherwise "".
     */
    public static String parseExchangePlace(final String inputText)
    {
        String exchangePlace = "";
        String matchExchangeTitle = "";
        String matchStoreNotice = "";

        StringReader reader = new StringReader(inputText);
        BufferedReader bufReader = new BufferedReader(reader);

        try {
            String line = "";
            boolean bShouldCheckNext = false;
            while(true)
            {
                line = bufReader.readLine();
                if(line == null)
                    break;

                if(bShouldCheckNext)
                {
                    exchangePlace = line.replace(" ", "");
                    exchangePlace = exchangePlace.replace("-", "");
                    break;
                }

                for(int i=0; i<exchangeKeywords.length; ++i)
                {
                    if(line.contains(exchangeKeywords[i])) {
                        matchExchangeTitle = exchangeKeywords[i];
                        break;
                    }
                }
                // Once a label line is seen the title stays set, so later lines never reach the
                // notice check in the else branch.
                if(!TextUtils.isEmpty(matchExchangeTitle)) {
                    line = line.replace(" : ", ":").replace(" :", ":").replace(": ", ":");
                    final String[] tokens = line.split(":");
                    if (tokens.length == 2) {
                        exchangePlace = tokens[1];
                        break;

                    } else if(tokens.length == 1) {
                        bShouldCheckNext = true;
                    }
                }else
                {
                    for(int i=0; i<StoreInfo.storeNotices.length; ++i) {
                        if(line.contains(StoreInfo.storeNotices[i]))
                        {
                            matchStoreNotice = "스타벅스";
                            break;
                        }
                    }
                }
            }
            bufReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        reader.close();

        // A labeled value always wins over the notice fallback.
        if(TextUtils.isEmpty(exchangePlace) && !TextUtils.isEmpty(matchStoreNotice))
            exchangePlace = matchStoreNotice;

        return exchangePlace;
    }

    /**
     * Phrases that, when found on an unlabeled line, make parseExchangePlace fall back to one
     * fixed store name.
     */
    private static abstract class StoreInfo
    {
        public static final String[] storeNotices = {
                "스타벅스 전 매장에서 이용 가능하며",
                "https://www.istarbucks.co.kr"
        };
    }
}
