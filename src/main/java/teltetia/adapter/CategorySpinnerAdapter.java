/*
 * Feeds a spinner from the live category results, shifting every stored category down by one so
 * that a synthetic first row can mean "no filter". getItem, getItemId and getPosition all apply
 * the same offset. The closed view and the drop-down view are bound by one helper and differ only
 * in the platform layout they inflate.
 */
package teltetia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selleria.mycoupon.R;

import app.model.BackupCategoryModel;
import app.mycoupon.db.CouponRepository;
import io.realm.Realm;
import io.realm.RealmBaseAdapter;

/**
 * Category filter of the main screen: row 0 is "all" with id -1, then the stored categories by name,
 * each row's id being the category id.
 */
public class CategorySpinnerAdapter extends RealmBaseAdapter<BackupCategoryModel> {

    private final Context context;

    public CategorySpinnerAdapter(Context context, Realm realm) {
        super(CouponRepository.findAllCategories(realm));
        this.context = context;
    }

    @Override
    public int getCount() {
        // One extra row for the synthetic entry, so with no stored categories the count is 1 and
        // the spinner still offers the unfiltered choice.
        return super.getCount() + 1;
    }

    @Override
    public BackupCategoryModel getItem(int position) {
        if (position == 0) return null;
        // Undoes the shift added in getCount: position 3 maps to result index 2.
        return super.getItem(position - 1);
    }

    @Override
    public long getItemId(int position) {
        if (position == 0) return -1;
        // Relies on getItem returning a model for every position above 0.
        return getItem(position).getId();
    }

    /**
     * The row of the given category id, 0 for -1 ("all"), or -1 when no row has it.
     */
    public int getPosition(long categoryId) {
        // A linear scan through getItemId, so the synthetic row matches -1 by the same comparison;
        // with categories of ids 5 and 9 listed in that order, id 9 returns 2.
        for (int position = 0; position < getCount(); position++) {
            if (getItemId(position) == categoryId) {
                return position;
            }
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent, android.R.layout.simple_spinner_item);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
    }

    private View bindView(int position, View convertView, ViewGroup parent, int layout) {
        // A recycled view is reused as it is and only its text1 label is rewritten, so both
        // platform layouts must contain android.R.id.text1.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(layout, parent, false);
        TextView text = view.findViewById(android.R.id.text1);
        // Row 0 has no model, so its label comes from a string resource instead of getItem.
        text.setText(position == 0 ? context.getString(R.string.list_type_all) : getItem(position).getName());
        return view;
    }
}
