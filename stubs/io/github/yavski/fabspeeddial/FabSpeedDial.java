// Stand-in for io.github.yavski.fabspeeddial.FabSpeedDial (fab-speed-dial): a floating action button
// that opens the menu given by app:fabMenu as a column of labelled items; the listener prepares the
// menu (returning false keeps it closed), gets the item tapped and hears when the menu closes.
package io.github.yavski.fabspeeddial;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.internal.NavigationMenu;
import com.selleria.mycoupon.R;

public class FabSpeedDial extends LinearLayout {

    public interface MenuListener {
        boolean onPrepareMenu(NavigationMenu navigationMenu);

        boolean onMenuItemSelected(MenuItem menuItem);

        void onMenuClosed();
    }

    private final int menuId;
    private final LinearLayout itemsLayout;
    private final FloatingActionButton fab;
    private MenuListener menuListener;

    public FabSpeedDial(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FabSpeedDial);
        menuId = a.getResourceId(R.styleable.FabSpeedDial_fabMenu, 0);
        a.recycle();

        // app:fabGravity is bottom_end, the one value the layouts give: the items open above the button.
        setOrientation(VERTICAL);
        setGravity(Gravity.END | Gravity.BOTTOM);

        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(VERTICAL);
        itemsLayout.setGravity(Gravity.END);
        fab = new FloatingActionButton(context);
        // The icon is fixed here, while the library reads it from app:fabDrawable.
        fab.setImageResource(R.drawable.ic_fab_add);
        fab.setOnClickListener(v -> {
            if (isMenuOpen()) {
                closeMenu();
            } else {
                openMenu();
            }
        });
        addView(itemsLayout);
        addView(fab);
    }

    public void setMenuListener(MenuListener menuListener) {
        this.menuListener = menuListener;
    }

    private boolean isMenuOpen() {
        return itemsLayout.getChildCount() > 0;
    }

    private void openMenu() {
        NavigationMenu menu = new NavigationMenu(getContext());
        if (menuId != 0) {
            new MenuInflater(getContext()).inflate(menuId, menu);
        }
        if (menuListener != null && !menuListener.onPrepareMenu(menu)) {
            return;
        }
        int padding = Math.round(8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            if (!item.isVisible()) {
                continue;
            }
            // Each item is a plain white label, without the mini button, the icon or the open and
            // close animation that the library shows.
            TextView label = new TextView(getContext());
            label.setText(item.getTitle());
            label.setBackgroundColor(Color.WHITE);
            label.setPadding(padding * 2, padding, padding * 2, padding);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(0, padding, 0, padding);
            label.setOnClickListener(v -> {
                itemsLayout.removeAllViews();
                if (menuListener != null) {
                    menuListener.onMenuItemSelected(item);
                }
            });
            itemsLayout.addView(label, params);
        }
    }

    private void closeMenu() {
        if (!isMenuOpen()) {
            return;
        }
        itemsLayout.removeAllViews();
        if (menuListener != null) {
            menuListener.onMenuClosed();
        }
    }

    public void show() {
        fab.show();
    }

    public void hide() {
        closeMenu();
        fab.hide();
    }
}
