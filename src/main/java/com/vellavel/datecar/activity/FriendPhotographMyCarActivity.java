/*
 * Shows one layout under one of two titles, picked by the int extra "type", and passes the
 * bind-car button to CarBrandClickListener along with this activity.
 */
package com.vellavel.datecar.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.vellavel.datecar.R;

/**
 * 谁拍过我的车的显示，以及绑定车牌号的说明
 *
 */
public class FriendPhotographMyCarActivity extends BaseActivity{
	Button   bindCarButton;
	TextView titleText;
	int      type ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.friend_photograph_my_car);
		bindCarButton =(Button)this.findViewById(R.id.binding_car);
		titleText = (TextView)this.findViewById(R.id.close_text);
		type      = this.getIntent().getIntExtra("type", 0);
		// Only 1 gives the photographed-my-car title; 0, a missing extra or any other value gives
		// the bind-plate title.
		if(type == 1){
			titleText.setText("谁拍过我的车");
		}else{
			titleText.setText("绑定车牌号");
		}
		bindCarButton.setOnClickListener(new CarBrandClickListener(this));		
	}
}
