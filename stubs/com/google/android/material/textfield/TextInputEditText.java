// Stand-in for com.google.android.material.textfield.TextInputEditText (Material Components, not served here):
// the framework's EditText under the Material name.
package com.google.android.material.textfield;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class TextInputEditText extends EditText {
    public TextInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
