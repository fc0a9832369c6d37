/*
 * Edits the hobby text locally: on OK the text goes back to the caller under the "hubby" key with
 * result code 28, and no request is made.
 */
package com.vellavel.datecar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.g.a.a_2;
import com.vellavel.datecar.R;

public class UpdateHobbyActivity extends BaseActivity implements android.view.View.OnClickListener {
	String hobby = "";
	EditText editText;
	ImageView okButton;
	ImageView clearButton;
	
	@Override
	public void onBack(View view){
		finish();
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId())
		{
			case R.id.ok:
				Intent intent = new Intent();
				// The result key is "hubby", while onCreate reads "hobby"; the caller has to match
				// both spellings as written.
				intent.putExtra("hubby", editText.getText().toString());
				setResult(28, intent);
				finish();
				break;
			case R.id.close_nick_name:
				this.editText.setText("");
				break;
			default:
				break;
				
		}
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		a_2.c(this);
		// Returns null if the extra is absent.
		hobby = getIntent().getStringExtra("hobby");
		setContentView(R.layout.update_hobby);
		editText = (EditText)findViewById(R.id.hobby);
		editText.setText(hobby);
		okButton = (ImageView)findViewById(R.id.ok);
		okButton.setOnClickListener(this);
		clearButton = (ImageView)findViewById(R.id.close_nick_name);
		clearButton.setOnClickListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		a_2.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		a_2.b(this);
	}
	
	
}
