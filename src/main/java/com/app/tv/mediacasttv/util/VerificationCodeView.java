package com.app.tv.mediacasttv.util;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Field for a one-time code of six digits. Each change of the text tells the listener whether the
 * code is now complete, so a typed or a pasted code starts its check as soon as the last digit is in.
 */
public class VerificationCodeView extends EditText {

    /**
     * setFilters replaces any length filter from the layout attributes, so this is the only cap.
     * The listener sees complete true only at exactly this length, and a longer paste is cut to
     * it.
     */
    public static final int CODE_LENGTH = 6;

    /**
     * Told after every change of the code; complete is true once all digits are in.
     */
    public interface OnCodeCompleteListener {
        void onCodeComplete(boolean complete);
    }

    OnCodeCompleteListener codeCompleteListener;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // TYPE_CLASS_NUMBER brings up the numeric keyboard on the device.
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (codeCompleteListener != null) {
                    // This runs after every change, including deletions and reset, so the listener
                    // also learns when a complete code becomes incomplete again.
                    codeCompleteListener.onCodeComplete(s.length() == CODE_LENGTH);
                }
            }
        });
    }

    public void setCodeCompleteListener(OnCodeCompleteListener listener) {
        this.codeCompleteListener = listener;
    }

    public String getTextString() {
        return getText().toString();
    }

    /**
     * Empties the code so that a new one can be typed.
     */
    public void reset() {
        // setText fires afterTextChanged, so the listener is told complete is false.
        setText("");
    }
}
