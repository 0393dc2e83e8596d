// Stand-in for BNR expandablerecyclerview 2.x ChildViewHolder (the served 2.1.1 is built on the old
// support library): the view holder of a child row.
package com.bignerdranch.expandablerecyclerview.ViewHolder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ChildViewHolder extends RecyclerView.ViewHolder {

    public ChildViewHolder(View itemView) {
        super(itemView);
    }
}
