// Stand-in for the shrunk material Chip: a checkable label on a rounded, outlined background.
package com.google.android.material.chip;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckBox;

public class Chip extends CheckBox {
    public final GradientDrawable shape = new GradientDrawable();
    public boolean checkable;
    public float strokeWidth;
    public ColorStateList strokeColor = ColorStateList.valueOf(Color.TRANSPARENT);

    public Chip(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        shape.setCornerRadius(16 * density);
        setBackground(shape);
        setButtonDrawable(null);
        setGravity(Gravity.CENTER);
        setPadding((int) (14 * density), (int) (8 * density), (int) (14 * density), (int) (8 * density));
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    @Override
    public void toggle() {
        // Only toggle honours checkable; setChecked still checks a chip that isn't checkable,
        // which Material's Chip ignores.
        if (checkable) super.toggle();
    }

    public void setChipBackgroundColor(ColorStateList color) {
        shape.setColor(color);
    }

    public void setChipStrokeColor(ColorStateList color) {
        strokeColor = color;
        shape.setStroke((int) strokeWidth, color);
    }

    public void setChipStrokeWidth(float width) {
        strokeWidth = width;
        shape.setStroke((int) width, strokeColor);
    }
}
