/*
 * Listens for taps on rows of LanguageSettingView's language list and stores that view. A tap runs
 * no code.
 */
package com.android.viewer.layout;

import android.view.View;
import android.widget.AdapterView;

class LanguageItemClickListener implements AdapterView.OnItemClickListener {
    final LanguageSettingView owner;
    
    LanguageItemClickListener(LanguageSettingView languageView)
    {
        owner = languageView;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
    }

}
