package com.galmevik.utils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Dns;

/**
 * The name lookup OkHttpService uses for the config request: the system resolver.
 */
public class OkHttpDns implements Dns {

    private static final OkHttpDns INSTANCE = new OkHttpDns();

    public static OkHttpDns getInstance() {
        return INSTANCE;
    }

    private OkHttpDns() {
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        return Dns.SYSTEM.lookup(hostname);
    }
}
