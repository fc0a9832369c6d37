package com.vellavel.datecar.activity;

class RegisterInfoTimeoutTimer implements Runnable {

	RegisterInfoActivity activity;
	private long startTime;
	public volatile boolean running;
	private Thread thread;

	public void start() {
		thread = new Thread(this);
		// running and startTime are set before the thread starts. This keeps the loop from exiting
		// at once and measures 20 s from this call.
		running = true;
		startTime = System.currentTimeMillis();
		thread.start();
	}

	/** 停止计时 */
	public void stop() {
		running = false;
		thread = null;
		startTime = 0;
	}

	@Override
	public void run() {
		while (running) {
			// 超过20秒发送超时消息
			if (System.currentTimeMillis() - startTime > 20000) {
				// Past 20 s the timeout message is sent once and the loop ends.
				activity.messageHandler.sendEmptyMessage(0);
				break;
			}
			try {
				Thread.sleep(10);
			} catch (Exception e) {
			}
		}
	}
}
