/*
 * Loads SMS and MMS messages from the Android telephony content providers into MessageModel
 * objects. getInboxIds lists inbox message ids dated after a given time, and getSms or getMms then
 * loads one message by id. An SMS row carries all its fields. An MMS needs two extra queries: its
 * address table supplies the sender, and its part table supplies text parts, which are joined into
 * the body, and an image part id. Every query goes through the ContentResolver of the Context
 * given to the constructor, and each cursor is closed before its method returns.
 */
package com.selleria.mycoupon.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.model.MessageModel;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class MessageReader {

    /**
     * Supplies the ContentResolver for every query, so it must be set before any read.
     */
    private Context context = null;

    public MessageReader(final Context context) {
        this.context = context;
    }

    /**
     * Returns the first address row of an MMS whose value does not contain "insert". Returns ""
     * when no row qualifies or the query gives no cursor.
     */
    private String readMmsAddress(final String id)
    {
        String addrSel = "msg_id=" + id;

        String uriStr = MessageFormat.format("content://mms/{0}/addr", id);
        Uri uriAddress = Uri.parse(uriStr);
        Cursor cAdd = context.getContentResolver().query(
                uriAddress,
                null, addrSel, null, null);
        if (cAdd != null) {
            while(cAdd.moveToNext()) {
                String result = cAdd.getString(cAdd.getColumnIndex("address"));
                if(!result.contains("insert")) {
                    cAdd.close();
                    return result;
                }
            }
            cAdd.close();
        }

        return "";
    }

    /**
     * Appends the text of every text/plain part to the message body, in row order, and records the
     * id of an image part. When there are several image parts, the last one read is kept.
     */
    private void readMmsParts(MessageModel mmsMessage)
    {
        Uri partURI = Uri.parse("content://mms/part");
        String partSelection = "mid = "+mmsMessage.getId();
        Cursor cPart = context.getContentResolver().query(
                partURI,
                null, partSelection, null, null);
        if (cPart != null) {
            while(cPart.moveToNext()) {
                String partId = cPart.getString(cPart.getColumnIndex("_id"));
                String type = cPart.getString(cPart.getColumnIndex("ct"));

                if ("text/plain".equals(type)) {
                    String data = cPart.getString(cPart.getColumnIndex("text"));
                    mmsMessage.setBody(mmsMessage.getBody() + data);
                }else if(type.contains("image"))
                {
                    mmsMessage.setImagePid(partId);
                }
            }
            cPart.close();
        }
    }

    /**
     * Builds an MMS model from the current row of an MMS cursor, then issues the address and part
     * queries for that message id.
     */
    private MessageModel parseMms(Cursor cursor) {
        MessageModel msg =  new MessageModel(cursor.getLong(cursor.getColumnIndex("_id")));
        msg.setMessageType(MessageModel.MessageType.MMS);
        msg.setThreadId(cursor.getInt(cursor.getColumnIndex("thread_id")));
        msg.setAddress(readMmsAddress(cursor.getString(cursor.getColumnIndex("_id"))));
        // An m_type of 128 maps to direction "0"; any other value maps to "1".
        msg.setDirectionType(Integer.parseInt(cursor.getString(cursor.getColumnIndex("m_type"))) == 128 ? "0" : "1");
        try {
            // MMS dates are stored in seconds, so they are scaled to milliseconds to match SMS. An
            // unparseable date becomes 0.
            msg.setDate(Long.parseLong(cursor.getString(cursor.getColumnIndex("date"))) * 1000);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            msg.setDate(0);
        }

        readMmsParts(msg);

        return msg;
    }

    /**
     * Builds an SMS model from the current row. The raw "type" column is passed through as the
     * direction, dates stay in milliseconds, and an unparseable date becomes 0.
     */
    private MessageModel parseSms(Cursor cursor) {
        MessageModel msg =  new MessageModel(cursor.getInt(cursor.getColumnIndex("_id")));
        msg.setMessageType(MessageModel.MessageType.SMS);
        msg.setAddress(cursor.getString(cursor.getColumnIndex("Address")));
        msg.setBody(cursor.getString(cursor.getColumnIndex("body")));
        msg.setDirectionType(cursor.getString(cursor.getColumnIndex("type")));
        msg.setContactName(cursor.getString(cursor.getColumnIndex("person")));
        try {
            msg.setDate(Long.parseLong(cursor.getString(cursor.getColumnIndex("date"))));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            msg.setDate(0);
        }

        return msg;
    }

    /**
     * Loads one MMS by id. Returns null when the query gives no cursor or no row.
     */
    public MessageModel getMms(final String id)
    {
        String uriStr = "content://mms/" + id;
        Uri messageURI = Uri.parse(uriStr);
        String projection[] = {"*"};
        final Cursor cursor = context.getContentResolver().query(messageURI, projection, null, null, "date" + " DESC");
        if (cursor == null)
            return null;

        MessageModel ret = null;
        if(cursor.moveToFirst())
        {
            ret = parseMms(cursor);
        }

        cursor.close();

        return ret;
    }

    /**
     * Ids of the inbox messages of a provider ("sms" or "mms") dated after the given time, in that
     * provider's date unit, oldest first. Empty when the query gives no cursor.
     */
    public List<String> getInboxIds(final String provider, final long dateAfter)
    {
        List<String> ids = new ArrayList<>();
        Uri inboxURI = Uri.parse("content://" + provider + "/inbox");
        final Cursor cursor = context.getContentResolver().query(inboxURI, new String[] {"_id"},
                "date > ?", new String[] {String.valueOf(dateAfter)}, "date" + " ASC");
        if (cursor == null)
            return ids;

        while (cursor.moveToNext()) {
            ids.add(cursor.getString(0));
        }
        cursor.close();

        return ids;
    }

    /**
     * Loads one SMS by id like getMms, reading only the columns parseSms uses. Returns null when
     * there is no cursor or no row.
     */
    public MessageModel getSms(final String id)
    {
        String uriStr = "content://sms/" + id;
        Uri messageURI = Uri.parse(uriStr);
        String projection[] = {"_id", "Address", "body", "type", "person", "date"};
        final Cursor cursor = context.getContentResolver().query(messageURI, projection,
                null, null, "date" + " DESC");
        if (cursor == null)
            return null;

        MessageModel ret = null;
        if(cursor.moveToFirst())
        {
            ret = parseSms(cursor);
        }

        cursor.close();

        return ret;
    }
}
