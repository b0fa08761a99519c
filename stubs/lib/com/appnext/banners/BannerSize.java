/* Stand-in for AppNext's banner size (see BannerView). */
package com.appnext.banners;

public enum BannerSize {
    BANNER
}
