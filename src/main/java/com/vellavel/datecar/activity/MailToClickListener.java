/*
 * Click handler for AboutUsActivity that opens a chooser of mail apps for a mailto address, with
 * empty subject and body.
 */
package com.vellavel.datecar.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class MailToClickListener implements View.OnClickListener{
	final AboutUsActivity activity;
	
	MailToClickListener(AboutUsActivity activity){
		this.activity = activity;
	}

	public void onClick(View v) {
		// 跳转到系统的发邮件界面
		try {
			Uri uri=Uri.parse("mailto:support@ridehub.example");
			Intent it=new Intent(Intent.ACTION_SENDTO,uri);
			it.putExtra(Intent.EXTRA_SUBJECT, "");
			it.putExtra(Intent.EXTRA_TEXT, "");
			// Any exception from building or starting the intent is caught and ignored, so the
			// click then does nothing.
			activity.startActivity(Intent.createChooser(it, "请选择邮件类应用")); 
		} catch (Exception e) {
		}
	}
}
