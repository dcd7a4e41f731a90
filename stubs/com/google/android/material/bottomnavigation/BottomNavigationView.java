// Stand-in for the shrunk material BottomNavigationView: one tab per item of its menu, the chosen one marked.
package com.google.android.material.bottomnavigation;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

public class BottomNavigationView extends LinearLayout {
    public interface OnItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    public final Menu menu;
    public OnItemSelectedListener listener;
    /**
     * This stays 0, with no tab marked, until setSelectedItemId is called; the material view
     * checks the first item once its menu is built.
     */
    public int selectedItemId;

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        menu = new PopupMenu(context, this).getMenu();
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("menu".equals(attrs.getAttributeName(i))) {
                new android.view.MenuInflater(context).inflate(attrs.getAttributeResourceValue(i, 0), menu);
            }
        }
        // Every menu item gets a tab here; the material view throws when the menu has more than
        // five.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            TextView tab = new TextView(context);
            tab.setText(item.getTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(Color.parseColor("#8A8A92"));
            tab.setOnClickListener(v -> setSelectedItemId(item.getItemId()));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** Tells the listener; when it accepts, marks that tab as the chosen one. */
    public void setSelectedItemId(int itemId) {
        MenuItem item = menu.findItem(itemId);
        if (item == null || (listener != null && !listener.onNavigationItemSelected(item))) return;
        selectedItemId = itemId;
        for (int i = 0; i < menu.size(); i++) {
            boolean chosen = menu.getItem(i).getItemId() == itemId;
            getChildAt(i).setSelected(chosen);
            ((TextView) getChildAt(i)).setTextColor(Color.parseColor(chosen ? "#0A84FF" : "#8A8A92"));
        }
    }
}
