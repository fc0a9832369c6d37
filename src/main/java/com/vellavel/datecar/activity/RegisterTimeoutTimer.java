/*
 * Polling timer meant to run on its own thread. Every 10 ms while running is true, it checks
 * whether more than 20000 ms have passed since run began and, on each such pass, sends message 0
 * to the activity's uiHandler.
 */
package com.vellavel.datecar.activity;

class RegisterTimeoutTimer implements Runnable {

	RegisterActivity1 activity;
	private long startTime;
	public volatile boolean running;
	private Thread thread;

	/** 停止计时 */
	public void stop() {
		running = false;
		thread = null;
		startTime = 0;
	}

	@Override
	public void run() {
		startTime = System.currentTimeMillis();
		// running must already be true when run starts, or the loop exits at once and no timeout
		// is sent.
		while (running) {
			// 超过20秒发送超时消息
			if (System.currentTimeMillis() - startTime > 20000) {
				activity.uiHandler.sendEmptyMessage(0);
			}
			try {
				Thread.sleep(10);
			} catch (Exception e) {
			}
		}
	}
}
