// Stand-in for VerificationCodeView: an XML view holding one digit-only EditText for a code of
// N digits (N = the "icv_et_number" attribute if the layout gives one, else 6). Entering the last
// digit calls inputComplete(); deleting a digit calls deleteContent().
package com.tuo.customview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;

public class VerificationCodeView extends FrameLayout {

    public interface InputCompleteListener {
        void inputComplete();

        void deleteContent();
    }

    private static final int DEFAULT_DIGITS = 6;

    private final EditText editText;
    private final int digits;
    private InputCompleteListener listener;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        digits = readDigits(attrs);
        // Here one visible EditText holds every digit, where the library's view shows a box per
        // digit; only icv_et_number is read from the layout, so any other icv_ attribute has no
        // effect.
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(digits)});
        editText.setGravity(Gravity.CENTER);
        editText.setSingleLine(true);
        editText.addTextChangedListener(new TextWatcher() {
            private int lengthBefore;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lengthBefore = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener == null) {
                    return;
                }
                if (s.length() < lengthBefore) {
                    listener.deleteContent();
                } else if (s.length() > lengthBefore && s.length() == digits) {
                    listener.inputComplete();
                }
            }
        });
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
    }

    /** The digit count from an "icv_et_number" attribute of the layout, if it has one. */
    private static int readDigits(AttributeSet attrs) {
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("icv_et_number".equals(attrs.getAttributeName(i))) {
                    int n = attrs.getAttributeIntValue(i, DEFAULT_DIGITS);
                    return n > 0 ? n : DEFAULT_DIGITS;
                }
            }
        }
        return DEFAULT_DIGITS;
    }

    public void setInputCompleteListener(InputCompleteListener listener) {
        this.listener = listener;
    }

    /** The digits entered so far. */
    public String getInputContent() {
        return editText.getText().toString();
    }
}
