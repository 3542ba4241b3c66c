/*
 * Builds its two children in code: a one-line search box that takes the free width, and a cancel
 * text. Both report through the SearchListener set later, which is null until then.
 */
package com.cybetra.yami.ui.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The search bar of HomeSearchActivity: a search box that searches on the keyboard's search key,
 * and a cancel button that closes the screen.
 */
public class SearchLayout extends LinearLayout {

    public interface SearchListener {
        void onSearch(String keyword);

        void onClose();
    }

    private final SearchEditText editText;
    private SearchListener listener;

    public SearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new SearchEditText(context);
        editText.setSingleLine();
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editText.setOnEditorActionListener((v, actionId, event) -> {
            // Either the keyboard's search action or an Enter key event triggers a search. Any
            // other action returns false, so the editor handles it itself.
            if (actionId != EditorInfo.IME_ACTION_SEARCH && (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER)) {
                return false;
            }
            // Returning true consumes the action even when no listener is set.
            if (listener != null) listener.onSearch(getText());
            return true;
        });
        // A width of 0 with weight 1 lets the box fill whatever space the cancel text leaves.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> {
            if (listener != null) listener.onClose();
        });
        addView(cancel);
    }

    public void setSearchListener(SearchListener listener) {
        this.listener = listener;
    }

    public String getText() {
        // A null editable reads as empty and spaces at both ends are dropped, so the keyword
        // passed on can be an empty string.
        return editText.getText() == null ? "" : editText.getText().toString().trim();
    }

    public void setFocused() {
        editText.requestFocus();
    }
}
