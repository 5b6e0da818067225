/*
 * Toggles the search bar: showing it focuses the field and asks for the soft keyboard, and hiding
 * it also dismisses the keyboard through the field's window token.
 */
package cn.talderel.disconnected;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SearchToggleListener implements View.OnClickListener {
    final MainActivity activity;

    SearchToggleListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Only GONE counts as hidden; an INVISIBLE bar takes the else branch and becomes GONE.
        if (activity.searchBar.getVisibility() == View.GONE) {
            activity.searchBar.setVisibility(View.VISIBLE);
            // Focus comes first, since showSoftInput acts on the focused view.
            activity.searchText.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(activity.searchText, 0);
        } else {
            activity.searchBar.setVisibility(View.GONE);
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(activity.searchText.getApplicationWindowToken(), 0);
            }
        }
    }
}
