/*
 * Contract for a Java-side player that OkeLive drives through setExternalPlayer; controls report
 * int results, and position and duration come as doubles.
 */
package com.welrafen.okelive;

public interface OkeLiveExternalPlayer {
    public int open(String url, boolean isPlay);  
    public int start();
    public int close();
    public int getSampleRate(int volumeType);
    public int getChannels(int volumeType);
    public double getPosition();
    public double getDuration();
    
}
