/*
 * Shows the permissions the app uses as expandable cards, each marked acquired or unacquired, with
 * a button that asks only for those still denied. Which cards appear depends on the device's API
 * level: version 33 and above gets media-image and notification cards, older versions get a
 * storage card. After a permission result, the list is rebuilt so the labels refresh. When every
 * permission from PermissionLabels.getUsedPermissions is held, the activity finishes with
 * RESULT_OK. Backing out goes through a confirmation dialog and ends with RESULT_CANCELED.
 */
package com.selleria.mycoupon.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;
import com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;
import com.selleria.mycoupon.R;
import static logging.AppLogger.Logger;
import permission.PermissionLabels;
import permission.PermissionRequester;

import java.util.ArrayList;
import java.util.List;

/**
 * 앱 사용에 필요한 권한을 한 화면으로 안내하는 화면이다.
 *
 * 누락 권한만 재요청하고, 권한 설명은 확장 가능한 목록 형태로 보여준다.
 */
public class PermissionRequestActivity extends BaseActivity {
    /**
     * Shared by requestMissingPermissions and both result callbacks, which only react to this
     * code.
     */
    private static final int REQUEST_PERMISSIONS = 9000;
    private PermissionAdapter adapter;

    private RecyclerView recyclerView;
    private AppCompatButton confirmButton;
    /**
     * False until the user confirms leaving in the back dialog. While false, back shows the dialog
     * instead of closing.
     */
    private boolean finishOnBack;

