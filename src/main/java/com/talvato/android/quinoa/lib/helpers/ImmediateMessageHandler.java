package com.talvato.android.quinoa.lib.helpers;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

/**
 * Allows for immediate processing of received messages. Only call {@code stopListeningForMessages()}
 * when you no longer need this class, listening for messages is done on a background thread
 */
public abstract class ImmediateMessageHandler<T> implements Handler.Callback
{

    private String threadName;
    private Handler handler;

    public ImmediateMessageHandler(String threadName)
    {
        this.threadName = threadName;
    }

    @Override
    public boolean handleMessage(Message msg)
    {
        // The cast is unchecked. Only sendMessage sets obj, so a Message posted some other way
        // through getHandler() may not hold a T.
        receiveMessage((T) msg.obj);
        return true;
    }

    /**
     * Sends a message to be processed on a background thread, starting that thread if it
     * isn't running yet
     */
    public void sendMessage(T message)
    {
        // The thread starts on the first send. After stopListeningForMessages, the next send
        // starts a fresh thread.
        if (handler == null)
        {
            HandlerThread thread = new HandlerThread(threadName);
            thread.start();

            handler = new Handler(thread.getLooper(), this);
        }

        Message handlerMessage = new Message();
        handlerMessage.obj = message;
        handler.sendMessage(handlerMessage);
    }

    /**
     * Called when you're finished sending messages. Effectively stopping the thread being used
     */
    public void stopListeningForMessages()
    {
        if (handler != null)
        {
            if (handler.getLooper() != null)
            {
                // quit discards messages that are still queued and not yet delivered.
                handler.getLooper().quit();
            }
            handler = null;
        }
    }

    public Handler getHandler()
    {
        return handler;
    }

    public abstract void receiveMessage(T message);
}
