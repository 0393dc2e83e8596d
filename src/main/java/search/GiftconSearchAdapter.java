/*
 * Coupon list adapter whose rows come from a text search. It reuses TeltetiaAdapter's rows and
 * sort and overrides only query, which asks CouponRepository for the matches to searchText. It can
 * also report the row count whenever the data changes.
 */
package search;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import app.model.BackupTeltetiaModel;
import app.mycoupon.db.CouponRepository;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;
import teltetia.adapter.TeltetiaAdapter;

/**
 * Search results: the coupons whose title, store or description contains the search text, in the
 * coupon list's rows and stored sort.
 */
public class GiftconSearchAdapter extends TeltetiaAdapter {

    public interface OnItemClickListener extends TeltetiaAdapter.OnItemClickListener {
    }

    public interface OnItemCountListener {
        void onItemCount(int countItem);
    }

    private String searchText;

    public GiftconSearchAdapter(Activity activity, RecyclerView recyclerView, Realm realm, int listType, String searchText) {
        super(activity, recyclerView, realm, listType);
        this.searchText = searchText;
    }

    public void setOnItemCountListener(OnItemCountListener listener) {
        // The count is read each time the base adapter's data-changed hook fires, so it follows
        // the current results.
        setOnDataChangedListener(() -> listener.onItemCount(getItemCount()));
    }

    public void setSearchText(String searchText) {
        // Only stores the text; the rows change at the next query call.
        this.searchText = searchText;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected RealmResults<BackupTeltetiaModel> query(String sortField, Sort sortOrder) {
        return CouponRepository.searchItems(realm, searchText, sortField, sortOrder);
    }
}
