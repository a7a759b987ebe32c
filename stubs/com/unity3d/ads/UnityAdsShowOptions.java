// Part of the Unity Ads stand-in (see UnityAds): the options of a show, of which the app sets none.
package com.unity3d.ads;

public class UnityAdsShowOptions {
}
