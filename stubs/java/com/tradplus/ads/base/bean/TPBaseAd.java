// Stand-in for TradPlus ads (com.tradplus.ads): a loaded ad (none is ever loaded here).
package com.tradplus.ads.base.bean;

public class TPBaseAd {
}
