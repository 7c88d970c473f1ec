/*
 * Fills the SOS help screen with three paragraphs and three pictures, chosen by the app's
 * language. Each paragraph is a resource string with four leading spaces. Fixed character ranges
 * in it are drawn bold and monospace, in blue or red, at the highlight size, with different ranges
 * for English and Chinese text. The same language index picks the set of pictures.
 */
package com.bx.UeLauncher.Sos;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.TextAppearanceSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.bx.UeLauncher.UeLauncherApplication;
import com.bx.UeLauncher.activity.BaseActivity;
import com.example.uephone.launcher.R;

public class Uephone_SOS_about extends BaseActivity {
    private TextView line1Text;
    private TextView line2Text;
    private TextView line3Text;
    private ColorStateList blueColors = null;
    private ColorStateList redColors = null;
    private SpannableString bodyText;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.uefone_sos_about);

	line1Text = (TextView) findViewById(R.id.uefone_sos_text1);
	line2Text = (TextView) findViewById(R.id.uefone_sos_text2);
	line3Text = (TextView) findViewById(R.id.uefone_sos_text3);

	blueColors = getResources().getColorStateList(R.color.res_blue_color);
	UeLauncherApplication.getInstance();
	String currentLang = UeLauncherApplication.getLocaleLanguage();
	// 0: English, 1: simplified Chinese, 2: traditional Chinese
	int curLang = 0;
	// A missing or empty code, or any code other than "zh-CN" or "zh-TW", keeps index 0, which
	// gives the English ranges and pictures.
	if (!TextUtils.isEmpty(currentLang)) {
	    if ("zh-CN".equals(currentLang))
		curLang = 1;
	    else if ("zh-TW".equals(currentLang))
		curLang = 2;
	}
	int fontSize = getResources().getDimensionPixelOffset(R.dimen.uephone_sos_highlight_fontsize);
	if (blueColors != null) {
	    // Span offsets include the four-space prefix, so 14 to 18 covers characters 10 to 13 of
	    // the resource string. Every translated string must be long enough for its ranges, because
	    // setSpan throws when an end goes past the text length.
	    bodyText = new SpannableString("    "+getResources().getString(R.string.str_setting_sos_about_body2));
	    // Chinese text gets two highlights of four and five characters (14–18 and 20–25). English
	    // gets two of eleven characters (14–25 and 30–41).
	    if (curLang != 0) {
		bodyText.setSpan(new TextAppearanceSpan("monospace", Typeface.BOLD,(fontSize), blueColors, blueColors), 14, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		bodyText.setSpan(new TextAppearanceSpan("monospace", Typeface.BOLD,(fontSize), blueColors, blueColors), 20, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	    else {
		bodyText.setSpan(new TextAppearanceSpan("monospace", Typeface.BOLD,(fontSize), blueColors, blueColors), 14, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		bodyText.setSpan(new TextAppearanceSpan("monospace", Typeface.BOLD,(fontSize), blueColors, blueColors), 30, 41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	    }
	line2Text.setText(bodyText);
	// LinkMovementMethod lets the TextView respond to taps on any link spans in the text.
	line2Text.setMovementMethod(LinkMovementMethod.getInstance());

	redColors = getResources().getColorStateList(R.color.res_red_color);
	if (redColors != null) {	   
	    // The first and third lines use red, with one span each: 12–16 and 22–26 for Chinese,
	    // 35–51 and 67–87 for English.
	    bodyText = new SpannableString("    "+getResources().getString(R.string.str_setting_sos_about_body1));
	    if (curLang != 0) {
		bodyText.setSpan(new TextAppearanceSpan("monospace", Typeface.BOLD,(fontSize), redColors, redColors), 12, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	    else {
		bodyText.setSpan(new TextAppearanceSpan("monospace", Typeface.BOLD,(fontSize), redColors, redColors), 35, 51, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	    }
	line1Text.setText(bodyText);
	line1Text.setMovementMethod(LinkMovementMethod.getInstance());
	
	if (redColors != null) {	   
	    bodyText = new SpannableString("    "+getResources().getString(R.string.str_setting_sos_about_body3));
	    if (curLang != 0) {
		bodyText.setSpan(new TextAppearanceSpan("monospace", Typeface.BOLD,(fontSize), redColors, redColors), 22, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	    else {
		bodyText.setSpan(new TextAppearanceSpan("monospace", Typeface.BOLD,(fontSize), redColors, redColors), 67, 87, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);			
		}
	    }
	line3Text.setText(bodyText);
	line3Text.setMovementMethod(LinkMovementMethod.getInstance());
		
	ImageView view = (ImageView) findViewById(R.id.uefone_sos_img1);
	Drawable d = view.getBackground();
	if (null != d) {
	    // Clears the old background's callback, unlinking that drawable from the view before the
	    // new resource replaces it.
	    d.setCallback(null);
	}
	// The pictures follow the language index; the three images use suffixes 1 to 3 of the matching
	// set.
	if (curLang == 0) {
	    view.setBackgroundResource(R.drawable.sos_dec_en_1);
	} else if (curLang == 1) {
	    view.setBackgroundResource(R.drawable.sos_dec_zh_1);
	} else if (curLang == 2) {
	    view.setBackgroundResource(R.drawable.sos_dec_zh_tw_1);
	}
	
	ImageView view2 = (ImageView) findViewById(R.id.uefone_sos_img2);
	d = view2.getBackground();
	if (null != d) {
	    d.setCallback(null);
	}
	if (curLang == 0) {
	    view2.setBackgroundResource(R.drawable.sos_dec_en_2);
	} else if (curLang == 1) {       
	    view2.setBackgroundResource(R.drawable.sos_dec_zh_2);
	} else if (curLang == 2) {
	    view2.setBackgroundResource(R.drawable.sos_dec_zh_tw_2);
	}
	
	ImageView view3 = (ImageView) findViewById(R.id.uefone_sos_img3);
	d = view3.getBackground();
	if (null != d) {
	    d.setCallback(null);
	}
	if (curLang == 0) {
	    view3.setBackgroundResource(R.drawable.sos_dec_en_3);
	} else if (curLang == 1) {       
	    view3.setBackgroundResource(R.drawable.sos_dec_zh_3);
	} else if (curLang == 2) {
	    view3.setBackgroundResource(R.drawable.sos_dec_zh_tw_3);
	}
    }
}
