/*
 * Plain integer holder for a note's start time, tone, tags and gender.
 */
package com.daldatia.ScoreEngine;

public class NoteInfoByDll {
    public int start_time;
    public int eighth_tone;
    public int h_tag;
    public int f_tag;
    public int gender;
    public int reserved;
}
