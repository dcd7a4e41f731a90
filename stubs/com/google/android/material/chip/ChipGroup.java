// Stand-in for the shrunk material ChipGroup: a row of chips of which one at a time is checked.
package com.google.android.material.chip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class ChipGroup extends LinearLayout {
    public ChipGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof Chip) {
            ((Chip) child).setOnCheckedChangeListener((chip, checked) -> {
                for (int i = 0; checked && i < getChildCount(); i++) {
                    View other = getChildAt(i);
                    if (other != chip && other instanceof Chip) ((Chip) other).setChecked(false);
                }
            });
        }
    }
}
