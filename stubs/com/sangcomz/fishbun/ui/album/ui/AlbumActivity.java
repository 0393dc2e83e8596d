// Stand-in for the FishBun image picker's album screen (the picker library is not served): a grid
// of the device's images; a tap selects or unselects one (up to the maximum), the done button
// returns the selection as an ArrayList<Uri> under FishBun.INTENT_PATH, the back button cancels.
package com.sangcomz.fishbun.ui.album.ui;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sangcomz.fishbun.FishBun;
import com.sangcomz.fishbun.FishBunCreator;

import java.util.ArrayList;

/**
 * This shows one grid of every image, newest first, while FishBun's AlbumActivity first lists the
 * albums and opens a picker grid for the one chosen.
 */
public class AlbumActivity extends Activity {

    private final ArrayList<Uri> images = new ArrayList<>();
    private final ArrayList<Uri> selected = new ArrayList<>();
    private FishBunCreator settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = FishBunCreator.current;
        if (settings == null) {
            finish();
            return;
        }
        getWindow().setStatusBarColor(settings.statusBarColor);
        // This reads MediaStore without the storage permission request that FishBun makes first;
        // if the query throws, the error is only logged and the grid stays empty.
        loadImages();

        int size = Math.round(48 * getResources().getDisplayMetrics().density);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(settings.actionBarColor);
        bar.addView(button(settings.backIcon, v -> finish()), new LinearLayout.LayoutParams(size, size));
        TextView title = new TextView(this);
        title.setText(settings.actionBarTitle);
        title.setTextColor(settings.titleColor);
        title.setTextSize(18);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(button(settings.doneButtonDrawable, v -> done()), new LinearLayout.LayoutParams(size, size));

        GridView grid = new GridView(this);
        grid.setNumColumns(settings.spanCount);
        grid.setAdapter(new ImageGridAdapter());
        grid.setOnItemClickListener((parent, view, position, id) -> {
            Uri uri = images.get(position);
            if (selected.contains(uri)) {
                selected.remove(uri);
            } else if (selected.size() >= settings.maxCount) {
                Toast.makeText(this, settings.limitReachedText, Toast.LENGTH_SHORT).show();
                return;
            } else {
                selected.add(uri);
            }
            // A selected cell is only dimmed to half alpha, while FishBun marks it with its place
            // in the selection order.
            view.setAlpha(selected.contains(uri) ? 0.5f : 1f);
        });

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    private ImageView button(Drawable icon, View.OnClickListener listener) {
        ImageView button = new ImageView(this);
        button.setImageDrawable(icon);
        button.setScaleType(ImageView.ScaleType.CENTER);
        button.setOnClickListener(listener);
        return button;
    }

    private void loadImages() {
        Uri collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Images.Media._ID};
        try (Cursor cursor = getContentResolver().query(collection, projection, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                images.add(ContentUris.withAppendedId(collection, cursor.getLong(0)));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    private void done() {
        if (selected.isEmpty()) {
            Toast.makeText(this, settings.nothingSelectedText, Toast.LENGTH_SHORT).show();
            return;
        }
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(FishBun.INTENT_PATH, selected));
        finish();
    }

    private class ImageGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Uri getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView cell = (ImageView) convertView;
            if (cell == null) {
                cell = new ImageView(AlbumActivity.this);
                int side = parent.getWidth() / settings.spanCount;
                cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, side));
                cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            cell.setAlpha(selected.contains(getItem(position)) ? 0.5f : 1f);
            settings.imageAdapter.loadImage(cell, getItem(position));
            return cell;
        }
    }
}
