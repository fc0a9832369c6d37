package com.vellavel.datecar.activity;

/**
 * 超时检测：启动后超过20秒仍在运行时发送超时消息
 */
class TimeoutWatcher implements Runnable {

	final LoginActivity activity;
	public volatile boolean running;
	private long startTime;
	private volatile Thread thread;

	TimeoutWatcher(LoginActivity activity) {
		this.activity = activity;
		this.running = false;
		this.startTime = 0;
		this.thread = null;
	}

	public void start() {
		thread = new Thread(this);
		running = true;
		startTime = System.currentTimeMillis();
		thread.start();
	}

	public void stop() {
		running = false;
		thread = null;
		startTime = 0;
	}

	@Override
	public void run() {
		while (running && thread == Thread.currentThread()) {
			if (System.currentTimeMillis() - startTime > 20 * 1000) {
				activity.netTest.sendEmptyMessage(0);
				break;
			}
			try {
				Thread.sleep(10);
			} catch (Exception e) {
				
			}
		}
	}

}
