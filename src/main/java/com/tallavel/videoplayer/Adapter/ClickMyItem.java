/*
 * Callback receiving a tapped item's list position, video id and detail text.
 */
package com.tallavel.videoplayer.Adapter;

public interface ClickMyItem {
    void clickitem(int position,String id,String dtl);
}
