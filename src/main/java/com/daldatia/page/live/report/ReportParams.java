/*
 * Serializable holder for one report: ReportActivity and its listeners fill it, and the model sets
 * imageUrls after the upload.
 */
package com.daldatia.page.live.report;

import java.io.Serializable;

public class ReportParams implements Serializable {
    public int roomId;//房间id
    public int userId;//被举报人id
    public int reportType;//0:房间 1：个人
    public int selectedReason;
    public String content;//描述
    public String imageUrls;
    public int uid;//举报人id
}
