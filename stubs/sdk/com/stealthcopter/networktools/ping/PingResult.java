// Stand-in for com.stealthcopter.networktools.ping.PingResult (AndroidNetworkTools, not served): the
// outcome of one ping.
package com.stealthcopter.networktools.ping;

public class PingResult {

    public boolean isReachable;
}
