/*
 * Waits about seven seconds (140 rounds of 50 ms spent yielding) and then posts message 11 with
 * "true" to MainActivity's handler, which closes dialog 4. Clearing running or interrupting the
 * thread ends the wait early, but only an interrupt stops the message from being sent.
 */
package com.lanmenex.hero;

import android.os.Message;

public final class DelayThread extends Thread{
    public boolean running = true;
    @Override
    public final void run() {
        long waitEnd = 0;
        for(int i = 0; i < 140 && running && !isInterrupted(); i++){
            waitEnd = 50 + System.currentTimeMillis();
            while(waitEnd > System.currentTimeMillis()){
                yield();
            }
        }
        if (isInterrupted()) {
            return;
        }
        Message message = new Message();
        message.what = 11;
        message.obj = "true";
        MainActivity.handler.sendMessage(message);
    }
}
