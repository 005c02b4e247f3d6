/*
 * Builds a TextWatcher that strips every character other than ASCII letters and digits from an
 * EditText after each edit, and registers it on that field.
 */
package com.dorrivik.tlcs.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class TextChangedListener {
    /**
     * Keeps the field to letters and digits as the user types.
     */
    public static TextWatcher StringWatcher(final EditText editText) {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Calling setText fires afterTextChanged again; that second pass has nothing to
                // strip, so the equality check ends the loop.
                String kept = s.toString().replaceAll("[^a-zA-Z0-9]", "");
                if (!kept.equals(s.toString())) {
                    editText.setText(kept);
                    // The cursor goes to the end of the filtered text; for example, typing "a-b"
                    // leaves "ab" with the cursor after b.
                    editText.setSelection(kept.length());
                }
            }
        };
        editText.addTextChangedListener(watcher);
        return watcher;
    }
}
