/*
 * Builds help dialogs that move between pages with Back and Next buttons. Each method inflates a
 * layout, shows the dialog immediately, then wires the buttons before returning it. The page
 * position is the static currentIndex, shared by every dialog these methods create, and its bounds
 * come from CONSTANT.HELPFILES. helpDialog loads each page into a WebView from the app's assets,
 * helpDialogImage moves the same index without setting a title, and helpDialogNoTitle builds an
 * AlertDialog with a Done handler only.
 */
package com.zalrinex.vacantgame;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

public class AddUserDialog {

	/**
	 * Because it is static, the index survives between dialogs. Only the Done buttons in
	 * helpDialog and helpDialogImage reset it to 0, so a dialog closed any other way leaves the
	 * next one opening on the same page.
	 */
	private static int currentIndex =0;
	
	public static Dialog helpDialog(final Context context){
	   final Dialog dialog = new Dialog(context, android.R.style.Theme_Dialog);
       // FLAG_BLUR_BEHIND is passed as both the flags and the mask, so no other window flag is
       // altered.
       dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND, WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
       dialog.setTitle("How to Play");

       LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
       View layout = inflater.inflate(R.layout.help, null);
	   dialog.setContentView(layout);	   
	   // show() runs before the buttons are looked up and wired, so the caller receives a dialog
	   // that is already on screen.
	   dialog.show();	      
	   final Button doneButton = (Button)layout.findViewById(R.id.done_button);
	   final Button backButton = (Button)layout.findViewById(R.id.back);
	   final Button nextButton = (Button)layout.findViewById(R.id.next);
	   final WebView mWebView = (WebView)layout.findViewById(R.id.webview);
	   
       // With the single entry in HELPFILES, this loads help.html from the app's assets folder.
       mWebView.loadUrl("file:///android_asset/" + CONSTANT.HELPFILES[currentIndex]);
	   // The button states keep currentIndex within 0..HELPFILES.length-1: Back is off on the
	   // first page and Next is off on the last, also when a dialog reopens there. With HELPFILES
	   // holding one entry, Next starts disabled.
	   if(currentIndex <= 0) backButton.setEnabled(false);
	   if(currentIndex >= CONSTANT.HELPFILES.length -1) nextButton.setEnabled(false);
	   
	   doneButton.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               dialog.cancel();
               // Resetting after cancel means the next helpDialog or helpDialogImage opens on the
               // first page again.
               currentIndex = 0;
           }
       });
	   
	   backButton.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
        	   // Trace from index 1: the index becomes 0, HELPFILES[0] loads, Next is re-enabled
        	   // and Back is disabled.
        	   currentIndex--;
               mWebView.loadUrl("file:///android_asset/" + CONSTANT.HELPFILES[currentIndex]);
               nextButton.setEnabled(true);
               if(currentIndex <= 0) backButton.setEnabled(false);
           }
       });
	   
	   nextButton.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
        	   // Trace with three pages from index 1: the index becomes 2, HELPFILES[2] loads,
        	   // Back is enabled, and Next is disabled because 2 >= 3 - 1.
        	   currentIndex++;
               mWebView.loadUrl("file:///android_asset/" + CONSTANT.HELPFILES[currentIndex]);
               backButton.setEnabled(true);
               if(currentIndex >= CONSTANT.HELPFILES.length -1) nextButton.setEnabled(false);
           }
       });
	   
	   return dialog;
	}
	
	public static Dialog helpDialogImage(final Context context){
	    final Dialog dialog = new Dialog(context, android.R.style.Theme_Dialog);
	       dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND, WindowManager.LayoutParams.FLAG_BLUR_BEHIND);

	       LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	       View layout = inflater.inflate(R.layout.help1, null);
		   dialog.setContentView(layout);	   
		   dialog.show();	      
		   final Button doneButton = (Button)layout.findViewById(R.id.done_button);
		   final Button backButton = (Button)layout.findViewById(R.id.back);
		   final Button nextButton = (Button)layout.findViewById(R.id.next);
		   final ImageView mImageView = (ImageView)layout.findViewById(R.id.imageview);
		   
		   // Uses the same HELPFILES bounds as helpDialog, so both dialog kinds keep the shared
		   // currentIndex within one range.
		   if(currentIndex <= 0) backButton.setEnabled(false);
		   if(currentIndex >= CONSTANT.HELPFILES.length -1) nextButton.setEnabled(false);
		   
		   doneButton.setOnClickListener(new View.OnClickListener() {
	           @Override
	           public void onClick(View view) {
	               dialog.cancel();
	               currentIndex = 0;
	           }
	       });
		   
		   backButton.setOnClickListener(new View.OnClickListener() {
	           @Override
	           public void onClick(View view) {
	        	   currentIndex--;
	               nextButton.setEnabled(true);
	               if(currentIndex <= 0) backButton.setEnabled(false);
	           }
	       });
		   
		   nextButton.setOnClickListener(new View.OnClickListener() {
	           @Override
	           public void onClick(View view) {
	        	   currentIndex++;
	               backButton.setEnabled(true);
	               if(currentIndex >= CONSTANT.HELPFILES.length -1) nextButton.setEnabled(false);
	           }
	       });
		   
		   return dialog;
		}
	
	public static Dialog helpDialogNoTitle(final Context context){
	    // Done here only cancels and does not reset currentIndex, which stays wherever the other
	    // dialogs left it.
	    AlertDialog.Builder builder = new AlertDialog.Builder(context);
	    // Get the layout inflater
	    LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View layout = inflater.inflate(R.layout.help1, null);
		builder.setView(layout);
		 // Create the AlertDialog object and return it
		final android.app.AlertDialog alertDialog = builder.create();    
		   alertDialog.show();	      
		   final Button doneButton = (Button)layout.findViewById(R.id.done_button);
		   final Button backButton = (Button)layout.findViewById(R.id.back);
		   final Button nextButton = (Button)layout.findViewById(R.id.next);
		   final ImageView mImageView = (ImageView)layout.findViewById(R.id.imageview);
		   
		   doneButton.setOnClickListener(new View.OnClickListener() {
	           @Override
	           public void onClick(View view) {
	               alertDialog.cancel();
	           }
	       });
		   
	   return alertDialog;
	}
	  
}
