/*
 * Reads ID3v2 tag text from an MP3 through native calls and turns the raw bytes into Java strings.
 * Each text getter passes a one-byte array that the native call fills with an encoding code, then
 * decodes the returned bytes as GBK, UTF-16 or UTF-8 to match. Any other code, or a charset the
 * platform does not support, yields an empty string.
 */
package com.welrafen.mp3code;

import com.welrafen.kaudio.KAudio;

import java.io.UnsupportedEncodingException;

public class ID3v2 {
    public static final byte    APIC_UNKNOW        = 0;
    public static final byte    APIC_JPG        = 1;
    public static final byte    APIC_PNG        = 2;

    static{
        KAudio.loadLibrary();
    }

    /**
     * Encoding codes the native getters write into btEncode[0]; the text getters compare against
     * exactly these three values.
     */
    private static final byte ENCODE_GB = 1;
    private static final byte ENCODE_UNICODE = 2;
    private static final byte ENCODE_UTF8 = 3;

    public native int open(String szPath);
    public native void close();
    
    /**
     * Each returns the raw tag bytes and reports their encoding through element 0 of the passed
     * array, which the caller allocates with length 1.
     */
    private native byte[] getBytesTitle(byte[] btEncode);
    private native byte[] getBytesArtist(byte[] btEncode);
    private native byte[] getBytesAlbum(byte[] btEncode);
    private native byte[] getBytesLyric(byte[] btEncode);
    private native byte[] getBytesType(byte[] btEncode);
    public native byte[] getPicDate(byte[] btPicType);

    public static native int modify(String szMp3Path, String s, String s2, String s3);

    public ID3v2() {
    }

    public String getTitle(){
        try{
            // A fresh array on each call carries the encoding out of the native call; if the
            // native side leaves it at 0, no branch matches and the method returns an empty
            // string.
            byte[] btEncode = new byte[1];
            byte[] ret = getBytesTitle(btEncode);
            // For example, a code of 2 decodes the bytes as UTF-16, which uses a byte order mark
            // if present and assumes big-endian otherwise.
            if(btEncode[0] == ENCODE_GB)
                return new String(ret,"GBK");
            else if(btEncode[0] == ENCODE_UNICODE)
                return new String(ret,"UTF-16");
            else if(btEncode[0] == ENCODE_UTF8)
                return new String(ret,"UTF-8");

        }catch (UnsupportedEncodingException ex){

        }
        // Reached for an unrecognised code or when the charset is unsupported, since the catch
        // swallows the exception.
        return "";
    }
    public String getArtist(){
        try{
            byte[] btEncode = new byte[1];
            byte[] ret = getBytesArtist(btEncode);
            if(btEncode[0] == ENCODE_GB)
                return new String(ret,"GBK");
            else if(btEncode[0] == ENCODE_UNICODE)
                return new String(ret,"UTF-16");
            else if(btEncode[0] == ENCODE_UTF8)
                return new String(ret,"UTF-8");

        }catch (UnsupportedEncodingException ex){

        }
        return "";
    }
    public String getAlbum(){
        try{
            byte[] btEncode = new byte[1];
            byte[] ret = getBytesAlbum(btEncode);

            if(btEncode[0] == ENCODE_GB)
                return new String(ret,"GBK");
            else if(btEncode[0] == ENCODE_UNICODE)
                return new String(ret,"UTF-16");
            else if(btEncode[0] == ENCODE_UTF8)
                return new String(ret,"UTF-8");
        }catch (UnsupportedEncodingException ex){

        }
        return "";
    }
    public String getLyric(){
        try{
            byte[] btEncode = new byte[1];
            byte[] ret = getBytesLyric(btEncode);
            if(btEncode[0] == ENCODE_GB)
                return new String(ret,"GBK");
            else if(btEncode[0] == ENCODE_UNICODE)
                return new String(ret,"UTF-16");
            else if(btEncode[0] == ENCODE_UTF8)
                return new String(ret,"UTF-8");
        }catch (UnsupportedEncodingException ex){

        }
        return "";
    }
    public String getType(){
        try{
            byte[] btEncode = new byte[1];
            byte[] ret = getBytesType(btEncode);
            if(btEncode[0] == ENCODE_GB)
                return new String(ret,"GBK");
            else if(btEncode[0] == ENCODE_UNICODE)
                return new String(ret,"UTF-16");
            else if(btEncode[0] == ENCODE_UTF8)
                return new String(ret,"UTF-8");
        }catch (UnsupportedEncodingException ex){
        }
        return "";
    }
}
