/*
 * Finds the on-screen view of a toolbar menu item by scanning the toolbar's children for the menu
 * view and then that view's item views for a matching item id.
 */
package com.braririx.app.utils;

import android.view.View;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

public class ToolbarUtils {

    public static ActionMenuItemView getActionViewById(Toolbar toolbar, int itemId) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ActionMenuView) {
                for (int j = 0; j < ((ActionMenuView) child).getChildCount(); j++) {
                    View innerChild = ((ActionMenuView) child).getChildAt(j);
                    if (innerChild instanceof ActionMenuItemView) {
                        ActionMenuItemView itemView = (ActionMenuItemView) innerChild;
                        MenuItemImpl itemData = itemView.getItemData();
                        // Items without attached data are skipped rather than compared.
                        if (itemData != null && itemData.getItemId() == itemId) {
                            return itemView;
                        }
                    }
                }
                // Only the first ActionMenuView is searched; the outer scan stops here.
                break;
            }
        }
        // Null when no visible action item has that id, for example when the item sits in the
        // overflow menu.
        return null;
    }
}
