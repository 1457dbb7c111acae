package com.android.viewer.layout;

import android.view.View;
import android.widget.AdapterView;

/**
 * Attached to the language list by setupLanguageList.
 */
class LanguageItemClickListener implements AdapterView.OnItemClickListener {
    final LanguageSettingView owner;
    
    LanguageItemClickListener(LanguageSettingView this$0)
    {
        owner = this$0;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
    }

}
