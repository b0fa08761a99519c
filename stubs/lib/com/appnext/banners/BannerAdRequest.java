/* Stand-in for AppNext's banner request (see BannerView). */
package com.appnext.banners;

public class BannerAdRequest {
}
