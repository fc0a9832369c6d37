/*
 * Picks between two options and returns the choice at once. A tap on the female image moves sex
 * from 1 to 0, and a tap on the male image moves it from 0 to 1; each then returns the new value
 * under "sex" with result code 27 and finishes. A tap on the option already chosen does nothing.
 */
package com.vellavel.datecar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.g.a.a_2;
import com.vellavel.datecar.R;

public class UpdateSexActivity extends BaseActivity implements android.view.View.OnClickListener {
	ImageView maleImage;
	ImageView femaleImage;
	int sex;
	
	@Override
	public void onBack(View view){
		finish();
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId())
		{
			case R.id.female_image:
				if(sex == 1){
					this.femaleImage.setImageResource(R.drawable.my_info_female_normal);
					this.maleImage.setImageResource(R.drawable.my_info_male_press);
					sex = 0;
					Intent intent = new Intent();
					intent.putExtra("sex", sex);
					setResult(27, intent);
					finish();
				}
				break;
			case R.id.male_image:
				if(sex == 0){
					this.femaleImage.setImageResource(R.drawable.my_info_female_press);
					this.maleImage.setImageResource(R.drawable.my_inf_male_normal);
					sex = 1;
					Intent intent = new Intent();
					intent.putExtra("sex", sex);
					setResult(27, intent);
					finish();
				}
				break;
			default:
				break;
				
		}
	}

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		a_2.c(this);
		// Defaults to -1 when the extra is absent. In that case neither onClick branch matches, so
		// neither image reacts to a tap.
		sex = getIntent().getIntExtra("sex", -1);
		setContentView(R.layout.update_sex);
		maleImage = (ImageView)findViewById(R.id.male_image);
		maleImage.setOnClickListener(this);
		femaleImage = (ImageView)findViewById(R.id.female_image);
		femaleImage.setOnClickListener(this);
		maleImage.setOnClickListener(this);
		femaleImage.setOnClickListener(this);
		// Initial icons: 0 shows the female image pressed, 1 shows the male image pressed, and any
		// other value keeps the layout defaults.
		if(sex == 0){
			femaleImage.setImageResource(R.drawable.my_info_female_press);
			maleImage.setImageResource(R.drawable.my_inf_male_normal);
		}else if(sex == 1){
			femaleImage.setImageResource(R.drawable.my_info_female_normal);
			maleImage.setImageResource(R.drawable.my_info_male_press);
		}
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
