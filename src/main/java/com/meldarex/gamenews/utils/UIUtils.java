/*
 * Routes a numeric page type plus string extras to the screen that shows it, and packs a list
 * position and scroll offset into one int and back.
 */
package com.meldarex.gamenews.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.meldarex.gamenews.ui.activity.PictorialActivity;
import com.meldarex.gamenews.ui.activity.WebArticleActivity;
import com.meldarex.gamenews.ui.activity.WebPageActivity;

public class UIUtils {
	
	public static final int TYPE_HOME = 0;

  	public static final int TYPE_PAGE = 1;
  
  	public static final int TYPE_LIST = 2;
  
  	public static final int TYPE_WEB = 4;
  
  	public static final int TYPE_DOWNLOAD = 9;
  
  	/**
  	 * TYPE_PAGE, TYPE_LIST and TYPE_WEB read two extras and TYPE_DOWNLOAD reads one; fewer throws
  	 * ArrayIndexOutOfBoundsException. TYPE_HOME and unknown types do nothing.
  	 */
  	public static void SetUp(int Type, Context context, String... extras) {
    	switch (Type) {
     		case TYPE_HOME:
       			break;
     		case TYPE_PAGE:
       			WebArticleActivity.Setup(context, extras[0], extras[1]);
                break;
     		case TYPE_LIST:
     			showTagPage(context, extras[0], extras[1]);
                break;
     		case TYPE_WEB:
       			WebPageActivity.Setup(context, extras[0], extras[1]);
                break;
     		case TYPE_DOWNLOAD:
    			intentAction(context, extras[0]);
    			break;
     		default:
    			break;
    	}
	}
  	
	private static void showTagPage(Context context,String CateID, String CateTitle){
	    // A category id that is not numeric opens nothing.
	    if(com.meldarex.android.common.utils.StringUtils.isNumeric(CateID)){
	        long cateId = Long.parseLong(CateID);
	        Intent newIntent = new Intent(context, PictorialActivity.class);
	        newIntent.putExtra("CateTags",1);
	        newIntent.putExtra("CateID", cateId);
	        newIntent.putExtra("CateTitle",CateTitle);
	        context.startActivity(newIntent);
	    }
	}
  
	private static void showArticlePage(Context context,String objurl, String bigurl){
    	WebArticleActivity.Setup(context, objurl, bigurl);
	}

	private static void showWebPage(Context context,String objurl, String bigurl){
    	WebPageActivity.Setup(context, objurl, bigurl);
	}

	/**
	 * Blank urls are ignored; any other value is opened by whichever app handles a VIEW intent for
	 * that URI.
	 */
	public static void intentAction(Context context, String objurl){
	   	if(!com.meldarex.android.common.utils.StringUtils.isBlank(objurl)){
	    	Intent intent = new Intent();
	       	intent.setAction("android.intent.action.VIEW");
	       	Uri content_url = Uri.parse(objurl);
	       	intent.setData(content_url);
	       	context.startActivity(intent);
	   	}
	}
  
  	/**
  	 * The position goes in the bits above bit 22 and the absolute offset in the low 22 bits, so
  	 * position must stay within 0 to 511 and the offset below 4194304 to round-trip. Example: pos
  	 * 3, top -100 gives 12582912 + 100 = 12583012.
  	 */
  	public static int Merger(int pos, int top) {
    	top = Math.abs(top);
    	pos = pos << 22;
    	return pos + top;
  	}

  	public static int getPosition(int merger) {
    	return merger >> 22;
  	}

  	/**
  	 * Masks the low 22 bits and negates them, so a merged top of -100 comes back as -100 while a
  	 * positive top also comes back negative.
  	 */
  	public static int getTop(int merger) {
    	merger = merger & 0x3fffff;
    	return -merger;
  	}
}
