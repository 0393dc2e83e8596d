/*
 * Holds one SMS or MMS message in memory, not in Realm. It is filled through setters, can decode
 * its MMS image through the content resolver, and prints all fields as debug text in toString.
 */
package app.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MessageModel {

    /**
     * Only id, threadId, body and imagePid are set here. date stays 0, while address and
     * contactName stay null until their setters run; messageType and directionType start as
     * UNKNOWN and FROM from their field initialisers.
     */
    public MessageModel(long id) {
        this.id = id;
        this.threadId = 0;
        this.body = "";
        this.imagePid = null;
    }

    public String getBody() {
        return body;
    }

    public MessageType getMessageType() {
        return messageType;
    }

    public DirectionType getDirectionType() {
        return directionType;
    }

    public long getId() {
        return id;
    }

    /**
     * Builds a new SimpleDateFormat on each call with the default locale and time zone, so the
     * output depends on device settings.
     */
    private String formatDate(long d, String fmt) {
        SimpleDateFormat sdf = new SimpleDateFormat(fmt);
        Date dt = new Date(d);
        return sdf.format(dt);
    }

    private String formatDateTime(long d) {
        return formatDate(d, "yyyy.MM.dd HH:mm:ss z");
    }

    /**
     * Returns null without any I/O when imagePid is null or empty. Otherwise it opens the MMS part
     * content URI for that id and decodes it; the result is null if the stream cannot be decoded
     * or an IOException is thrown.
     */
    public Bitmap loadImage(Context context) {
        if (TextUtils.isEmpty(imagePid)) return null;

        Bitmap bitmap = null;
        Uri uri = Uri.parse("content://mms/part/" + imagePid);
        try {
            InputStream is = context.getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(is);
            if (is != null) {
                is.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBody(String body) {
        this.body = body;
    }

    /**
     * Null becomes the literal "Unknown", so the contact shown by toString is never null once this
     * setter has run.
     */
    public void setContactName(String contactName) {
        if (contactName == null) {
            this.contactName = "Unknown";
        } else {
            this.contactName = contactName;
        }
    }

    public void setDate(long date) {
        this.date = date;
    }

    /**
     * Only the exact string "1" gives FROM. Null or any other value, such as "2", gives TO.
     */
    public void setDirectionType(String curDirectionType) {
        if ("1".equals(curDirectionType)) {
            this.directionType = DirectionType.FROM;
        } else {
            this.directionType = DirectionType.TO;
        }
    }

    public void setImagePid(String imagePid) {
        this.imagePid = imagePid;
    }

    public void setMessageType(MessageType messageType) {
        this.messageType = messageType;
    }

    public void setThreadId(long threadId) {
        this.threadId = threadId;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        String type;
        // A message whose type was never set keeps the UNKNOWN default and prints as UNKNOWN.
        if (this.messageType == MessageType.SMS) {
            type = "SMS";
        } else if (this.messageType == MessageType.MMS) {
            type = "MMS";
        } else {
            type = "UNKNOWN";
        }
        sb.append("= ").append("messageType").append(" : ").append(type).append("\n");
        sb.append("= ").append("id").append(" : ").append(id).append(" / ")
                .append("threadId").append(" : ").append(threadId).append("\n");
        sb.append("= ").append("date").append(" : ").append(date).append(" [").append(formatDateTime(date)).append("] ").append("\n");
        // The direction is printed twice, once as the enum name and once through the ternary,
        // followed by address and contact name.
        sb.append("= ").append("address")
                .append(" > ").append("directionType").append(" : ").append(directionType)
                .append(" > ").append(directionType == DirectionType.FROM ? "FROM" : "TO")
                .append(" - ").append(address).append(" ,").append("contact").append(" : ").append(contactName).append("\n");
        sb.append("= ").append("imagePid").append(" : ").append(imagePid).append("\n");
        sb.append("= ").append("MessageBody").append("\n");
        sb.append(body).append("\n");

        return sb.toString();
    }

    public enum MessageType {
        SMS, MMS, UNKNOWN
    }

    public enum DirectionType {
        FROM, TO
    }

    private long id;
    private long date;
    private String body;
    private String address;
    private long threadId;
    private MessageType messageType = MessageType.UNKNOWN;
    private String imagePid;
    private String contactName;
    // 수신, 발신
    private DirectionType directionType = DirectionType.FROM;
}
