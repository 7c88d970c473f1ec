/*
 * Supplies the three pages of the phone screen as fragments: index 0 a ShortcutFragment, 1 a
 * CallLogDialFragment and 2 a CallLogFragment.
 */
package com.bx.UeLauncher.calllog;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.example.uephone.launcher.R;

public class CallLogPagerAdapter extends android.support.v4.app.FragmentPagerAdapter
{
    private int pageCount;
    /**
     * Latest fragment seen for each index, filled as pages are instantiated.
     */
    private Fragment pages[];
    private static String pageTitles[] = {
        "\u62E8\u53F7", "\u5FEB\u62E8", "\u8BB0\u5F55"
    };
    private EditModeListener listener;

    public CallLogPagerAdapter(android.support.v4.app.FragmentManager m, EditModeListener editmodelistener)
    {
        super(m);
        pages = new Fragment[3];
        pageCount = pages.length;
        listener = editmodelistener;
    }

    public int getCount()
    {
        return pageCount;
    }

    public Fragment getItem(int i)
    {
        Fragment fragment = null;
        switch (i)
        {
        case 0:
            fragment = new ShortcutFragment();
            break;
        case 1:
            fragment = new CallLogDialFragment();
            break;
        case 2:
            fragment = new CallLogFragment();
            break;
        }
        assert fragment != null;
        return fragment;
    }

    public CharSequence getPageTitle(int i)
    {
        // The index is taken modulo the title count, so index 3 reuses the first title.
        return pageTitles[i % pageTitles.length];
    }

    /**
     * The edit-mode listener is attached here rather than in getItem because FragmentPagerAdapter
     * can return a fragment it already holds without calling getItem, and page 2 still needs the
     * listener.
     */
    public Object instantiateItem(ViewGroup viewgroup, int i)
    {
        Fragment fragment = (Fragment)super.instantiateItem(viewgroup, i);
        if(i == 2 && listener != null){
            ((CallLogFragment)fragment).setEditModeListener(listener);
        }
        pages[i] = fragment;
        return fragment;
    }

    public void setPrimaryItem(ViewGroup viewgroup, int i, Object obj)
    {
    	super.setPrimaryItem(viewgroup, i, obj);
		
    }

    static 
    {
        int icons[] = new int[3];
        icons[0] = R.drawable.ic_launcher;
        icons[1] = R.drawable.ic_launcher;
        icons[2] = R.drawable.ic_launcher;
    }
}
