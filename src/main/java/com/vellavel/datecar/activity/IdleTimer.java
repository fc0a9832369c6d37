/*
 * Background timeout timer. start() records the time and launches a thread running run(). That
 * thread sends message 0 to the car-info screen's handler once more than 20 seconds pass, unless
 * stop() clears running first. carInfoActivity must be set before start, as nothing here assigns
 * it.
 */
package com.vellavel.datecar.activity;

/**
 * 超时计时器
 */
class IdleTimer implements Runnable
    {
        private Thread thread;
        // 启动运行循环的标志
        public volatile boolean running;
        // 开始计时的时间
        private long startTime;
        CarInfoActivity carInfoActivity;

        // 启动计时器
        public void start()
        {
            thread = new Thread(this);
            running = true;
            this.startTime = System.currentTimeMillis();
            thread.start();
        }

        // 停止计时器
        public void stop()
        {
            // stop only clears the flag; the loop sees it within about 10 ms and exits without
            // sending.
            running = false;
            thread = null;
            this.startTime = 0;
        }

        /**
         * Checks every 10 ms. Once more than 20 seconds have passed since start(), it sends
         * message 0 once and ends.
         */
        public void run()
        {
            while (running)
            {
                // 如果从开始到现在大于20秒，则通知handler
                if ((System.currentTimeMillis() - this.startTime) > 20 * 1000)
                {
                    carInfoActivity.handler.sendEmptyMessage(0);
                    break;
                }
                // 每隔0.01秒，进行判断
                try
                {
                    Thread.sleep(10);
                }
                catch (Exception e)
                {
                }
            }
        }
    }
