// Stand-in for com.stealthcopter.networktools.Ping (AndroidNetworkTools, not served): one blocking
// reachability check of an address (ICMP echo where allowed, else a TCP echo probe), within a
// timeout.
package com.stealthcopter.networktools;

import com.stealthcopter.networktools.ping.PingResult;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class Ping {

    private final InetAddress address;
    private int timeOutMillis = 1000;

    private Ping(InetAddress address) {
        this.address = address;
    }

    public static Ping onAddress(String address) throws UnknownHostException {
        return new Ping(InetAddress.getByName(address));
    }

    public Ping setTimeOutMillis(int timeOutMillis) {
        this.timeOutMillis = timeOutMillis;
        return this;
    }

    public PingResult doPing() {
        PingResult result = new PingResult();
        try {
            result.isReachable = address.isReachable(timeOutMillis);
        } catch (IOException e) {
            result.isReachable = false;
        }
        return result;
    }
}
