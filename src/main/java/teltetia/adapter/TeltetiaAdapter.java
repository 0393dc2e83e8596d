/*
 * Keeps a filtered copy of a live query in a plain list and serves that list to a RecyclerView.
 * Nothing shows until loadData runs: it detaches the previous query's listener, builds a new query
 * from the list type and the stored sort, and registers a listener that rebuilds the copy on every
 * store change. setSelectCategoryId reaches the query only on the next loadData, while the
 * in-memory filter reads it on every rebuild. Binding draws a round letter tile, coloured by the
 * category or by a colour derived from the title.
 */
package teltetia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.selleria.mycoupon.R;
import com.selleria.mycoupon.utils.AppPreferences;

import java.util.ArrayList;
import java.util.List;

import app.coupon.notify.BindingAdapters;
import app.model.BackupCategoryModel;
import app.model.BackupTeltetiaModel;
import app.mycoupon.db.CouponRepository;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

/**
 * One coupon list page: list type 3 expiring soon, 2 usable, anything else all coupons; filtered by
 * the selected category (-1 for all), sorted by the stored sort, with card rows or, for view type 2,
 * simple rows. The rows follow every change to the store.
 */
public class TeltetiaAdapter extends RecyclerView.Adapter<TeltetiaAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(BackupTeltetiaModel item);
    }

    public interface OnDataChangedListener {
        void onDataChanged();
    }

    protected final Context context;
    protected final Realm realm;
    private final int listType;
    /**
     * Starts at -1 and is read both by the query and by the in-memory filter in updateItems.
     */
    private long selectCategoryId = -1;

    /**
     * The live query whose change listener rebuilds items; loadData replaces it on each call.
     */
    private RealmResults<BackupTeltetiaModel> results;
    /**
     * The snapshot the RecyclerView reads, so positions index into this list and not into results.
     */
    private final List<BackupTeltetiaModel> items = new ArrayList<>();

    private OnItemClickListener onItemClickListener;
    private OnDataChangedListener onDataChangedListener;

    public TeltetiaAdapter(Context context, RecyclerView recyclerView, Realm realm, int listType) {
        this.context = context;
        this.realm = realm;
        this.listType = listType;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnDataChangedListener(OnDataChangedListener onDataChangedListener) {
        this.onDataChangedListener = onDataChangedListener;
    }

    public void setSelectCategoryId(long selectCategoryId) {
        this.selectCategoryId = selectCategoryId;
    }

    /**
     * Runs the query under the stored sort and follows its results.
     */
    public void loadData() {
        if (results != null) {
            // Without this, the replaced results would keep firing updateItems on every change,
            // alongside the new listener.
            results.removeAllChangeListeners();
        }
        int sort = AppPreferences.getTeltetiaListSort(context);
        // The stored sort is a single int, which the converter splits into a field name and a
        // direction.
        results = query(BackupTeltetiaModel.TeltetiaSortConverter.toSortField(sort),
                BackupTeltetiaModel.TeltetiaSortConverter.toSortOrder(sort));
        // The change set is ignored and the whole list is rebuilt.
        results.addChangeListener((changed, changeSet) -> updateItems());
        // Called once directly, so items fill without waiting for a change notification.
        updateItems();
    }

    public void refresh() {
        // Same as loadData, so a refresh also picks up a changed sort preference or category.
        loadData();
    }

    @SuppressWarnings("unchecked")
    protected RealmResults<BackupTeltetiaModel> query(String sortField, Sort sortOrder) {
        // The expiring-soon query ignores selectCategoryId; updateItems still filters its rows by
        // category afterwards.
        if (listType == 3) {
            RealmResults<BackupTeltetiaModel> soon = CouponRepository.findItemsExpiringSoon(realm);
            // A null sort field keeps the repository's order instead of calling sort.
            return sortField == null ? soon : soon.sort(sortField, sortOrder);
        } else if (listType == 2) {
            return CouponRepository.queryUnusedItems(realm, sortField, selectCategoryId, sortOrder);
        }
        return CouponRepository.findItemsByCategory(realm, sortField, selectCategoryId, sortOrder);
    }

    /**
     * Keeps the rows of the selected category; an id with no stored category keeps them all, as the
     * repository queries do.
     */
    private void updateItems() {
        items.clear();
        boolean filter = CouponRepository.findCategory(realm, selectCategoryId) != null;
        for (BackupTeltetiaModel item : results) {
            // While a filter is on, coupons with no category are always dropped.
            if (!filter || (item.getCategory() != null && item.getCategory().getId() == selectCategoryId)) {
                items.add(item);
            }
        }
        // A full refresh, because no row moves are worked out from the change set.
        notifyDataSetChanged();
        // Fires after the notify, so the listener already sees the new item count.
        if (onDataChangedListener != null) {
            onDataChangedListener.onDataChanged();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_teltetia_list_item, parent, false);
        // The view type preference is read only when a holder is created, so holders made earlier
        // keep their row mode.
        return new ViewHolder(view, AppPreferences.getTeltetiaListViewType(context) != 2);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BackupTeltetiaModel item = items.get(position);
        // A null title becomes empty, so the tile letter and the fallback colour both have a key.
        String title = item.getTitle() == null ? "" : item.getTitle();

        BackupCategoryModel category = item.getCategory();
        // Both -1 and 0 count as no category colour. A category with colour 0 falls back to a
        // colour picked from the title, so coupons with equal titles share a tile colour.
        int color = (category != null && category.getPrimaryColor() != -1 && category.getPrimaryColor() != 0)
                ? category.getPrimaryColor() : ColorGenerator.MATERIAL.getColor(title);
        // An empty title shows "?" as the letter; otherwise the first character is used, so
        // "Latte" gives "L".
        holder.icon.setImageDrawable(TextDrawable.builder().buildRound(title.isEmpty() ? "?" : title.substring(0, 1), color));
        holder.title.setText(title);
        holder.store.setText(item.getStore());
        // The expiry label is built from both the expire time and the reduce time by the shared
        // binding helper.
        BindingAdapters.bindExpiryText(holder.expiry, item.getExpireTime(), item.getReduceTime());

        // The listener captures this position's model, and a rebound holder gets a new listener.
        holder.itemView.setOnClickListener(v -> {
            // The listener field is checked at click time, so a listener set after binding still
            // receives clicks.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(item);
            }
        });
    }

    /**
     * Looks up the four views once per holder; their visibility is fixed when the holder is built.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final TextView store;
        final TextView expiry;

        ViewHolder(View itemView, boolean card) {
            super(itemView);
            icon = itemView.findViewById(android.R.id.icon);
            title = itemView.findViewById(android.R.id.text1);
            store = itemView.findViewById(android.R.id.text2);
            expiry = itemView.findViewById(R.id.text_expiry);
            // A card row shows the store too; a simple row only the title and the expiry.
            store.setVisibility(card ? View.VISIBLE : View.GONE);
            expiry.setVisibility(View.VISIBLE);
        }
    }
}
