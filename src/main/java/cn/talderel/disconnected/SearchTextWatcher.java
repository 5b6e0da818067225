package cn.talderel.disconnected;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Searches the list for the search field's text each time it changes.
 */
class SearchTextWatcher implements TextWatcher {
    final MainActivity activity;

    SearchTextWatcher(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        activity.search(s.toString());
    }
}
