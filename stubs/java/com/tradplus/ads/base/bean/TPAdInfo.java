// Stand-in for TradPlus ads (com.tradplus.ads): details of a shown ad (none is ever shown here).
package com.tradplus.ads.base.bean;

public class TPAdInfo {
}
