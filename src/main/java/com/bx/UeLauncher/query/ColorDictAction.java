/*
 * Search action bound to key 'D' that hands an item's title to an external dictionary app by
 * starting an activity with that app's search intent action; the query travels in the EXTRA_QUERY
 * extra and the activity is launched through the host's context.
 */
package com.bx.UeLauncher.query;

import android.content.Intent;

import com.bx.UeLauncher.query.Applicaiton.Action;
import com.bx.UeLauncher.query.Applicaiton.Item;

final class ColorDictAction implements Action {
    ColorDictAction(QueryHost host) {
        this.host = host;
    }
    
    private QueryHost host;

    @Override
    public final CharSequence getName() {
        return "Search ColorDict";
    }

    @Override
    public final char getKey() {
        return 'D';
    }

    @Override
    public final void runWith(Item item) {
        Intent intent = new Intent("colordict.intent.action.SEARCH");
        intent.putExtra("EXTRA_QUERY", item.title);
        // If no installed app handles this action, startActivity throws ActivityNotFoundException.
        host.context.startActivity(intent);
    }
}
