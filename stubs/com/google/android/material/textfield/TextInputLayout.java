// Stand-in for the shrunk material TextInputLayout: a vertical layout holding its input frame.
package com.google.android.material.textfield;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class TextInputLayout extends LinearLayout {
    public final FrameLayout inputFrame;

    public TextInputLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        inputFrame = new FrameLayout(context);
        // Children added later sit beside this frame; Material's layout moves an added EditText
        // into it.
        addView(inputFrame);
    }
}
