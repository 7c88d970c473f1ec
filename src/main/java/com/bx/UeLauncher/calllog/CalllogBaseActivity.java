/*
 * Hosts the call-log screen: a three-page DisableScrollViewPager fed by CallLogPagerAdapter, three
 * tab labels above it and an underline indicator. Tapping a label asks the indicator to move to
 * that page. The indicator forwards page changes to onPageSelected, which grays the selected label
 * and turns the others white. setEditMode, from EditModeListener, locks swiping and hides the tab
 * row while editing.
 */
package com.bx.UeLauncher.calllog;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.bx.UeLauncher.CustomControl.DisableScrollViewPager;
import com.bx.UeLauncher.CustomControl.pageIndicator.PageIndicator;
import com.bx.UeLauncher.CustomControl.pageIndicator.UnderlinePageIndicator;
import com.bx.UeLauncher.activity.BaseFragmentActivity;
import com.example.uephone.launcher.R;

// 基础的通话记录的类 相当于是通话记录的Activity 不处理内部操作
public class CalllogBaseActivity extends BaseFragmentActivity implements
        ViewPager.OnPageChangeListener, View.OnClickListener, EditModeListener {
    private DisableScrollViewPager pager;
    private CallLogPagerAdapter pagerAdapter;
    private PageIndicator pageIndicator; // 底部的indicator
    private TextView tabOne, tabTwo, tabThree;// 最上面的选项
    private View titleView;// 最上面的那个选项的View 因为需要
                           // 在编辑状态的时候隐藏所以定义成一个View了

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uephone_calllog2);
        pagerAdapter = new CallLogPagerAdapter(getSupportFragmentManager(),
                this);
        pager = (DisableScrollViewPager) findViewById(R.id.pager);
        pager.setAdapter(pagerAdapter);
        // 初始化TextView
        tabOne = (TextView) findViewById(R.id.fragment1);
        tabOne.setOnClickListener(this);
        tabOne.setTextColor(getResources().getColor(R.color.bx_gray));
        tabTwo = (TextView) findViewById(R.id.fragment2);
        tabTwo.setOnClickListener(this);
        tabThree = (TextView) findViewById(R.id.fragment3);
        tabThree.setOnClickListener(this);
        titleView = findViewById(R.id.title);
        // 初始化指示器
        final UnderlinePageIndicator indicator = (UnderlinePageIndicator) findViewById(R.id.indicator);
        indicator.setSnap(true);
        // The indicator is bound to the pager and given this activity as its page-change listener,
        // so onPageSelected learns of page changes through the indicator.
        indicator.setViewPager(pager);
        indicator.setFades(false);
        indicator.setOnPageChangeListener(this);
        pager.setScrollEnabled(true);
        // 设置默认打开的tab
        pager.setCurrentItem(1);
        // 最后需要赋值给成员变量
        pageIndicator = indicator;
    }

    // 底部indicator事件
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Negative positions are ignored. Position 0 or 1 selects the first or second label, and
        // any position of 2 or more selects the third.
        if (position < 0) {
            return;
        }
        if (position == 0) {
            tabOne.setTextColor(getResources().getColor(R.color.bx_gray));
            tabTwo.setTextColor(Color.WHITE);
            tabThree.setTextColor(Color.WHITE);
        } else if (1 == position) {
            tabOne.setTextColor(Color.WHITE);
            tabTwo.setTextColor(getResources().getColor(R.color.bx_gray));
            tabThree.setTextColor(Color.WHITE);
        } else {
            tabOne.setTextColor(Color.WHITE);
            tabTwo.setTextColor(Color.WHITE);
            tabThree.setTextColor(getResources().getColor(R.color.bx_gray));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment1:
                // Moving through the indicator with smooth scrolling animates to the page. The
                // page change that follows recolors the labels.
                pageIndicator.setCurrentItem(0, true);
                break;
            case R.id.fragment2:
                pageIndicator.setCurrentItem(1, true);
                break;
            case R.id.fragment3:
                pageIndicator.setCurrentItem(2, true);
                break;
            default:
                break;
        }
    }

    // tab显示隐藏
    @Override
    public final void setEditMode(boolean isEditMode) {
        // While editing, swiping is off and the tab row is gone, so the current page can't be left
        // until edit mode ends.
        if (isEditMode) {
            pager.setScrollEnabled(false);
            titleView.setVisibility(View.GONE);
        } else {
            pager.setScrollEnabled(true);
            titleView.setVisibility(View.VISIBLE);
        }
    }
}
