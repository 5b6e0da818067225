package cn.talderel.disconnected;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the music list on a background thread each time the filter text changes.
 */
class MusicFilterWatcher implements TextWatcher {
    final NewItemActivity activity;

    MusicFilterWatcher(NewItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        new Thread(new ShowResultsTask(this, s.toString())).start();
    }
}
