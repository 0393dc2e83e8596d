/*
 * Holds Gson-read weights for choosing an ad network and picks one at random in proportion to
 * them. pickRandomNetwork adds one list entry per unit of each weight and draws a uniform index,
 * so the odds follow the counts. equals and hashCode cover all three counts.
 */
package app.data.config;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * adm - 애드몹 비율
 * cau - 카울리 비율
 * emp - 빈값 비율
 */
public final class AdNetworkRatio {

    /**
     * Admob 비율
     */
    @SerializedName("adm")
    private final int admobCount;

    /**
     * CaulyAdNetwork 비율
     */
    @SerializedName("cau")
    private final int caulyCount;

    /**
     * 빈값 비율
     */
    @SerializedName("emp")
    private final int emptyCount;

    /**
     * Gson uses this constructor, so any key missing from the JSON keeps its value here, and with
     * these defaults every pick is admob.
     */
    public AdNetworkRatio() {
        this(1, 0, 0);
    }

    public AdNetworkRatio(int admob, int cauly, int empty) {
        this.admobCount = admob;
        this.caulyCount = cauly;
        this.emptyCount = empty;
    }


    public String pickRandomNetwork() {
        // When the two counts sum to zero, no list is built and admob is returned.
        if ((admobCount + this.caulyCount) == 0)
            return "admob";

        List<String> list = new ArrayList<String>();

        for (int i = 0; i < admobCount; i++) {
            list.add("admob");
        }

        for (int i = 0; i < caulyCount; i++) {
            list.add("cauly");
        }

        Random random = new Random(System.currentTimeMillis());
        // Example: admob 3 and cauly 1 give four entries, three of them admob, so admob comes back
        // three times in four.
        int index = random.nextInt(list.size());

        return list.get(index);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof AdNetworkRatio)) {
            return false;
        } else {
            AdNetworkRatio other = (AdNetworkRatio) o;
            if (this.admobCount != other.admobCount) {
                return false;
            } else if (this.caulyCount != other.caulyCount) {
                return false;
            } else {
                return this.emptyCount == other.emptyCount;
            }
        }
    }

    @Override
    public int hashCode() {
        int result = this.admobCount;
        result = result * 31 + this.caulyCount;
        return result * 31 + this.emptyCount;
    }

    @Override
    public String toString() {
        return "AdNetworkRatio(admob=" + this.admobCount + ", cauly=" + this.caulyCount + ", empty=" + this.emptyCount + ")";
    }
}
