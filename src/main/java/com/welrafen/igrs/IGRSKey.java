/*
 * Holds a 23-byte key built from the vendor, product and serial strings, and converts it to and
 * from its complement (0xFF minus each byte). Setting either form replaces keyStr, which getKey
 * copies from.
 */
package com.welrafen.igrs;

public class IGRSKey {

	
    private String serialNumber = "ABCDEFGHIJKLMNO";
	
    private String vendorInfo = "####";
    
    private String productInfo = "####";

    private String keyStr = vendorInfo+productInfo+serialNumber;
    /**
     * 此处为厂商自定义Key,即：Key={厂商信息}+{产品信息}+{产品序列号}
     */
    public byte[] getKey() 
    {
    	// keyStr must encode to at least 23 bytes or arraycopy throws; the default parts give
    	// 4+4+15.
    	byte[] key = new byte[23];
    	System.arraycopy(keyStr.getBytes(), 0, key, 0, 23);
    	return key;
    }
    
    public byte[] getKeyVerse()
    {
    	byte[] kv = new byte[23];
    	byte[] k = getKey();
    	for(int i = 0; i < 23; i++)
    		kv[i] = (byte) (0xff - k[i]);
    	return kv;
    }
    
    public void setKey(byte[] key)
    {
    	keyStr = new String(key);
    }
    
    public void setKeyVerse(byte[] keyverse)
    {
    	byte[] k = new byte[23];
    	for(int i=0;i<23;i++)
    	{
    		k[i] = (byte) (0xff - keyverse[i]);
    	}
    	keyStr = new String(k);
    }
    
    
}
