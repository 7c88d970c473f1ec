/*
 * Feeds ShortcutFragment's grid with one cell per shortcut record plus a last cell that carries no
 * data. Each cell is a uephone_customShrotView sized from the fragment's columnWidth and
 * rowHeight, and each getView call attaches a ShortcutItemClickListener for its position.
 */
package com.bx.UeLauncher.calllog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.bx.UeLauncher.CustomControl.uephone_customShrotView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

final class ShortcutGridAdapter extends ArrayAdapter {
    private Map cache = new HashMap();
    ArrayList items;
    ShortcutFragment fragment;
    Context context;

    public ShortcutGridAdapter(ShortcutFragment fragment, Context context,
            ArrayList items) {
        // Resource id 0 is never inflated, because getView builds every cell itself.
        super(context, 0, items);
        this.fragment = fragment;
        this.items = items;
        this.context = context;
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public final void clearCache() {
        cache.clear();
    }

    @Override
    public final int getCount() {
        // Always one more than the record count: 3 records give 4 cells, and a null list still
        // gives 1.
        return items != null ? items.size() + 1 : 1;
    }

    // 复用convertView
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        uephone_customShrotView view;
        if (convertView == null) {
            view = new uephone_customShrotView(fragment.getActivity(),
                    fragment.columnWidth, fragment.rowHeight);
            view.setTag(view);
        } else {
            view = (uephone_customShrotView) convertView.getTag();
        }
        view.setOnClickListener(new ShortcutItemClickListener(this, position));
        // With 4 cells, position 3 is the last and gets a null id and name. Positions 0 to 2 show
        // the CallLogRecord at that index.
        if (position + 1 != getCount()) {
            CallLogRecord record = (CallLogRecord) items.get(position);
            view.setData(record.id, record.name);
            return view;
        } else {
            view.setData(null, null);
        }
        return view;
    }
}
