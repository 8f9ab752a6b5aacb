/*
 * Holds one process-wide OkHttpClient, created lazily by getInstance. The client has one-minute
 * connect and read timeouts and a three-minute write timeout. Its sockets come from
 * DelegatingSocketFactory, which hands socket creation to another SocketFactory. After each socket
 * is made, it sets a fixed TrafficStats tag on the calling thread, so that thread's network
 * traffic is attributed to the tag in Android's traffic statistics.
 */
package com.talvato.android.quinoa.lib.helpers;

import android.net.TrafficStats;

import com.talvato.android.quinoa.lib.TimeConstants;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

import javax.net.SocketFactory;

import okhttp3.OkHttpClient;

public final class OkHttpSingleton
{
    /**
     * Both timeouts are computed in milliseconds and narrowed to int for the OkHttp builder.
     * TIMEOUT_MS is one minute and WRITE_TIMEOUT_MS is three minutes.
     */
    private static final int TIMEOUT_MS = (int) TimeConstants.MINUTE.numMs();
    private static final int WRITE_TIMEOUT_MS = (int) TimeConstants.MINUTE.numMs(3L);

    private OkHttpClient okHttpClient;
    private static OkHttpSingleton instance = null;

    private OkHttpSingleton()
    {
        // Socket Factory delegating to the default one, tagging the traffic of the current thread
        okHttpClient = new OkHttpClient.Builder().socketFactory(new DelegatingSocketFactory(SocketFactory.getDefault()))
                .readTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .connectTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .writeTimeout(WRITE_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .build();
    }

    /**
     * The null check is repeated inside the class lock, so two threads that both pass the first
     * check still construct only one instance.
     */
    public static OkHttpSingleton getInstance()
    {
        if (instance == null)
        {
            synchronized (OkHttpSingleton.class)
            {
                if (instance == null)
                {
                    instance = new OkHttpSingleton();
                }
            }
        }

        return instance;
    }

    public OkHttpClient getOkHttpClient()
    {
        return okHttpClient;
    }

    // Custom SocketFactory Class
    public static class DelegatingSocketFactory extends SocketFactory
    {
        private static  final int THREAD_STATS_TAG = 23517;
        /**
         * Every createSocket overload forwards to this public factory, which can be replaced after
         * construction.
         */
        public SocketFactory socketFactory;

        public DelegatingSocketFactory()
        {
            socketFactory = SocketFactory.getDefault();
        }

        public DelegatingSocketFactory(SocketFactory socketFactory)
        {
            this.socketFactory = socketFactory;
        }

        @Override
        public Socket createSocket(String host,int port) throws IOException, UnknownHostException
        {
            Socket socket = socketFactory.createSocket(host,port);
            // The tag is set on the current thread rather than on the returned socket, and it
            // stays set after this method returns. Each overload below repeats the same
            // delegate-then-tag order.
            TrafficStats.setThreadStatsTag(THREAD_STATS_TAG);
            return socket;
        }

        @Override
        public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException,
                UnknownHostException
        {
            Socket socket = socketFactory.createSocket(host,port,localHost,localPort);
            TrafficStats.setThreadStatsTag(THREAD_STATS_TAG);
            return socket;
        }

        @Override
        public Socket createSocket(InetAddress host, int port) throws IOException
        {
            Socket socket = socketFactory.createSocket(host,port);
            TrafficStats.setThreadStatsTag(THREAD_STATS_TAG);
            return socket;
        }

        @Override
        public Socket createSocket(InetAddress address, int port,
                                   InetAddress localAddress, int localPort) throws IOException
        {
            Socket socket = socketFactory.createSocket(address,port,localAddress, localPort);
            TrafficStats.setThreadStatsTag(THREAD_STATS_TAG);
            return socket;
        }

        @Override
        public Socket createSocket() throws IOException
        {
            Socket socket = socketFactory.createSocket();
            TrafficStats.setThreadStatsTag(THREAD_STATS_TAG);
            return socket;
        }
    }
}