    private void finishIfGranted() {
        // Rebinding calls PermissionItem.isGranted again, so each card's acquired label reflects
        // the new state even when not all permissions are held.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // The check is against the full used-permission list, so one remaining denial keeps the
        // screen open.
        if (PermissionRequester.hasPermissions(this, PermissionLabels.getUsedPermissions())) {
            setResult(RESULT_OK);
            finish();
        }
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null && toolbar != null) {
            // The up arrow goes through onBackPressed, so it gets the same confirmation dialog.
            // The bar is then hidden, so it is configured without being shown.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            getSupportActionBar().hide();
        }
    }

    /**
     * 권한 항목을 만들고 부모 카드와 설명 본문(child)을 동일 데이터로 구성한다.
     */
    private void setupList() {
        List<ParentListItem> items = new ArrayList<>();
        // TIRAMISU is API 33. Each card carries its own permission array, which its isGranted
        // check uses.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            items.add(createPermissionItem(R.drawable.img_hp_privacy_blank, PermissionLabels.getPermissionLabel(this, Manifest.permission.READ_MEDIA_IMAGES), permissionsOf(Manifest.permission.READ_MEDIA_IMAGES), permissionsOf(getString(R.string.used_permission_READ_MEDIA_IMAGES)), true));
            items.add(createPermissionItem(R.drawable.img_hp_privacy_blank, PermissionLabels.getPermissionLabel(this, Manifest.permission.POST_NOTIFICATIONS), permissionsOf(Manifest.permission.POST_NOTIFICATIONS), permissionsOf(getString(R.string.used_permission_POST_NOTIFICATIONS)), true));
        } else {
            items.add(createPermissionItem(R.drawable.img_hp_privacy_blank, PermissionLabels.getPermissionLabel(this, Manifest.permission.READ_EXTERNAL_STORAGE), permissionsOf(Manifest.permission.READ_EXTERNAL_STORAGE), permissionsOf(getString(R.string.used_permission_READ_MEDIA_IMAGES)), true));
        }

        adapter = new PermissionAdapter(items);
        adapter.setExpandCollapseListener(new ExpandableRecyclerAdapter.ExpandCollapseListener() {
            @Override
            public void onListItemExpanded(int position) {
                PermissionItem item = (PermissionItem) adapter.getParentItemList().get(position);
            }

            @Override
            public void onListItemCollapsed(int position) {
                PermissionItem item = (PermissionItem) adapter.getParentItemList().get(position);
            }
        });

        // recyclerView must already be assigned, which is why onCreate calls setupViews before
        // setupList.
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void setupViews() {
        recyclerView = findViewById(R.id.recyclerView);
        confirmButton = findViewById(R.id.confirm_button);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestMissingPermissions();
            }
        });
    }

    /**
     * Joins the descriptions with a blank line between them. Example: {"A", "B"} gives "A\n\nB",
     * one entry is used as is, and an empty array leaves "". The joined text becomes the card's
     * only child row.
     */
    private PermissionItem createPermissionItem(int iconRes, String permissionTitle, String[] permissions, String[] descriptions, boolean expanded) {
        String message = "";
        for (int i = 0; i < descriptions.length; i++) {
            if (i != 0) message += "\n\n";
            message += descriptions[i];
        }
        DescriptionHolder descriptionHolder = new DescriptionHolder();
        descriptionHolder.setText(message);

        List<DescriptionHolder> childList = new ArrayList<>();
        childList.add(descriptionHolder);

        PermissionItem item = new PermissionItem();
        item.setTitle(permissionTitle);
        item.setIconRes(iconRes);
        item.setPermissions(permissions);
        item.setChildren(childList);
        item.setExpanded(expanded);

        return item;
    }

    /**
     * The varargs just wrap the arguments in an array. Example: permissionsOf(x) returns a
     * one-element array holding x.
     */
    public static String[] permissionsOf(String... permissions) {
        return permissions;
    }

    private void requestMissingPermissions() {
        boolean isPermissionGranted = PermissionRequester.hasPermissions(this, PermissionLabels.getUsedPermissions());
        Logger.debug("requestPermission >> isPermissionGranted : " + isPermissionGranted);

        // Nothing is requested if everything is already held. The screen then stays open until a
        // result callback or back closes it.
        if (isPermissionGranted) return;

        List<String> permissionList = PermissionRequester.getDeniedPermissions(this, PermissionLabels.getUsedPermissions());
        // An empty denied list makes no request. Otherwise the list is copied into an array in the
        // same order.
        if (permissionList.size() > 0) {
            String[] permissions = new String[permissionList.size()];
            for (int i = 0; i < permissionList.size(); i++) {
                permissions[i] = permissionList.get(i);
            }

            PermissionRequester.requestPermissions(this, permissions, REQUEST_PERMISSIONS);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_PERMISSIONS:
                finishIfGranted();
                break;
        }
    }

    /**
     * 종료 확인 다이얼로그에서 확인한 뒤에만 화면을 닫는다.
     */
    @Override
    public void onBackPressed() {
        // A true flag comes only from the dialog's positive button, which calls this method again
        // to reach this branch.
        if (finishOnBack) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        new AlertDialog.Builder(this)
                .setTitle(R.string.essential_permission_title)
                .setMessage(R.string.essential_permission_message)
                .setPositiveButton(R.string.permission_setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finishOnBack = true;
                        onBackPressed();
                    }
                }).setNegativeButton(R.string.review_alarm_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Keeps the screen open. The next back press shows the dialog again.
                        finishOnBack = false;
                    }
                }).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_permission_request);
        setupToolbar();
        setupViews();
        setupList();

        // Reset after setup so every new instance requires confirmation before backing out.
        finishOnBack = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case REQUEST_PERMISSIONS:
                finishIfGranted();
                break;
        }
    }

    /**
     * Holds the text of the single child row under each permission card. It defaults to an empty
     * string so binding never sees null.
     */
    private class DescriptionHolder {
        private String text = "";

        public DescriptionHolder() {}

        public String getText() {
            return text;
        }

        public void setText(String description) {
            this.text = description;
        }
    }

    /**
     * Parent list item for one card. It holds the title, icon, the permissions it reports on, and
     * its child description rows.
     */
    private class PermissionItem implements ParentListItem {
        private List children;
        private String title;
        private int iconRes;
        /**
         * Defaults to expanded. The adapter reads it through isInitiallyExpanded when it first
         * lays out the list.
         */
        private boolean expanded = true;
        private String[] permissions;

        public PermissionItem() {
        }

        public int getIconRes() {
            return iconRes;
        }

        public String getTitle() {
            return title;
        }

        public boolean isGranted() {
            // A card with no permission array, or an empty one, always reads as unacquired instead
            // of trivially granted.
            if (permissions == null) return false;
            if (permissions.length <= 0) return false;

            return PermissionRequester.hasPermissions(PermissionRequestActivity.this, permissions);
        }

        public void setChildren(List children) {
            this.children = children;
        }

        public void setIconRes(int iconRes) {
            this.iconRes = iconRes;
        }

        public void setExpanded(boolean expanded) {
            this.expanded = expanded;
        }

        public void setPermissions(String[] permissions) {
            this.permissions = permissions;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public boolean isInitiallyExpanded() {
            return expanded;
        }

        @Override
        public List getChildItemList() {
            return children;
        }
    }

    /**
     * 권한의 요약 정보와 허용 여부를 표시하는 아답터.
     */
    private class PermissionAdapter extends ExpandableRecyclerAdapter {
        public PermissionAdapter(List itemList) {
            super(itemList);
        }

        public void bindDescription(DescriptionViewHolder holder, int position, Object child) {
            DescriptionHolder childItem = (DescriptionHolder) child;
            holder.titleView.setText(childItem.getText());
        }

        public void bindItem(ItemViewHolder holder, int position, ParentListItem item) {
            PermissionItem permissionItem = (PermissionItem) item;

            holder.titleText.setText(permissionItem.getTitle());
            holder.iconView.setImageResource(permissionItem.getIconRes());

            boolean isGranted = permissionItem.isGranted();

            // Example: a granted card shows the acquired text in brackets in green, and an
            // ungranted card shows the unacquired text in grey.
            String targetText = "[" + getString(isGranted ? R.string.acquired : R.string.unacquired) + "]";
            String hexColor = isGranted ? "#FF5D9C76" : "#FF959595";
            int targetColor = Color.parseColor(hexColor);

            SpannableStringBuilder sp = new SpannableStringBuilder(targetText);
            // The builder holds only targetText, so indexOf returns 0 and the color span covers
            // the whole string from 0 to its length.
            sp.setSpan(new ForegroundColorSpan(targetColor), sp.toString().indexOf(targetText), sp.toString().indexOf(targetText) + targetText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.statusText.setText(sp);
        }

        @Override
        public void onBindChildViewHolder(ChildViewHolder holder, int position, Object child) {
            // The cast holds because onCreateChildViewHolder below always creates a
            // DescriptionViewHolder.
            bindDescription((DescriptionViewHolder) holder, position, child);
        }

        @Override
        public void onBindParentViewHolder(ParentViewHolder holder, int position, ParentListItem item) {
            // The cast holds because onCreateParentViewHolder below always creates an ItemViewHolder.
            bindItem((ItemViewHolder) holder, position, item);
        }

        @Override
        public DescriptionViewHolder onCreateChildViewHolder(ViewGroup parent) {
            View view = getLayoutInflater().inflate(R.layout.item_permission_child, parent, false);
            return new DescriptionViewHolder(view);
        }

        @Override
        public ItemViewHolder onCreateParentViewHolder(ViewGroup parent) {
            View view = getLayoutInflater().inflate(R.layout.item_permission_parent, parent, false);
            return new ItemViewHolder(view);
        }
    }

    public class DescriptionViewHolder extends ChildViewHolder {
        public TextView titleView;

        public DescriptionViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
        }
    }

    public class ItemViewHolder extends ParentViewHolder {
        public ImageView iconView;
        public ImageView arrowView;
        public TextView titleText;
        public TextView statusText;


        public ItemViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.icon_view);
            arrowView = itemView.findViewById(R.id.arrow_view);
            titleText = itemView.findViewById(R.id.title_text);
            statusText = itemView.findViewById(R.id.status_text);
        }

        @Override
        public void onExpansionToggled(boolean expanded) {
            super.onExpansionToggled(expanded);

            RotateAnimation rotateAnimation;
            if (expanded) {
                // Animates from ±180 degrees back to 0 around the view's center over 200 ms.
                // fillAfter keeps the arrow at the end position once the animation ends.
                rotateAnimation = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            } else {
                rotateAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            }

            rotateAnimation.setDuration(200);
            rotateAnimation.setFillAfter(true);
            arrowView.startAnimation(rotateAnimation);
        }

        @Override
        public void setExpanded(boolean expanded) {
            super.setExpanded(expanded);

            // Sets the arrow's resting angle directly: 180 degrees when expanded, 0 when
            // collapsed.
            if (expanded) {
                arrowView.setRotation(180);
            } else {
                arrowView.setRotation(0);
            }
        }
    }
}
