/*
 * RecyclerView that supplies context-menu info for long-pressed items. showContextMenuForChild
 * records the item's adapter position in a RecyclerViewContextMenuInfo, and getContextMenuInfo
 * returns it when the menu is built, so menu handlers can cast the info and read position.
 */
package ru.zenberix.standoff2case.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ContextMenuRecyclerView extends RecyclerView {

    /**
     * Info from the last long-press that had a valid position; null before the first.
     */
    public RecyclerViewContextMenuInfo contextMenuInfo;

    public ContextMenuRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
    }

    public ContextMenuRecyclerView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }


    public static class RecyclerViewContextMenuInfo implements ContextMenu.ContextMenuInfo {
        public final int position;

        public RecyclerViewContextMenuInfo(int position, long id) {
            this.position = position;
        }
    }

    @Override
    public ContextMenu.ContextMenuInfo getContextMenuInfo() {
        return contextMenuInfo;
    }

    @Override
    public boolean showContextMenuForChild(View originalView) {
        final int longPressPosition = getChildAdapterPosition(originalView);
        // getChildAdapterPosition returns NO_POSITION (-1) for a view whose item is being removed
        // or not yet laid out; then no menu opens and false is returned.
        if (longPressPosition >= 0) {
            final long longPressId = getAdapter().getItemId(longPressPosition);
            contextMenuInfo = new RecyclerViewContextMenuInfo(longPressPosition, longPressId);
            return super.showContextMenuForChild(originalView);
        }
        return false;
    }
}
