// Stand-in for the shrunk material MaterialButton: a button on a rounded, outlined background.
package com.google.android.material.button;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.util.AttributeSet;
import android.widget.Button;

public class MaterialButton extends Button {
    public final GradientDrawable shape = new GradientDrawable();
    public int insetTop, insetBottom, strokeWidth;
    public ColorStateList strokeColor = ColorStateList.valueOf(Color.TRANSPARENT);

    public MaterialButton(Context context, AttributeSet attrs) {
        // The default style here is the platform button style; MaterialButton itself defaults to
        // its own materialButtonStyle attribute.
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public MaterialButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        shape.setColor(Color.WHITE);
        setCornerRadius((int) (8 * getResources().getDisplayMetrics().density));
        setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#0A84FF")));
        setTextColor(Color.WHITE);
    }

    private void applyBackground() {
        shape.setStroke(strokeWidth, strokeColor);
        setBackground(new InsetDrawable(shape, 0, insetTop, 0, insetBottom));
    }

    public void setCornerRadius(int radius) {
        shape.setCornerRadius(radius);
        applyBackground();
    }

    public void setInsetTop(int inset) {
        insetTop = inset;
        applyBackground();
    }

    public void setInsetBottom(int inset) {
        insetBottom = inset;
        applyBackground();
    }

    public void setStrokeColor(ColorStateList color) {
        strokeColor = color;
        applyBackground();
    }

    public void setStrokeWidth(int width) {
        strokeWidth = width;
        applyBackground();
    }
}
