package com.vellavel.datecar.map;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
	final MapFragment owner;

	CountdownTask(final MapFragment owner){
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		// Posts 1 while time is left and 2 otherwise. Counting goes on below zero, so 2
		// repeats every tick until the task is cancelled.
		if(owner.secondCount > 0 || owner.minuteCount > 0){
			try{
				owner.updateHandler.sendEmptyMessage(1);
			}catch(Exception e){
			}
		}else if(owner.secondCount<=0){
			try{
				owner.updateHandler.sendEmptyMessage(2);
			}catch(Exception e){
			}
		}
		if(owner.secondCount == 0 && owner.minuteCount > 0){
			owner.secondCount = 60;
			owner.minuteCount--;
		}
		owner.secondCount--;
	}
}
