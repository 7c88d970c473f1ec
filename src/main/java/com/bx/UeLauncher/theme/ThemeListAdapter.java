package com.bx.UeLauncher.theme;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.example.uephone.launcher.R;

import java.util.ArrayList;

final class ThemeListAdapter extends ArrayAdapter {
    
    private LayoutInflater inflater;
    private ListAllTheme theme;
    
    public ThemeListAdapter(ListAllTheme theme, Context context, ArrayList arrayList) {
        super(context, 0, arrayList);
        this.theme = theme;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    public final View getView(int position, View convertView,
            ViewGroup parent) {
        
        ThemeItem item = (ThemeItem) theme.themes.get(position);

        if (convertView == null) {
                convertView = inflater.inflate(R.layout.uephone_theme_listitem, null);
        }
        
       ((TextView)convertView.findViewById(R.id.themname)).setText(item.label);
            
        return convertView;
    }

}
