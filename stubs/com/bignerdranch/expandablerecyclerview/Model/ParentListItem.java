// Stand-in for BNR expandablerecyclerview 2.x ParentListItem (the served 2.1.1 is built on the old
// support library): a parent row of an ExpandableRecyclerAdapter with its child rows.
package com.bignerdranch.expandablerecyclerview.Model;

import java.util.List;

public interface ParentListItem {

    List<?> getChildItemList();

    boolean isInitiallyExpanded();
}
