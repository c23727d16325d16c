/*
 * Defines three config flags for CSI reporting: a reporting ratio that defaults to 0.05, a server
 * string that defaults to empty, and an enable switch that defaults to false.
 */
package app.ads;

public final class CsiFlags
{
    public final static ConfigFlag<Double> CSI_REPORTING_RATIO=new ConfigFlag<>("gads:csi_reporting_ratio",0.05d,3);
    public final static ConfigFlag<String> CSI_SERVER=ConfigFlag.ofString("gads:sdk_csi_server","");
    public final static ConfigFlag<Boolean> SDK_CSI_ENABLED=ConfigFlag.ofBoolean("gads:enabled_sdk_csi",false);

}
