/*
 * Shows shortcut contacts from ShortcutManager in a two-column grid sized to fill the screen, with
 * one extra cell at the end. onCreateView inflates the grid and stores the activity as context.
 * onActivityCreated then registers ShortcutRefreshReceiver, computes cell sizes and builds the
 * adapter, and the receiver rebuilds the grid on contact or shortcut broadcasts. onDestroy
 * unregisters the receiver through the same context.
 */
package com.bx.UeLauncher.calllog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;

import com.bx.UeLauncher.query.Applicaiton.Utils;
import com.bx.UeLauncher.shortcut.ShortcutManager;
import com.example.uephone.launcher.R;

import java.util.ArrayList;

public final class ShortcutFragment extends Fragment {
    /**
     * Cell size in pixels, read by ShortcutGridAdapter when it creates a cell. Both must be set
     * before refreshShortcuts builds the adapter.
     */
    int rowHeight;
    int columnWidth;
    private GridView gridView;
    private View rootView;
    private Context context;
    private ShortcutGridAdapter adapter;
    private ArrayList shortcuts = null;
    private final BroadcastReceiver receiver = new ShortcutRefreshReceiver(this);

    /**
     * 刷新界面
     */
    final void refreshShortcuts() {
        // Each refresh starts from a new list and a new adapter. Before that, the old list is
        // cleared and the old adapter's cache emptied.
        if (shortcuts != null) {
            shortcuts.clear();
            shortcuts = null;
        }
        if (adapter != null) {
            adapter.clearCache();
            adapter = null;
        }

        shortcuts = new ArrayList();
        ArrayList shortcutContacts = ShortcutManager.getInstance()
                .getShortcutContacts();
        // A null result leaves the list empty, and the grid still shows the single extra cell.
        if (shortcutContacts != null) {
            shortcuts.addAll(shortcutContacts);
        }
        adapter = new ShortcutGridAdapter(this, getActivity(), shortcuts);
        gridView.setAdapter(adapter);
        gridView.setNumColumns(2);
    }

    @Override
    public final void onActivityCreated(Bundle paramBundle) {
        IntentFilter filter = new IntentFilter(
                "com.bx.uelauncher.deletecontacts");
        filter.addAction("com.bx.uelauncher.insertcontacts");
        filter.addAction("com.bx.uelauncher.updatecontacts");
        filter.addAction("com.bx.uelauncher.shrtcutchange");
        context.registerReceiver(receiver, filter);

        // 计算每个格子的大小
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // 由于fragment的大小要比实际情况下的少两个gap
        int gap = getResources().getDimensionPixelSize(
                R.dimen.shortcut_fragment_gap);
        // 2表示2列
        columnWidth = (displayMetrics.widthPixels - gap * 2) / 2;
        int statusbarHeight = Utils.getInstance().getStatusHeight(getActivity());
        int titleHeight = getResources().getDimensionPixelSize(
                R.dimen.uephone_common_title_height);
        // Three rows share the height left after two gaps, the status bar and the title. For
        // example, 1280 - 20 - 50 - 100 = 1110, so 370 per row; integer division drops any
        // remainder.
        rowHeight = (displayMetrics.heightPixels - gap * 2 - statusbarHeight - titleHeight) / 3;

        refreshShortcuts();
        super.onActivityCreated(paramBundle);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater,
            ViewGroup viewGroup, Bundle bundle) {
        rootView = getLayoutInflater(bundle).inflate(
                R.layout.uephone_shortcutgfragment_layout, null);
        gridView = (GridView) rootView
                .findViewById(R.id.uephone_shortcutfragment);
        context = getActivity();
        return rootView;
    }

    @Override
    public final void onDestroy() {
        context.unregisterReceiver(receiver);
        super.onDestroy();
    }
}
