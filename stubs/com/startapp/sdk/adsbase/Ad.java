/*
 * Stand-in for the StartApp ads SDK: the ad that a load reports about.
 */
package com.startapp.sdk.adsbase;

public class Ad {
}
